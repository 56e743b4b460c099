/*
 * Tests NetworkThread on its own: how queued answers are filtered by sequence number, how the
 * keep-alive timer ends a pipe, and how the client listener ends when it is interrupted.
 */
package com.dravibex.tichu.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.define_v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NetworkThreadTest {

	/**
	 * A message from seat 0, stamped with the given sequence number.
	 */
	static GameMsg answer(int type, int seq) {
		GameMsg msg = new GameMsg(0, type);
		msg.seq = seq;
		return msg;
	}

	@Test
	public void answersToAnEarlierStateAreDroppedAndCurrentOnesTaken() {
		NetworkThread pipe = new NetworkThread();
		pipe.setSeq(3);
		pipe.mMsgs.add(answer(GameMsg.ACT_DISCARD, 2));
		pipe.mMsgs.add(answer(GameMsg.ACT_PASS, 3));
		pipe.mMsgs.add(answer(GameMsg.ACT_DISCARD, 3));

		// No bomb is queued, but the lookup still drops the answer stamped 2, leaving two.
		assertNull(pipe.receiveMsg(GameMsg.ACT_BOMB));
		assertEquals(2, pipe.mMsgs.size());
		assertEquals(3, pipe.receiveMsg(GameMsg.ACT_DISCARD).seq);
		// With no type given, the next remaining message is taken: the pass.
		assertEquals(GameMsg.ACT_PASS, pipe.receiveMsg().type);
	}

	@Test
	public void theKeepAliveEndsOnlyAPipeThatLeavesItsProbeUnanswered() {
		NetworkThread answered = new NetworkThread();
		// The first check sends a SYSTEM_LIVE_CHK probe through mOuts.
		answered.checkConnected(3500);
		assertEquals(GameMsg.SYSTEM_LIVE_CHK, answered.mOuts.get(0).type);
		// Marks the probe answered, so the later checks do not end the pipe.
		answered.receiveCon();
		answered.checkConnected(3500);
		answered.checkConnected(3500);
		assertFalse(answered.isTerminated());

		NetworkThread dead = new NetworkThread();
		// Never answered: still alive after two checks, ended on the third.
		dead.checkConnected(3500);
		dead.checkConnected(3000);
		assertFalse(dead.isTerminated());
		dead.checkConnected(3000);
		assertTrue(dead.isTerminated());
	}

	@Test
	public void aListenerThatIsInterruptedEndsAndFreesItsPort() throws Exception {
		ClientWaitThread listener = new ClientWaitThread();
		listener.start();
		// Gives the listener time to bind the port before it is interrupted.
		Thread.sleep(500);
		listener.interrupt();
		listener.join(2000);
		assertFalse(listener.isAlive());
		// Binding the same port throws unless the listener released it.
		new ServerSocket(define_v.NET_SERVERPORT).close();
	}
}
