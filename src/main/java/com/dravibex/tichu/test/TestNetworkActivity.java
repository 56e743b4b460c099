/*
 * Screen-level network check that starts a ClientWaitThread and a ClientThread on create. A
 * separate thread then sends one GameMsg holding a four-card HandInfo from the client and reads it
 * back through the server's first connection. It prints the card count, or a failure message.
 * onStop interrupts both threads.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand.HandInfo;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.network.ClientWaitThread;
import com.dravibex.tichu.network.NetworkThread;

public class TestNetworkActivity extends TouchActivity {

	ClientWaitThread server;
	ClientThread client;

	@Override
	public void onCreateCore() {
		super.onCreateCore();
		server = new ClientWaitThread();
		client = new ClientThread();
		client.setId(1);

		server.start();
		client.start();

		test();

	}

	@Override
	public void onStop() {
		server.interrupt();
		client.interrupt();
		super.onStop();
	}

	public void test() {
		// The sleeps run on their own thread, so onCreateCore is not blocked.
		Thread test = new Thread() {

			@Override
			public void run() {
				try {
					// One second is the only wait for the client to connect; a null from
					// getClient(0) prints a message and ends with no retry.
					sleep(1000);
					NetworkThread t = server.getClient(0);
					if ( t== null) {
						global_util.printf(" not connected... ");
					}
					else {
						GameMsg msg = new GameMsg(1,2);
						msg.info = new HandInfo(2,2,5,false);
						msg.info.card.mCardList.add(new Card(4,0));
						msg.info.card.mCardList.add(new Card(4,1));
						msg.info.card.mCardList.add(new Card(5,0));
						msg.info.card.mCardList.add(new Card(5,1));
						
						client.sendMsg(msg);
						sleep(1000);
						
						// The message is read through the server's connection for client 0 after a
						// second wait; a null result prints fail.
						msg = t.receiveMsg();
						if (msg != null) {
							global_util.printf("suc."+msg.info.card.mCardList.size());
						}
						else {
							global_util.printf("fail.");
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		};

		test.start();
	}

}
