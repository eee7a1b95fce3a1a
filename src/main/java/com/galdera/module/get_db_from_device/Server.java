/*
 * Listens on TCP port 61000 and gives each accepted socket its own ServerAgent thread; the
 * constructor stays in this loop, checking isRun only between accepts.
 */
package com.galdera.module.get_db_from_device;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class Server {
	public static boolean isRun	= true;
	ServerSocket server;
	public Server(){
		try {
			server	= new ServerSocket(61000);
			while( isRun ){
				Socket socket	= server.accept();
				ServerAgent agent	= new ServerAgent(socket);
				agent.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
