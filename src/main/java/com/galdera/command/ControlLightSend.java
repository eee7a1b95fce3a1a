/*
 * Sends one light-control frame on a background thread. It connects to the karaoke address, or to
 * port 65000 on that host unless Set.isUb700 is set. It hands the socket to a LightCommandReceive
 * thread for the reply, then writes the frame. Errors show as a toast on the UI thread.
 */
package com.galdera.command;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galdera.activity.Main;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**控制電燈區分三個動作
 * 	1.傳送訊息
 * 	2.接收反馈
 * 	3.通知開關燈*/
class ControlLightSend extends Thread
{
	boolean running = false;
	OutputStream out;
	Socket socket;
	static final int TimeOut=1000;
	
	byte[] send;
	LightButton[] lightBtn;
	int functionCode = 0; 
	
	static LightCommandReceive cmdReceive;
	
	public ControlLightSend(byte[] bt,LightButton[] btn)
	{
		this.send = bt;
		this.lightBtn = btn;
		// The function code is byte 5 of the frame, so bt needs at least 6 bytes. The receiver
		// uses the code to find the awaited reply.
		functionCode = bt[5] & 0xff; 
	}
	
	public boolean getRunning() 
	{
		return running;
	}
	
	public void run() 
	{
		running = true;
		super.run();
		
		try 
		{
			// The receiver is static and shared, so while an earlier one is still reading, this
			// send is dropped with only a log line.
			if(cmdReceive != null && cmdReceive.isRunning()) 
			{
				Log.e("rev", "running");
			}
			else
			{
				socket = new Socket();
				socket.setSoTimeout(TimeOut);
				
				if(Set.isUb700) socket.connect(KaraokeCommand.addr, TimeOut); //UB700版連接
				else socket.connect(new InetSocketAddress(((InetSocketAddress) KaraokeCommand.addr).getHostString(), 65000), TimeOut); //WPA2版連接閘道的65000埠
				
				out = socket.getOutputStream();				
				// Starts the receiver before writing, so it is already reading when the reply
				// comes back.
				cmdReceive = new LightCommandReceive(socket, handlerUi, lightBtn, functionCode);
				cmdReceive.start();
				out.write(send);							
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			((Activity)Main.context).runOnUiThread(new Runnable()
			{
				public void run() 
				{	Toast.makeText(Main.context, "Error : "+e.getMessage(), Toast.LENGTH_SHORT).show();	}
			});
		}
		running = false;
	}
	
	Handler handlerUi = new Handler()
	{
		// Any message from the receiver redraws every light button.
		public void handleMessage(Message msg) 
		{
			for(LightButton btn : lightBtn)
			{
				btn.refreshImage();
			}			
		}
	};
}
