package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;

/**
 * The plain engine with set answers: the rank it wishes for, a bomb it drops on the first play it
 * sees, one turn it takes its time over, and always the pass button.
 */
public class ScriptedEngine extends GameEngine {
	public int mWish = 0;
	public CardDeck mBomb = null;
	public boolean mWaitOnce = false;
	public boolean mPasses = false;

	@Override
	public GameMsg requestPlay(int request) {
		if (mWaitOnce) {
			mWaitOnce = false;
			return null;
		}
		return mPasses ? requestPass(request) : super.requestPlay(request);
	}

	@Override
	public GameMsg requestBird() {
		GameMsg msg = new GameMsg(mId, GameMsg.ACT_BIRD);
		msg.arg.add(mWish);
		return msg;
	}

	@Override
	public GameMsg requestBomb() {
		if (mBomb == null || mFront.get() == null)
			return null;
		GameMsg msg = new GameMsg(mId, GameMsg.ACT_BOMB);
		msg.info = CardHand.justHand(mBomb);
		mBomb = null;
		return msg;
	}
}
