/*
 * Reads reply frames from a light controller socket on its own thread, updates the light buttons
 * and closes the socket at the end. A frame is 00 01, a function code, a start id and a data
 * length (all three nonzero), then that many data bytes and a checksum. Reading stops at end of
 * stream, on an error, or once a valid frame carries the awaited function code. Each frame with a
 * code of 7 or less first turns off the buttons set to that function. It then turns on those whose
 * saved id matches a nonzero data byte and signals the handler.
 */
package com.galdera.command;

import android.os.Handler;
import android.util.Log;

import com.galdera.activity.Login;
import com.galdera.tool.ExecuteTime;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LightCommandReceive extends Thread 
{
	/**
	 * Starts true, so a sender checking isRunning before this thread has run still sees it as
	 * busy.
	 */
	boolean running = true;
	InputStream in;
	int functionCode = 0;
	Socket socket;
	
	LightButton[] lightBtn;
	Handler handler;
	
	public LightCommandReceive(Socket socket, Handler handler, LightButton[] btn, int functionCode) 
	{
		this.socket = socket;
		this.lightBtn = btn;	
		this.handler = handler;
		this.functionCode = functionCode;
		// If this fails, in stays null and the first read throws, which ends the read loop.
		try 
		{
			in = socket.getInputStream();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public boolean isRunning() 
	{
		return running;
	}
	
	public void run() 
	{
		running = true;
		super.run();		
		try 
		{
			readAndParsePacket();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if(socket != null)
				try {socket.close();	} 
				catch (IOException e) {	e.printStackTrace();	}
		}
		running = false;
	}
	
	private void readAndParsePacket()
	{
		int length = 0;

		LinkedList<Byte> packet = new LinkedList<Byte>();
		byte[] buffer = new byte[256];
		
		// read returns -1 at end of stream, which ends the loop.
		while (length != -1) 
		{
			try 
			{
				ExecuteTime t = new ExecuteTime();
				
				length = in.read(buffer);			
				t.setEndAndLogTime("read　length = " + length + " !!!");
								
				for (int i = 0; i < length; i++) 
					packet.add(buffer[i]);
				
				// Fewer than 7 buffered bytes are kept for the next read.
				PacketStruct packetAndIsBreak = parsePacket(packet, functionCode);
				
				// The list comes back trimmed of the frames already handled. It is kept until the
				// awaited code appears.
				if(!packetAndIsBreak.getIsCorrectFunCode())
				{
					packet = packetAndIsBreak.getPacket();
				}
				else break;
			} 
			catch (Exception e) 
			{
				Log.e("Exception", "Exception = " + e);
				break;
			}
		}
	}
	
	private PacketStruct parsePacket(LinkedList<Byte> packet, int functionCode) throws Exception{
		if(packet == null) throw new Exception("Null pointer");
		// 7 is the smallest frame: five header bytes, one data byte and a checksum.
		if(packet.size() < 7) return new PacketStruct(packet, false);
		
		boolean correctFunCode = false;		
		
		while(packet.size() > 6){
			boolean header[] = new boolean[5];
			final int HEADER_0 = 0x00;
			final int HEADER_1 = 0x01;
			final int HEADER_2 = 0x00;
			final int HEADER_3 = 0x00;
			final int HEADER_4 = 0x00;
			
			header[0] = packet.get(0) == HEADER_0;
			header[1] = packet.get(1) == HEADER_1;			
			header[2] = (packet.get(2) & 0xff) > HEADER_2;
			header[3] = (packet.get(3) & 0xff) > HEADER_3;
			header[4] = (packet.get(4) & 0xff) > HEADER_4;
			
			// If any check fails, the first byte is dropped and the check repeats, sliding one
			// byte at a time.
			if(header[0] && header[1] && header[2] && header[3] && header[4])		{
				byte[] command;
				try {
					// An incomplete frame stays buffered for the next read.
					if(packet.size() < (packet.get(4) & 0xff) + 6) break;
					command = getCommand(packet);
					
					if(isCheckSumCorrect(command)){
						correctFunCode = parseCommand(command, functionCode);
						// A valid frame for another code is removed whole and the scan goes on. A
						// frame with the awaited code stays in the list and ends the scan.
						if(!correctFunCode){
							for(int i = 0; i < command.length; i++)
								packet.remove();
						}
						else break;
					}
					// A whole frame with a wrong checksum: drops one byte to resynchronise.
					else packet.remove();
				} catch (Exception e) {
					e.printStackTrace();
					// Drops one byte, so the same frame is not handled again.
					packet.remove();
				}
			}
			else{
				packet.remove();
			}
		}
		return new PacketStruct(packet, correctFunCode);
	}		
	
	private byte[] getCommand(LinkedList<Byte> packet)throws Exception{	
		byte[] command;
		// Byte 4 is the data length, so a frame is len + 6 bytes; for example, len 2 gives 8.
		int len = packet.get(4) & 0xff;
		
		if(packet.size() >= len + 6){
			command = new byte[len + 6];
			
			for(int i = 0; i < command.length; i++)
				command[i] = packet.get(i);			
			
			return command;
		}
		else
		{
			command = new byte[ packet.size() ];
			
			for(int i = 0; i < packet.size(); i++)
				command[i] = packet.get(i);
						
			return command;
		}
	}
		
	private boolean isCheckSumCorrect(byte[] command)throws Exception{		
		// The checksum is 255 minus the sum of every byte before the last, kept to 8 bits. For
		// example, 00 01 02 01 01 05 sums to 10, giving 245 (0xF5).
		int checkSum = 255, checkSumLast = 0;
		
		for(int i = 0 ; i < command.length - 1 ; i++)	
			checkSum -= command[i] & 0xff;
		
		checkSum = checkSum & 0xff;
		checkSumLast = command[command.length - 1] & 0xff;
		
		return checkSum == checkSumLast; 
	}
	
	private boolean parseCommand(byte[] cmd,int requireFunCode)
	{		
		boolean correctFunCode = false;
		int functionCode = (cmd[2]&0xff);
		
		// Codes above 7 change no buttons and never count as the awaited code.
		if(functionCode > 7) return correctFunCode;
		else
		{
			if(functionCode == requireFunCode) correctFunCode = true;
			
			// Byte 3 is the id of the first data byte, and each later data byte is the next id.
			int startID = cmd[3] & 255;
			int dataLength = cmd[4] & 255;
			List<Integer> lightNum = filterPreferenceSameFunction(functionCode);
			
			setLightIdState(cmd, lightNum, startID, dataLength);			
			
			return correctFunCode;
		}
	}	

	/**
	 * Pairs the remaining byte list with whether the awaited function code was found.
	 */
	class PacketStruct
	{
		LinkedList<Byte> packet = new LinkedList<Byte>();		
		boolean isCorrectFunCode = false;
		public PacketStruct(LinkedList<Byte> packet,boolean isCorrectFunCode)
		{
			this.packet = packet;
			this.isCorrectFunCode = isCorrectFunCode;		
		}
		public LinkedList<Byte> getPacket()
		{
			return this.packet;
		}
		public boolean getIsCorrectFunCode()
		{
			return this.isCorrectFunCode;
		}
	}
	
	private void debugShowData(byte[] cmd)
	{
		for(int i = 0; i < cmd.length; i++){
			if(i == 2) Log.e("pos= " + i, "功能碼:" + Integer.toHexString(cmd[i] & 0xff));
			else if(i == 3) Log.e("pos= " + i, "起始值:" + Integer.toHexString(cmd[i] & 0xff));
			else if(i == 4) Log.e("pos= " + i, "長度　:" + Integer.toHexString(cmd[i] & 0xff));
			else Log.e("pos= " + i, "" + Integer.toHexString(cmd[i] & 0xff));
		}		
	}
	
	final static String UI_Light_Num = "Light_Num";
	final static String UI_Is_Open = "Is_Open";
	
	/**
	 * Collects button slots 0 to 11 whose saved Function preference equals the code; a missing
	 * preference reads as 0.
	 */
	private List<Integer> filterPreferenceSameFunction(int functionCode)
	{
		List<Integer> equalFunction = new ArrayList<Integer>();
		
		for(int i = 0; i < 12; i++)//燈按鈕種類
			if( Login.share.getInt(Set.Preferences.Function + i, 0) == functionCode )
				equalFunction.add(i);
		
		return equalFunction;
	}
	
	private void setLightIdState(byte[] cmd, List<Integer> lightNum, int startID, int dataLength)
	{
		// Turns every button of this function off first, so only the ids lit in this frame end up
		// on.
		for(Integer i : lightNum)
		{
			lightBtn[i].setLightClose();
		}
		
		for(int i = 5; i < dataLength + 5; i++)
		{
			if( (cmd[i]&0xff) > 0 )//有亮燈
			{
				// For example, startID 3 and the data byte at index 7 give id 5.
				int id = startID + (i-5);//亮燈的值
				for(Integer j : lightNum)
				{
					// Several buttons may share a saved id, and each of them turns on.
					if(Login.share.getInt(Set.Preferences.ID + j, 0) == id)//id對應到的值
						lightBtn[j].setLightOpen();
				}
			}
		}		
		// One empty message after all changes asks the handler to refresh the buttons.
		handler.sendEmptyMessage(0);
	}
}
