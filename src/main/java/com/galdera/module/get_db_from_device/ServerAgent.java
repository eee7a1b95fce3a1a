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
				// A command may arrive in pieces; each read fills the buffer after the last one.
				int got	= 0, n	= 0;
				while( got < cmd.length && (n = in.read(cmd, got, cmd.length - got)) != -1 ) got += n;
				// Stop once the peer has closed the connection
				if( n == -1 ){
					break;
				}
				receiver.parseCommand(cmd, out);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try { socket.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
}
