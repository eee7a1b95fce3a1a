/*
 * Fetches the device's queue of requested songs and loads it into the database while a progress
 * dialog is shown. A worker thread sends a fixed five-byte request and reads a five-byte reply
 * whose byte 3 is the entry count. It then reads count × 5 bytes, each entry a type byte and a
 * big-endian 32-bit song number. Dialog work goes through a handler (show, per-entry progress,
 * close), and the close is posted from finally.
 */
package com.galdera.command;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdera.activity.Main;
import com.galdera.dialog.DialogLoadingListed;
import com.galdera.tool.Set;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class KaraokeA10Command 
{
	public KaraokeA10Command() {}

	DialogLoadingListed loadListed ;
	GetListed getListed;
	
	public void getA10AllListed(Context context) 
	{
		// The null check covers the first call. After that, a new fetch starts only when
		// DialogLoadingListed.running is false.
		if(getListed == null || !DialogLoadingListed.running)
		{
			loadListed = new DialogLoadingListed(context);
			getListed = new GetListed();
			getListed.start();
		}
	}
	class GetListed extends Thread
	{
		public void run() 
		{
			super.run();									
			loadListed.setRunning(true);
			getListed();
			loadListed.setRunning(false);	
		}

		public void getListed()
		{
			byte[] rev = new byte[5];
			byte[] send = { (byte) 0x92, 0x00, 0x00, 0x00, 0x00 };
			
			Socket socket = new Socket();
			InputStream in = null;
			OutputStream out = null;
			try 
			{
				socket.setSoTimeout(5000);
				socket.connect(KaraokeCommand.addr, 5000);

				in = socket.getInputStream();
				out = socket.getOutputStream();

				out.write(send);
				out.flush();
				in.read(rev);
				
				// Masked to 0 to 255; zero skips the entry read and only posts LISTED_IS_0.
				int listCount = rev[3] & 255;
				
				if(listCount != 0)
				{
					// Each entry is 5 bytes; for example, 3 entries need 15 bytes.
					byte[] listBuf = new byte[listCount * 5];
					Set.listCount = listCount;
					handler.sendEmptyMessage(DIALOG_SHOW);

					// Reads, each piece after the last, until the buffer is full or the server
					// closes the stream. A 5000 ms read timeout throws an IOException, which skips
					// parsing and goes to finally.
					int got = 0, n;
					while (got < listBuf.length && (n = in.read(listBuf, got, listBuf.length - got)) != -1) got += n;
					Main.db.dbOpen_memoryInit();					
					
					for (int i = 0; i < listCount; i++)
					{	
						byte cmd = listBuf[i * 5];
						
						if (cmd == 0)//已點
						{
							// Bytes 1 to 4 form the number big-endian; for example, 00 00 12 34
							// gives 0x1234 = 4660.
							int Number = ((listBuf[i * 5 + 1] & 255) << 24) | ((listBuf[i * 5 + 2] & 255) << 16)
									| ((listBuf[i * 5 + 3] & 255) << 8) | (listBuf[i * 5 + 4] & 255);

							Main.db.listed_Number_Not_Open_DB(Number);
						}
						else if (cmd == 1)
						{
							int Number = ((listBuf[i * 5 + 1] & 255) << 24) | ((listBuf[i * 5 + 2] & 255) << 16)
									| ((listBuf[i * 5 + 3] & 255) << 8) | (listBuf[i * 5 + 4] & 255);
							// Types 1 and 3 are stored only when the low hex digit is 0 to 9; for
							// example, 0x123A is skipped.
							if( (Number & 0xf) < 10)
								Main.db.listed_Number_Not_Open_DB(Number);
						}
						else if (cmd == 2)
						{
							// Types 2 and 3 also flag the adapter as having a song playing.
							Main.listedAdapter.setIsPlaying(true);//已點 有正在播放
							int Number = ((listBuf[i * 5 + 1] & 255) << 24) | ((listBuf[i * 5 + 2] & 255) << 16)
									| ((listBuf[i * 5 + 3] & 255) << 8) | (listBuf[i * 5 + 4] & 255);
							Main.db.listed_Number_Not_Open_DB(Number);
						}
						else if (cmd == 3)
						{
							Main.listedAdapter.setIsPlaying(true);//已點 有正在播放
							int Number = ((listBuf[i * 5 + 1] & 255) << 24) | ((listBuf[i * 5 + 2] & 255) << 16)
									| ((listBuf[i * 5 + 3] & 255) << 8) | (listBuf[i * 5 + 4] & 255);
							if( (Number & 0xf) < 10)
								Main.db.listed_Number_Not_Open_DB(Number);
						}
						else Log.e("KaraokeCommand get listed", "不可能跑到的地方");								
						Log.e("第"+i+"首 cmd="+cmd, 
								Integer.toHexString(listBuf[i * 5 + 1] & 255) + " " 
								+ Integer.toHexString(listBuf[i * 5 + 2] & 255) + " "
								+ Integer.toHexString(listBuf[i * 5 + 3] & 255) + " " 
								+ Integer.toHexString(listBuf[i * 5 + 4] & 255) );							
						// A field read by the handler on the UI thread; it counts the entries
						// handled so far, starting at 1.
						progress = i + 1;
						handler.sendEmptyMessage(DIALOG_UPDATE);
						
						// Stops early once the dialog reports it is no longer running. The entries
						// read so far still reach Main.mainListed.
						if(!loadListed.isRunning()) break;
					}								
					Main.mainListed();
				}
				else 
				{
					handler.sendEmptyMessage(LISTED_IS_0);
					Main.listedAdapter.setIsPlaying(false);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			finally 
			{
				// finally runs after success, the empty case or an exception, so the close message
				// is posted every time.
				handler.sendEmptyMessage(DIALOG_CLOSE);
				if(Main.db != null)	Main.db.dbClose();
			}
		}
	}
	
	/**
	 * Message codes for handler. LISTED_IS_0 is received but does nothing.
	 */
	final int DIALOG_SHOW = 3;
	final int DIALOG_UPDATE = 4;
	final int DIALOG_CLOSE = 5;
	final int LISTED_IS_0 = 10;
	int progress = 0;
	Handler handler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{				
				case DIALOG_SHOW:
					Log.e("", "DIALOG_SHOW");
					// Uses Set.listCount, which the worker stored before sending this message.
					loadListed.showDialog(Set.listCount);
					Main.listedAdapter.setListedAdapterAndClear();
				break;
				case DIALOG_UPDATE:
					loadListed.setProgress(progress);
				break;
				case DIALOG_CLOSE:	
					// An empty Set.Listed clears the adapter; otherwise the adapter is refreshed
					// from it.
					if(Set.Listed.size() == 0) Main.listedAdapter.setListedAdapterAndClear();
					else Main.listedAdapter.setListedAdapter();
					loadListed.dialogClose();
				break;
				case LISTED_IS_0:
				break;
			}			
		}
	};
}
