/*
 * Extends the second engine in three ways: it passes over a high hand led by the partner, chooses
 * the called rank for the BIRD, and subtracts pair groups in the Small Tichu score. Everything
 * else falls back to requestPlay_second and requestPlay_zero.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;

import java.util.ArrayList;

public class AIEngine_third extends AIEngine_second {

	
	
	public AIEngine_third(){
		super();
	}
	
	@Override
	public GameMsg requestAIPlay(int request){
		GameMsg ret = requestPlay_third(request);
		if(ret == null) ret = super.requestPlay_zero(request);
		return ret;
	}
	
	public GameMsg requestPlay_third(int request){
		GameMsg ret = null;

		boolean pass = false;
		if(mFront.get() != null){
			int front = mFront.get().from;
			// do not beat a high hand played by the partner
			if(front == (mId+2)%4 ){
				CardHand.HandInfo info = mFront.get().info;
				// A hand counts as high when its top is above 11. The decision then goes to
				// requestPass with the same request.
				if(info.top > 11 )
					pass = true;
			}
		}
		if(pass)	ret = requestPass(request);
		else		ret = requestPlay_second(request);

		
		return ret;
	}
	
	@Override
	public GameMsg requestBird(){
		// Calls 0 when the partner has called Tichu. Otherwise it calls the lowest rank from 2 to
		// 7 missing among the non-special cards in hand, or 6 when none is missing or a straight
		// group exists.
		boolean myteam = mTichuTable.get((mId+2)%4);
		GameMsg msg = null;
		if(myteam){
			msg = new GameMsg(mId, GameMsg.ACT_BIRD);
			msg.arg = new ArrayList<Integer>();
			msg.arg.add(0);
		}else{
			int calling = 6;
			if(mStraightHand.isEmpty()){
				int iTable[] = new int[15];
				for(Card card : mBottom.mCardList){ if(card.subtype != Card.SPECIAL) iTable[card.type]++;}
				
				for(int  i = 2; i < 8; i++){
					if(iTable[i] == 0){ calling = i; break; }
				}
			}else{
				calling = 6;
			}
			
			msg = new GameMsg(mId, GameMsg.ACT_BIRD);
			msg.arg = new ArrayList<Integer>();
			msg.arg.add(calling);
		}

		return msg;
	}
	
	@Override
	public GameMsg requestSmallTichu(){
		int point = 0;
		for(Card c : mBottom.mCardList){
			switch(c.type){
			case Card.BONG:
				point += 3; break;
			case Card.YONG:
				point += 2; break;
			case 14:
				point += 2; break;
			case 13:
				point += 1; break;
			default:
				break;
			}
		}
		point = point -mSingleHand.size();
		
		int iTable[] = new int[15];
		for(Card card : mPairHand){	iTable[card.type]++;		}
		int cnt = 0;
		int bf = 0;
		// cnt counts runs of consecutive pair ranks, one per run: pairs at 5, 6 and 9 give 2. Rank
		// 1 never adds to cnt, because bf starts at 0.
		for(int i = 1; i < 15 ; i++){
			if(iTable[i] > 1){
				cnt++;
				if(bf == i-1)      cnt--;
				bf=i;
			}
		}
		// Calls when the score, less the single count, still beats that run count.
		if(point-cnt > 0){
			return new GameMsg(mId, GameMsg.ACT_SMALL_TICHU);
		}
		return null;
	}

	
}
