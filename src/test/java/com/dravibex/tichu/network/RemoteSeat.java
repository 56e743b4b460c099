/*
 * The thread polls the Peer every 20 ms for the host's messages and passes each one to its own
 * engine before answering. It sets mCalled and mPlayed once, and they stay set, when this seat's
 * own large tichu or discard comes back. The loop ends after STATE_BOARD_END, or when reading from
 * the connection fails.
 */
package com.dravibex.tichu.network;

import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.GameEngine;

/**
 * A guest's seat at the host's game, played by the plain engine: it answers each state the host
 * sends as the guest's RemoteGameThread does, stamped with that state's sequence number.
 */
public class RemoteSeat extends Thread {
	final Peer mPeer;
	final GameEngine mEngine = new GameEngine();
	/**
	 * When set, the seat calls a large tichu instead of asking the engine.
	 */
	public boolean mCallLarge = false;
	/**
	 * Written by this thread and read by the test thread, so they are volatile.
	 */
	public volatile boolean mCalled = false, mPlayed = false, mEnded = false;
	/**
	 * The sequence number of the last state message; each answer carries it, so the host can tell
	 * answers to the current state from stale ones.
	 */
	int mSeq = 0;

	public RemoteSeat(Peer peer, int seat) {
		mPeer = peer;
		mEngine.setId(seat);
	}

	@Override
	public void run() {
		try {
			while (!mEnded) {
				GameMsg msg = mPeer.next();
				if (msg == null) {
					sleep(20);
					continue;
				}
				// Only state messages update the number; actions from other seats leave it as it
				// was.
				if (msg.type >= GameMsg.STATE_GAME_START && msg.type <= GameMsg.STATE_GAME_END)
					mSeq = msg.seq;
				// The engine sees the message before answer asks it, so its request works on the
				// updated table.
				mEngine.receiveMsg(msg);
				mCalled |= msg.type == GameMsg.ACT_LARGE_TICHU && msg.from == mEngine.mId;
				mPlayed |= msg.type == GameMsg.ACT_DISCARD && msg.from == mEngine.mId;
				// Set from the last message alone; the end message is still answered, though
				// answer returns null for it.
				mEnded = msg.type == GameMsg.STATE_BOARD_END;
				GameMsg answer = answer(msg);
				if (answer != null) {
					answer.seq = mSeq;
					mPeer.send(answer);
				}
			}
		} catch (Exception e) {
			// the connection closed
		}
	}

	/**
	 * All seats answer the large tichu and exchange states. The discard, bird and dragon states
	 * are answered only by the seat whose id they carry, and any other message gets null.
	 */
	GameMsg answer(GameMsg state) {
		boolean mine = state.from == mEngine.mId;
		switch (state.type) {
		case GameMsg.STATE_LARGE_START:
			return mCallLarge ? new GameMsg(mEngine.mId, GameMsg.ACT_LARGE_TICHU) : mEngine.requestLargeTichu();
		case GameMsg.STATE_EXCHANGE_START:
			return mEngine.requestExchangeSelect();
		case GameMsg.STATE_DISCARD_START:
			// The state's second argument is passed on as the play request.
			return mine ? mEngine.requestPlay(state.arg.get(1)) : null;
		case GameMsg.STATE_BIRD_START:
			return mine ? mEngine.requestBird() : null;
		case GameMsg.STATE_YONG_START:
			return mine ? mEngine.requestYong() : null;
		default:
			return null;
		}
	}
}
