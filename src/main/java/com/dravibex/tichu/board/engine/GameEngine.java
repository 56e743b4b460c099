/*
 * Holds one seat's view of a four-player round and the fallback moves that subclasses override.
 * receiveMsg takes game events: it tracks state and the timer, installs the own hand and
 * placeholder decks on a deal, records the front play, removes played cards, and clears the front
 * when points are earned. The request methods build replies from mBottom and mFront. A thread
 * started in the constructor counts mRemainTime down after startTimer and calls the onTimer hooks;
 * it shares mTimerStarted and mRemainTime with the calling thread.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.MyThread;
import com.dravibex.tichu.global.Pointer;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;

public class GameEngine
{
	public int mId;
	int mState;
	int mRemainTime;
	boolean mTimerStarted;

	Profile mProfile;
	public int mTichu;
	Pointer<GameMsg> mFront;
	MyThread mTimer;

	CardDeck mLeft, mTop, mRight, mBottom;
	CardDeck mPoint;

	public GameEngine()
	{
		mTichu= -1;
		mState= -1;
		mProfile= null;
		mFront= null;
		mRemainTime= 0;
		mTimerStarted= false;
		mLeft= new CardDeck();
		mTop= new CardDeck();
		mRight= new CardDeck();
		mBottom= new CardDeck();

		mFront= new Pointer<>();
		mFront.set(null);
		mPoint= new CardDeck();

		// Polls once a second until startTimer sets the flag, then calls onTimerChanged and
		// decrements once a second while mRemainTime is positive, then calls onTimerEnd. Example:
		// startTimer(3) gives three onTimerChanged calls, then onTimerEnd.
		mTimer= new MyThread()
		{
			@Override
			public void runCore()
			{
				mTimerStarted= false;
				while(true)
				{
					try{ sleep(1000);}
					catch( InterruptedException e){e.printStackTrace();}
					if( ! mTimerStarted)
						continue;

					mTimerStarted= false;
					while( mRemainTime> 0)
					{
						try{ sleep(1000);}
						catch( InterruptedException e){e.printStackTrace();}
						onTimerChanged();
						mRemainTime--;
					}
					onTimerEnd();
				}
			}
		};
		mTimer.start();
	}

	public void setId(int id)
	{
		global_util.printf(" remote "+ mId+ "setId... to "+ id);
		mId= id;
	}

	public GameMsg pollMsg()
	{
		return null;
	}

	@Deprecated
	public void earnPoint(CardDeck deck)
	{
		mPoint.mCardList.addAll(deck.mCardList);
		deck.mCardList.clear();
	}

	@Deprecated
	public int getPoint()
	{ return getPoint(mPoint);}

	@Deprecated
	public int getHandPoint()
	{return getPoint(mBottom);}

	@Deprecated
	public int getPoint(CardDeck deck)
	{
		// A 5 counts 5, each 10 or 13 counts 10, BONG subtracts 25 and YONG adds 25, so 5, 10 and
		// 13 score 25.
		int sum= 0;
		for( Card each:deck.mCardList)
		{
			switch(each.type)
			{
				case 5:
					sum+= 5;
					break;
				case 13:
					sum+= 10;
					break;
				case 10:
					sum+= 10;
					break;
				case Card.BONG:
					sum-= 25;
					break;
				case Card.YONG:
					sum+= 25;
					break;
			}
		}
		return sum;
	}

	public void reset()
	{
		global_util.printf(" reset ");
		mPoint.init();
		mTichu= -1;
	}

	public void startTimer(int time)
	{
		mRemainTime= time;
		mTimerStarted= true;
		onTimerStart();
	}

	/**
	 * A value of -1 ends a running countdown at its next check, and onTimerEnd is still called.
	 */
	public void stopTimer()
	{
		mTimerStarted= false;
		mRemainTime= -1;
	}

	public void onTimerStart(){}
	public void onTimerChanged(){}
	public void onTimerEnd(){}

	public GameMsg requestPlay(int request)
	{
		return requestTimeup(request);
	}

	public void receiveMsg(GameMsg msg)
	{
		// A state sent to this seat or to all (from -1) sets mState. A positive first argument
		// starts the timer, an empty argument list stops it, and a non-positive argument leaves it
		// alone. A state for another seat makes this one idle.
		if( GameMsg.isState(msg.type))
		{
			//ad hoc from various engine
			if( msg.from == -1 || msg.from == mId)
			{
				mState= msg.type;
				if(msg.arg.size()> 0)
				{
					int time= msg.arg.get(0);
					global_util.printf(" mId "+mId+" mState "+ msg.type+" time "+ time);
					if( time > 0)
						startTimer(time);
				}
				else
				{
					stopTimer();
				}
			}
			else
			{
				mState= GameMsg.STATE_IDLE;
			}
		}

		if( msg.type == GameMsg.ACT_SET_HAND)
		{
			int bottom= msg.info.card.mCardList.size();
			int left= bottom;
			int top= bottom;
			int right= bottom;

			// With more than two arguments, the counts are indexed by absolute seat; otherwise
			// every seat is assumed to hold as many cards as this hand.
			if( msg.arg.size() > 2)
			{
				left= msg.arg.get((mId + 1) % 4);
				top= msg.arg.get((mId + 2) % 4);
				right= msg.arg.get((mId + 3) % 4);
				bottom= msg.arg.get(mId);
			}

			mBottom= msg.info.card;
			// Other seats get placeholder decks; only their size is used.
			mLeft= makeDummyDeck(left);
			mTop= makeDummyDeck(top);
			mRight= makeDummyDeck(right);
			global_util.printf(" ltrb = "+left+" : "+top+" : "+right+" : "+bottom+" : ");
		}

		if( msg.type == GameMsg.ACT_DISCARD || msg.type == GameMsg.ACT_BOMB)
		{
			mFront.set(msg);

			//erase played card
			global_util.printf("I'm "+mId+" from "+msg.from);
			// Maps the sender to a relative position: mId+1 gives 0 (left), mId+2 gives 1, mId+3
			// gives 2, and mId gives 3. Adding 3 before the mod keeps it non-negative, for example
			// mId 2 and from 3 give (3+3-2)%4 = 0.
			switch((msg.from+3-mId)%4)
			{
				case 0:
				{
					int size = msg.info.card.mCardList.size();
					for (int i = 0; i < size; i++)
						mLeft.mCardList.remove(0);

					break;
				}
				case 1:
				{
					int size = msg.info.card.mCardList.size();
					for (int i = 0; i < size; i++)
						mTop.mCardList.remove(0);

					break;
				}
				case 2:
				{
					int size = msg.info.card.mCardList.size();
					for (int i = 0; i < size; i++)
						mRight.mCardList.remove(0);

					break;
				}
				case 3:
				{
					for (Card card : msg.info.card.mCardList)
					{
						// Removes one own card per played card, matched by type and subtype; the
						// break ends the iteration right after the list is modified.
						for (Card dcard : mBottom.mCardList)
						{
							if (dcard.type == card.type && dcard.subtype == card.subtype) {
								mBottom.mCardList.remove(dcard);
								break;
							}
						}
					}
					break;
				}
			}
		}

		if(msg.type == GameMsg.ACT_EARN_POINT)
		{
			// With the front cleared, the next play is a lead.
			mFront.set(null);
		}
	}

	public GameMsg requestTimeup(int request)
	{
		GameMsg msg;
		CardHand.HandInfo info;

		// An empty hand yields null. Otherwise a lead plays a single, and a follow tries the
		// requested value before any minimal beating hand, passing when neither exists.
		if( mBottom.mCardList.size() == 0)
		{
			msg= null;
		}
		else
		{
			info= null;

			if( mFront.get() == null || mFront.get().info== null)
			{
				info= CardHand.getSingle(mBottom, request);
			}

			else
			{
				CardHand.HandInfo front= mFront.get().info;
				if( request != 0)
				{
					info= CardHand.minHand(front, mBottom, request);
				}

				if( info== null)
					info= CardHand.minHand(front, mBottom);
			}

			if( info== null)
			{ msg= new GameMsg(mId, GameMsg.ACT_PASS);}

			else
			{ msg= new GameMsg(mId, GameMsg.ACT_DISCARD);}

			msg.info= info;
		}

		return msg;
	}

	public GameMsg requestPass( int request)
	{
		GameMsg msg;
		CardHand.HandInfo front, info;

		// Unlike requestTimeup, only minHand's answer for the requested value is tried, with no
		// unrestricted fallback before passing.
		if( request == 0 || mFront.get() == null)
		{
			msg= new GameMsg(mId, GameMsg.ACT_PASS);
			return msg;
		}
		front= mFront.get().info;
		info= CardHand.minHand(front, mBottom, request);

		if( info!= null)
		{
			msg= new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info= info;
		}
		else
			msg= new GameMsg(mId, GameMsg.ACT_PASS);

		return msg;
	}

	public GameMsg requestExchangeSelect()
	{
		return requestExchangeForce();
	}
	public GameMsg requestExchangeForce()
	{
		// Takes the last, third-last and second-last cards in that order, so the hand needs at
		// least three cards.
		int count= mBottom.mCardList.size();

		GameMsg msg= new GameMsg(mId, GameMsg.ACT_EXCHANGE);
		msg.info= new CardHand.HandInfo(1, 3, 0, false);
		msg.info.card.mCardList.add(mBottom.mCardList.get(count-1));
		msg.info.card.mCardList.add(mBottom.mCardList.get(count-3));
		msg.info.card.mCardList.add(mBottom.mCardList.get(count-2));
		return msg;
	}

	public GameMsg requestSmallTichu(){return null;}

	public GameMsg requestLargeTichu()
	{
		GameMsg msg;

		msg= new GameMsg(mId,GameMsg.ACT_PASS);
		return msg;
	}

	public GameMsg requestChat(){return null;}
	public GameMsg requestBomb(){return null;}
	public GameMsg requestBird()
	{return requestBirdForce();}
	public GameMsg requestBirdForce()
	{
		GameMsg msg;
		msg= new GameMsg(mId, GameMsg.ACT_BIRD);
		msg.arg= new ArrayList<>();
		msg.arg.add(0);
		return msg;
	}
	public GameMsg requestYong()
	{return requestYongForce();}
	public GameMsg requestYongForce()
	{
		int target= (mId+1)%4;

		GameMsg msg= new GameMsg(mId, GameMsg.ACT_YONG);
		msg.arg= new ArrayList<>();
		msg.arg.add(target);
		return msg;
	}
	private CardDeck makeDummyDeck(int size)
	{
		CardDeck ret= new CardDeck();
		for( int i=0; i< size; i++)
			ret.mCardList.add(new Card(0,0));

		return ret;
	}

	public void setProfile(Profile profile)
	{
		mProfile= profile;
	}

}
