/*
 * Drives the local player in a networked game. Each tick it checks the server link, takes every
 * waiting chat message but at most one game message, passes them to the player engine, forwards
 * one outgoing chat, then asks the engine for the action the current game state calls for. State
 * and turn come only from incoming state messages; once an action is sent the state is cleared, so
 * the engine is not asked again until the server sends the next state. Any exception ends the loop
 * by terminating the thread.
 */
package com.dravibex.tichu.board;

import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.PlayerEngine;
import com.dravibex.tichu.global.MyThread;
import com.dravibex.tichu.global.Pointer;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.network.ClientThread;

public class RemoteGameThread extends MyThread {	
	CardDeck mTop, mLeft, mRight, mBottom;
	Pointer<GameMsg> mFront = null;
	
	int mFrom = 0;
	int mGameState = 0;
	/**
	 * Ticks since the last state change; setGameState resets it.
	 */
	int mTimer = 0;
	int mRequestedNum = 0;
	
	int mTichu = -1;
	
	PlayerEngine mPlayer;
	ClientThread mServer; 

	@Override
	public void runCore() {
		mServer = global_v.mClient;
		
		initEngine();
		
		try {
			while (this.isTerminated() == false) {
				++mTimer;

				try {
					sleep(define_v.CHECK_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Only asks the activity to exit; the loop keeps running until the thread is
				// terminated.
				checkNetworkState();

				consumeChat:
				while (true) {
					GameMsg msg = mServer.receiveChat();
					
					if (msg != null) {
						consume(msg);
					}
					else
						break consumeChat;
				}
				
				{
					// One game message per tick, so each state is acted on before the next is
					// read.
					GameMsg msg = mServer.receiveMsg();

					if (msg != null) {
						consume(msg);
					}
				}
				
				{
					GameMsg msg = mPlayer.requestChat();
					
					if (msg != null) {
						mServer.sendMsg(msg);
					}
				}

				requestGameMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			String trace = "";
			
			for (StackTraceElement t : e.getStackTrace()) {
				trace += " c " + t.getClassName() + " :" + t.getMethodName() + "\n";
			}
			
			terminate();
		}
	}

	@Override
	public void terminate() {
		super.terminate();
	}
	
	private void checkNetworkState() {
		if (global_v.mClient.isTerminated() == true) {
			global_util.printf(" server dead.. ");
			((BoardActivity)global_v.context).exitWith(
	        		"disconnectted with server");
		}
	}
	
	void initEngine() {
		mTop = new CardDeck();
		mLeft = new CardDeck();
		mRight = new CardDeck();
		mBottom = new CardDeck();

		mFront = new Pointer<GameMsg>();
		mFront.set(null);

		// The local player is the first entry of the player list.
		mPlayer = (PlayerEngine) global_v.mPlayers.get(0);
		mPlayer.connectView();
	}
	
	void newGame() {
		global_util.printf(" new! ");

		mTop.init();
		mBottom.init();
		mLeft.init();
		mRight.init();

		mRequestedNum = 0;
		mTichu = -1;
		
		mPlayer.reset();
	}
	
	private void consume(GameMsg msg) {
		global_util.printf(" cunsume " + msg.type);
		
		switch (msg.type) {
		case GameMsg.ACT_BIRD:
			// ACT_BIRD and STATE_DISCARD_START carry the requested number, at argument 0 and
			// argument 1 respectively.
			mRequestedNum = msg.arg.get(0);
			break;
		
		case GameMsg.STATE_DISCARD_START:
			mRequestedNum = msg.arg.get(1);
			break;
		}

		// state messages update the sequence number and the current game state
		if (msg.type >= GameMsg.STATE_GAME_START && msg.type <= GameMsg.STATE_GAME_END) {
			mServer.setSeq(msg.seq);
			setGameState(msg.from, msg.type);
		}
		
		// Every message, chat included, reaches the player engine after any state update.
		mPlayer.receiveMsg(msg);
	}
	
	private void setGameState(int from, int state) {
		mFrom = from;
		mGameState = state;

		mTimer = 0;
	}
	
	private void requestGameMsg() {
		GameMsg msg = null;
		GameMsg tichu = null;
		
		switch (mGameState) {
		// mTichu is -1 until decided: 2 after a large tichu call, 1 after a small one, 0 once the
		// player makes a real play without one. Only -1 allows a tichu request.
		case GameMsg.STATE_EXCHANGE_START:
			if (mTichu == -1)
				tichu = mPlayer.requestSmallTichu();

			msg = mPlayer.requestExchangeSelect();
			break;
		// Falls through: a new game also asks for the large tichu at once, and later ticks only
		// ask for the large tichu, so the new game is set up once.
		case GameMsg.STATE_GAME_START:
			newGame();
			mGameState = GameMsg.STATE_LARGE_START;
		case GameMsg.STATE_LARGE_START:
			if (mTichu == -1)
				tichu = mPlayer.requestLargeTichu();
			break;
		case GameMsg.STATE_DISCARD_START:
			// mFrom matching the player's id means it is this player's turn; otherwise only a bomb
			// can be offered.
			if (mFrom == mPlayer.mId) {
				if (mTichu == -1)
					tichu = mPlayer.requestSmallTichu();

				msg = mPlayer.requestPlay(mRequestedNum);

				// A pass leaves mTichu at -1, so a small tichu can still be called on a later
				// turn.
				if (msg != null && msg.type != GameMsg.ACT_PASS && mTichu == -1)
					mTichu = 0;
			} else {
				msg = mPlayer.requestBomb();
			}
			break;
		case GameMsg.STATE_YONG_START:
			msg = mPlayer.requestYong();
			break;
		case GameMsg.STATE_BIRD_START:
			msg = mPlayer.requestBird();
			break;
		default:
			break;
		}
		
		// A tichu call is sent before the action chosen in the same tick.
		if (tichu != null) {
			if (tichu.type == GameMsg.ACT_LARGE_TICHU)
				mTichu = 2;
			if (tichu.type == GameMsg.ACT_SMALL_TICHU)
				mTichu = 1;

			mServer.sendMsg(tichu);
		}
		
		if (msg != null) {
			// State -1 falls to the default case, so later ticks send nothing until the next state
			// message.
			setGameState(-1, -1);
			mServer.sendMsg(msg);
		}
	}
}
