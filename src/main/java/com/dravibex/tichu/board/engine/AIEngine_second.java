/*
 * Adds lead rules and hand-strength Tichu calls on top of the group strategy it inherits, and
 * falls back to requestPlay_zero when no group move is found.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;

public class AIEngine_second extends AIEngine_first {

	
	public AIEngine_second(){
		super();
	}
	
	@Override
	public GameMsg requestAIPlay(int request){
		GameMsg ret = requestPlay_second(request);
		if(ret == null) ret = super.requestPlay_zero(request);
		return ret;
	}
	
	/**
	 * When leading, a held single of type 1 is played first as a new BIRD card. Otherwise the DOG
	 * is led if the requested type is not in hand; everything else goes to requestPlay_first.
	 */
	public GameMsg requestPlay_second(int request){
		GameMsg ret = null;
		CardHand.HandInfo info = null;
		if(mFront.get() == null){
			if(checkSingleHolding(1)){
				info = new CardHand.HandInfo(1, 1, 1,false);
				info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
				ret = new GameMsg(mId, GameMsg.ACT_DISCARD);
				ret.info = info;
				return ret;
			}else {
				if(!checkHolding(request) && checkHolding(Card.DOG)){
					info = new CardHand.HandInfo(1, 1, Card.DOG,false);
					info.card.mCardList.add(new Card(Card.DOG, Card.SPECIAL));
					ret = new GameMsg(mId, GameMsg.ACT_DISCARD);
					ret.info = info;
					return ret;
				}
			}
		}
		
		ret = requestPlay_first(request);
		
		return ret;
	}
	
	@Override
	public GameMsg requestSmallTichu(){
		// Scores BONG 3, YONG 2, type 14 two and type 13 one, and calls when the score exceeds the
		// single count by more than two. For example, a BONG, two 14s and a 13 score 8, so five
		// singles still call and six do not.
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
		if(point-mSingleHand.size() > 2){
			return new GameMsg(mId, GameMsg.ACT_SMALL_TICHU);
		}
		return null;
	}
	
	@Override
	public GameMsg requestLargeTichu(){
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
		GameMsg msg = null;
		// Uses the same scoring without the single penalty and calls above 6. Otherwise it returns
		// a PASS message rather than null.
		if(point > 6){
			msg = new GameMsg(mId, GameMsg.ACT_LARGE_TICHU);
		}else{
			msg = new GameMsg(mId, GameMsg.ACT_PASS);
		}
		return msg;
	}
	

	
}
