/*
 * Plays a seat through a server connection held in a ClientThread. Each request method uses the
 * local GameEngine answer only when the thread has terminated, and otherwise, or when that answer
 * is null, reads the reply from the thread. Every event given to receiveMsg is first handled
 * locally and then sent to the server; state events first advance the sequence number.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.network.ClientThread;

public class NetworkEngine extends GameEngine
{
	public ClientThread mThread;
	int mSeq;
	
	public NetworkEngine()
	{
		super();
		mThread= null;
		mSeq= 0;
	}
	
	/**
	 * Terminates the previous thread before replacing it, so only one connection stays active.
	 */
	public void setNetworkThread(ClientThread thread)
	{
		if( mThread!= null)
			mThread.terminate();
		mThread= thread;
	}
	
	/**
	 * A thread must be set before any request method runs.
	 */
	private boolean checkNetworkStat()
	{
		return ! mThread.isTerminated();
	}

	@Override
	public void setId(int id)
	{
		super.setId(id);
		// Sends the new seat number to the server as ROOM_SET_ID from -1. A thread must already be
		// set.
		GameMsg msg= new GameMsg(-1, GameMsg.ROOM_SET_ID);
		msg.arg.add(mId);
		mThread.sendMsg(msg);
	}

	@Override
	public GameMsg requestPlay(int request)
	{
		GameMsg msg= null;
		// Tries receiveMsg with 1, then 7, then 0 and keeps the first non-null reply; null when
		// all three give nothing.
		if( ! checkNetworkStat())
			msg= super.requestPlay(request);

		if(msg== null)
		{
			msg= mThread.receiveMsg(1);
		}

		if(msg== null)
		{
			msg= mThread.receiveMsg(7);
		}

		if( msg== null)
			msg= mThread.receiveMsg(0);

		if( msg!= null && msg.info != null)
			global_util.printf(" st: "+msg.info.straight+" p:"+msg.info.pair+" t: "+msg.info.top);
		return msg;
	}
	
	@Override
	public GameMsg requestExchangeSelect()
	{
		GameMsg msg= null;
		if( ! checkNetworkStat())
			msg= super.requestExchangeSelect();
		
		if(msg== null)
			msg= mThread.receiveMsg(5);
		
		return msg;
	}

	@Override
	public GameMsg requestSmallTichu()
	{
		GameMsg msg= null;

		if( ! checkNetworkStat())
			msg= super.requestSmallTichu();

		if(msg== null)
			msg= mThread.receiveMsg(9);

		return msg;
	}

	@Override
	public GameMsg requestLargeTichu()
	{
		GameMsg msg= null;

		if( ! checkNetworkStat())
			msg= super.requestLargeTichu();

		if(msg== null)
			msg= mThread.receiveMsg(8);

		return msg;
	}

	@Override
	public GameMsg requestBomb()
	{
		GameMsg msg= null;

		if( ! checkNetworkStat())
			msg= super.requestBomb();

		if(msg== null)
			msg= mThread.receiveMsg(7);

		return msg;
	}

	@Override
	public GameMsg requestBird()
	{
		GameMsg msg= null;

		if( ! checkNetworkStat())
		{
			msg= super.requestBird();
		}

		if(msg== null)
		{
			msg= mThread.receiveMsg(4);
		}

		return msg;
	}

	@Override
	public GameMsg requestYong()
	{
		GameMsg msg= null;

		if( ! checkNetworkStat())
		{
			msg= super.requestYong();
		}

		if(msg== null)
		{
			msg= mThread.receiveMsg(3);
		}

		return msg;
	}

	@Override
	public GameMsg requestChat()
	{
		GameMsg msg= mThread.receiveChat();
		// Any chat message whose type is not ACT_CHAT is discarded.
		if( msg!= null)
			if( msg.type != GameMsg.ACT_CHAT)
				msg= null;
		return msg;
	}
	
	//overriden
	@Override
	public void receiveMsg(GameMsg msg)
	{
		super.receiveMsg(msg);
		
		// Only state events advance mSeq, and the thread gets the new number before the message is
		// sent.
		if( GameMsg.isState(msg.type))
		{
			mSeq++;
			mThread.setSeq(mSeq);
		}
		
		mThread.sendMsg(msg);	
	}
}
