/*
 * Listens on the server port, or on the test port when licence_v.test is set. Each accepted socket
 * is wrapped in a started NetworkThread with id 2 and kept in mClients. interrupt closes the
 * listening socket so a blocked accept fails and the loop exits. The thread then terminates every
 * client it accepted.
 */
package com.dravibex.tichu.network;

import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.licence_v;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class ClientWaitThread extends Thread {
	public ArrayList<NetworkThread> mClients = null;
	ServerSocket mServer = null;



	@Override
	public void run() {
		mClients = new ArrayList<NetworkThread>();
		ServerSocket server = null; 
		try {
			if( licence_v.test == true ) {
				server = mServer = new ServerSocket(define_v.NET_TEST_SERVERPORT);
			} else {
				server = mServer = new ServerSocket(define_v.NET_SERVERPORT);
			}
		} catch (IOException e) {
			e.printStackTrace();
			global_util.printf("aaa");
		}
		if( server == null ) {
			return;
		}
		// Each pass waits CHECK_INTERVAL before accepting the next connection.
		while (isInterrupted() == false) {
			try {
				sleep(define_v.CHECK_INTERVAL);
				Socket socket = server.accept();
				if ( socket.isConnected() == true) {
						global_util.printf("some one connected");
						NetworkThread client = new NetworkThread();
						mClients.add(client);
						client.setId(2);
						client.setSocket(socket);
						client.start();
				}
			} catch (IOException | InterruptedException e) {
				e.printStackTrace();
				// interrupt() closes the socket, which also ends a waiting accept.
				if (server.isClosed())
					break;
			}
		}
		try {
			server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (NetworkThread client : mClients) {
			client.terminate();
		}
	}

	/**
	 * Returns null when in_num is not below the number of clients accepted so far.
	 */
	public NetworkThread getClient( int in_num ) {
		return mClients.size() > in_num ? mClients.get( in_num ) : null;
	}
	/**
	 * The listening socket is closed before the thread and its clients are interrupted, so the
	 * accept loop sees a closed server when it catches the error.
	 */
	public void interrupt() {
		try {
			if (mServer != null)
				mServer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.interrupt();
		for (NetworkThread client : mClients) {
			client.interrupt();
		}
	}
}
