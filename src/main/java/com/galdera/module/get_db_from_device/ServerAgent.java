package com.galdera.module.get_db_from_device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One thread per client. It reads 5-byte commands until the peer closes or an I/O error ends the
 * loop.
 */
public class ServerAgent extends Thread {
	boolean run	= true;
	Socket socket;
	Receiver receiver	= new Receiver();
	Sender sender		= new Sender();
	public ServerAgent(Socket socket){
		super();
		this.socket	= socket;
	}
	@Override
	public void run() {
		super.run();
		try {
			InputStream in	= socket.getInputStream();
			OutputStream out= socket.getOutputStream();
			
			while( run ){
				// A fresh buffer on each pass, so no bytes from the previous command remain.
				byte[] cmd	= new byte[5];
				// Stop once the peer has closed the connection
				if( in.read(cmd) == -1 ){
					break;
				}
				receiver.parseCommand(cmd, out);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
