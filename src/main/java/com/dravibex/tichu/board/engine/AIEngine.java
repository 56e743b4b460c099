/*
 * AIEngine extends GameEngine. It delays play requests until a time threshold is reached and keeps
 * a four-slot table of which senders have announced a large or small tichu. The other overrides
 * pass straight through to the base class.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.global_v;

import java.util.ArrayList;

public class AIEngine extends GameEngine {

	/**
	 * Each slot is indexed by msg.from, so a sender outside 0 to 3 makes the set call throw.
	 */
	ArrayList<Boolean> mTichuTable=null;
	
	public AIEngine() {
		super();
		
		mTichuTable = new ArrayList<Boolean>();
		mTichuTable.add(false);
		mTichuTable.add(false);
		mTichuTable.add(false);
		mTichuTable.add(false);
	}
	
	@Override
	public GameMsg requestPlay(int request) {
		// With a time factor of 1 the threshold is 8: if the inherited mRemainTime is 7 the
		// request goes to the AI play, and if it is 8 or more the result is null.
		if((mRemainTime < (global_v.getTimeFactor()*10)-2))
			return requestAIPlay(request);
		else
			return null;
	}

	@Override
	public GameMsg requestLargeTichu(){
		return super.requestLargeTichu();
	}

	@Override
	public GameMsg requestSmallTichu(){
		return super.requestSmallTichu();
	}

	@Override
	public GameMsg requestExchangeSelect(){
		return super.requestExchangeSelect();
	}

	@Override
	public GameMsg requestYong(){
		return super.requestYong();
	}

	@Override
	public GameMsg requestBird(){
		return super.requestBird();
	}

	@Override
	public GameMsg requestChat(){
		return super.requestChat();
	}
	
	@Override
	public GameMsg requestBomb(){
		return super.requestBomb();
	}
	
	public GameMsg requestAIPlay(int request){
		return requestPlay_zero(request);
	}
	
	/**
	 * This calls the base class's requestPlay directly and skips this class's time check.
	 */
	public GameMsg requestPlay_zero(int request){
		return super.requestPlay(request);
	}
	
	@Override
	public void receiveMsg(GameMsg msg) {
		super.receiveMsg(msg);
		
		// Only the two tichu actions set a flag, and once set it is never cleared here.
		switch(msg.type){
		case GameMsg.ACT_LARGE_TICHU:
		case GameMsg.ACT_SMALL_TICHU:
			mTichuTable.set(msg.from, true);
		}
	}
}
