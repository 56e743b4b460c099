/*
 * Plays Tichu by sorting the bottom hand into three groups and reading its moves off them. Each
 * time this player's own hand is set or it discards, receiveMsg calls reloadHandStrategy. That
 * method sorts a deck built from mBottom, lets pickStraight lift out at most one straight, lets
 * pickPair move every repeated rank into mPairHand, and keeps the rest as mSingleHand;
 * copyToSingle then adds some high pair cards to the singles. requestExchangeSelect, the
 * requestPlay methods and requestSmallTichu read those lists. requestAIPlay falls back to the
 * inherited requestPlay_zero whenever the group-based choice returns null.
 */
package com.dravibex.tichu.board.engine;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.global_util;

import java.util.ArrayList;

public class AIEngine_first extends AIEngine {
	/**
	 * Cards left after straights and pairs are taken out, plus high pair cards that copyToSingle
	 * appends; rebuilt on every reloadHandStrategy.
	 */
	ArrayList<Card> mSingleHand;	
	/**
	 * Holds at most one entry per rebuild, because pickStraight adds a single straight.
	 */
	ArrayList<CardHand.HandInfo> mStraightHand;
	/**
	 * Every card whose rank occurs two or more times among the non-special cards, kept as one flat
	 * list and not split into pairs, triples or bombs.
	 */
	ArrayList<Card> mPairHand;

	public AIEngine_first(){
		mSingleHand = new ArrayList<Card>();
		mPairHand = new ArrayList<Card>();
		mStraightHand = new ArrayList<CardHand.HandInfo>();
	}
	
	/**
	 * Fills three slots (left, top, right) by priority: special cards first, then singles below
	 * 11, then low cards trimmed from straights longer than five, then pair cards below 12. Low
	 * cards fill empty slots in the order left, right, top. A message is built only when all three
	 * slots are filled; otherwise the inherited choice is used.
	 */
	@Override
	public GameMsg requestExchangeSelect(){
		Card left = null;
		Card top = null;
		Card right = null;
		for(Card c : mSingleHand){
			if(c.type == Card.DOG){
				// The DOG stays in hand when the partner seat (mId+2) has called Tichu. Otherwise
				// it goes right if seat mId+3 called, left if mId+1 called, top if this seat
				// called, and right when nobody has.
				if(mTichuTable.get((mId+2)%4)){
					//pass
				}else if(mTichuTable.get((mId+3)%4))
					right = c;
				else if(mTichuTable.get((mId+1)%4))
					left = c;
				else if(mTichuTable.get((mId+0)%4))
					top = c;
				else
					right = c;
				
			}else if(c.type == Card.YONG){
				// YONG is given away, into the top slot, only when the partner has called Tichu.
				if(mTichuTable.get((mId+2)%4)){
					top = c;
				}else	{
					//pass
				}
				
			}else if(c.type == Card.BONG){
				// BONG follows the same rule as YONG.
				if(mTichuTable.get((mId+2)%4)){
					top = c;
				}else{
					//pass
				}
			}else if(c.type == Card.BIRD){
				// The BIRD goes to the left slot whether or not the partner called.
				if(mTichuTable.get((mId+2)%4)){
					left = c;
				}else{
					left = c;
				}
			}
		} //end for
		
		if(left != null){  mSingleHand.remove(left); }
		if(top != null){  mSingleHand.remove(top); }
		if(right != null){  mSingleHand.remove(right); }
		
		for(Card c : mSingleHand){
			if(c.type < 11){
				if(left == null) left = c;
				else if(right == null) right = c;
				else if(top == null) top = c;
				
			}
		}
		for(CardHand.HandInfo deck : mStraightHand){
			// keep at least five cards in each straight
			int needSize = deck.card.mCardList.size();
			for(Card c : deck.card.mCardList){
				if(needSize == 5) break;
				if(c.type < 12){
					needSize --;
					if(left == null) left = c;
					else if(right == null) right = c;
					else if(top == null) top = c;
					else needSize ++;
				}
			}
			// ArrayList.remove returns false for a card not in this straight, so slots filled
			// earlier leave the list unchanged.
			if(left != null)  deck.card.mCardList.remove(left); 
			if(top != null)  deck.card.mCardList.remove(top); 
			if(right != null)  deck.card.mCardList.remove(right); 
				
		}
		for(Card c : mPairHand){
			if(c.type < 12){
				if(left == null) left = c;
				else if(right == null) right = c;
				else if(top == null) top = c;
			}
		}
		if(left != null){  mPairHand.remove(left); }
		if(top != null){  mPairHand.remove(top); }
		if(right != null){  mPairHand.remove(right); }
		
		GameMsg msg = null;
		// After the swaps, top holds the higher card of each comparison with a non-special left or
		// right. Example: left 9, top 4, right 6 end as left 4, top 9, right 6.
		if( left != null && top != null && right != null){
			if(left.subtype != Card.SPECIAL){
				if(top.subtype != Card.SPECIAL){ 
					if(left.type > top.type){ Card tmp = left; left = top; top = tmp; }
				}
			}
			if(right.subtype != Card.SPECIAL){
				if(top.subtype != Card.SPECIAL){ 
					if(right.type > top.type){ Card tmp = right; right = top; top = tmp; }
				}
			}
			msg = new GameMsg(mId, GameMsg.ACT_EXCHANGE);
			msg.info = new CardHand.HandInfo(1, 3, 0,false);
			msg.info.card.mCardList.add(left);
			msg.info.card.mCardList.add(top);
			msg.info.card.mCardList.add(right);
		}else{
			// Reached when fewer than three cards could be chosen.
			msg = super.requestExchangeSelect();
		}
		return msg;
	}

	@Override
	public GameMsg requestSmallTichu(){
		// copyToSingle returns early on an empty single list. So this is exactly the case where
		// pickStraight and pickPair used up the whole hand.
		if(mSingleHand.size() == 0){
			return new GameMsg(mId, GameMsg.ACT_SMALL_TICHU);
		}
		return null;
	}

	@Override
	public GameMsg requestAIPlay(int request) {
		GameMsg ret = requestPlay_first(request);
		if(ret == null) ret = requestPlay_zero(request);
		return ret;
	}
	
	public GameMsg requestPlay_first(int request){
		GameMsg ret = null;

		// No front hand means this player leads. When mBottom holds the type passed as request,
		// the request-aware variants try to include it.
		if(mFront.get() == null){ //First Turn
			if(checkHolding(request)){
				ret = requestPlayFirst(request); 
			}else{
				ret = requestPlayFirst();
			}
		}else{
			if(checkHolding(request)){
				ret = requestPlaySecond(request);
			}else{
				ret = requestPlaySecond();
			}
		}
		return ret;
	}
	
	/**
	 * Leads with the straight group if there is one. Otherwise it plays a full house, a pair run
	 * or a triple from mPairHand, and failing that the first single.
	 */
	private GameMsg requestPlayFirst(){
		CardHand.HandInfo info = null;
		CardDeck retDeck = new CardDeck();
		//straight check
		if(info == null){
			// Ends with the last straight in the list; pickStraight stores at most one.
			for(CardHand.HandInfo strInfo : mStraightHand ){
				info = strInfo;
			} 
		}
		//draw pair
		if(info == null){
			retDeck = new CardDeck();
			int pair = 0;
			int pairStr = 0;
			int triple = 0;
			int tripleStr = 0;
			// Counts cards per rank over mPairHand. Scanning upward, consecutive pairs extend pair
			// and pairStr to the highest rank of the run, while a later pair that is not adjacent
			// is ignored. The scan stops once a pair and a triple have both been seen, giving a
			// full house; counts of four are not used.
			int iTable[] = new int[15];
			for(int i = 0; i < 15; i ++) iTable[i] = 0;
			for(Card card : mPairHand){ iTable[card.type]++;}
			for(int i = 0; i < 15 ; i++){
				if(iTable[i] == 2){
					if(triple != 0){ pair = i; break; } //find fullhouse
					if(pair != 0){
						if(pair == i-1){ pair = i; pairStr++; } //연속2개가 있는 경우. 끝에걸로 체크
					}else{ pair = i;  pairStr = 1; }
					
				}
				if(iTable[i] == 3){
					if(pair != 0){ triple = i; break; } //find fullhouse
					if(triple == 0){ triple = i; tripleStr = 1; }  //fullhouse, 트리플만 있는 경우. 시작 트리플로 체크
					
				}
			}
	
			if(pair != 0 && triple != 0){ //fullhouse.. find Pair
				for(Card card : mPairHand){
					if(card.type == pair) retDeck.mCardList.add(card);
					if(card.type == triple) retDeck.mCardList.add(card);
				}
				// The full-house top packs both ranks as triple*100+pair, e.g. triple 7 and pair 4
				// give 704.
				if(retDeck.mCardList.size() > 0){ info = new CardHand.HandInfo(5, 2, triple*100+pair,false); info.card = retDeck;}
			}else if(pair != 0){ //no fullhouse.. find Pair, at first
				for(Card card : mPairHand){
					// Takes ranks pair-pairStr+1 through pair. For example, pairs at 3 and 4 give
					// pair 4 and pairStr 2, so all four cards are taken.
					if(card.type >= pair-pairStr+1 && card.type < pair+1){
						retDeck.mCardList.add(card);
					}
				}
				if(retDeck.mCardList.size() > 0){ info = new CardHand.HandInfo(2, pairStr, pair,false); info.card = retDeck;}
			}else if(triple != 0){ //no find pair...
				for(Card card : mPairHand){
					if(card.type >= triple-tripleStr+1 && card.type < triple+1){
						retDeck.mCardList.add(card);
					}
				}
				if(retDeck.mCardList.size() > 0){ info = new CardHand.HandInfo(3, tripleStr, triple,false); info.card = retDeck;}
			}
		}
		
		//smallest single
		if(info == null){
			retDeck = new CardDeck();
			int top = 0;
			for(Card card : mSingleHand){
				// Only the first single is taken, because of the break; a BONG then gets the top
				// value 1.
				if(top == 0){ top = card.type; retDeck.mCardList.add(card); break; }
			}
			if(top == Card.BONG) top = 1;
			if(retDeck.mCardList.size() > 0){
				info = new CardHand.HandInfo(retDeck.mCardList.size(), 1, top,false); info.card = retDeck;
			}
		}
		GameMsg msg = null; 
		if(info != null){
			msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info = info;
		}
		return msg;
	}
	/**
	 * Tries, in order: the straight containing the requested rank, a run of two or more
	 * consecutive pairs containing it, its pair or triple (joined into a full house when the other
	 * kind exists), and all singles of that rank. Returns null if none applies.
	 */
	private GameMsg requestPlayFirst(int request) {
		for(CardHand.HandInfo info : mStraightHand){
			boolean check = false;
			for(Card c : info.card.mCardList){
				if(c.type == request){ check = true; }
			}
			if(check){
				GameMsg msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
				msg.info = info;
				return msg;
			}
		}
		CardHand.HandInfo info = null;
		CardDeck retDeck = new CardDeck();
		int iTable[] = new int[15];
		for(int i = 0; i < 15; i ++) iTable[i] = 0;
		for(Card card : mPairHand){ iTable[card.type]++;}
		
		int top = 0;
		int straight = 0;
		boolean pairCheck = false;
		// Tracks the current run of consecutive pair ranks, and any rank not held as a pair ends
		// it. The scan stops there if the run held the request and was longer than one. Example:
		// pairs at 5, 6 and 7 with request 6 stop at 8 with top 7 and straight 3; a run reaching
		// the last rank is still caught by the check below.
		for(int i = 0; i < 15 ; i++){
			if(iTable[i] == 2){
				if(i == request) pairCheck = true;
				if(top == 0){ top = i; straight = 1; }
				else if(top != 0){
					if(top+1 == i){ straight ++; top = i; }
				}
			}else{
				if(pairCheck){
					if(straight > 1){	break; }
				}
				top = 0;
				straight = 0;
				pairCheck = false;
			}
		}
		if(pairCheck && straight > 1 ){
			for(Card card : mPairHand){
				// Collects ranks top-straight+1 through top.
				for(int i=0; i<straight; i++){
					if(card.type == top-i) retDeck.mCardList.add(card);
				}
			}
			info = new CardHand.HandInfo(2, straight, top, false); info.card = retDeck;
			GameMsg msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info = info;
			return msg;
		}
		
		pairCheck = false;
		int topp=0, topt=0;
		// topp and topt take the requested rank when it is a pair or triple, otherwise the lowest
		// pair or triple rank. pairCheck turns on only for the request, so nothing is played
		// unless the request is in the chosen group.
		for(int i = 0; i < 15 ; i++){
			if(iTable[i] == 2){
				if(request == i){ topp = i; pairCheck = true; }
				else if(topp == 0){ topp = i;}
			}else if(iTable[i] == 3){
				if(request == i){ topt = i; pairCheck = true; }
				else if(topt == 0){ topt = i;}
			}
		}
		if(pairCheck){
			for(Card card : mPairHand){
				if(card.type == topp) retDeck.mCardList.add(card);
				if(card.type == topt) retDeck.mCardList.add(card);
			}
			if(topp !=0 && topt != 0)
				info = new CardHand.HandInfo(5, 2, topt*100+topp,false);
			else if(topp !=0)
				info = new CardHand.HandInfo(2, 1, topp,false);
			else if(topt !=0)
				info = new CardHand.HandInfo(3, 1, topt,false);
			info.card = retDeck;
			GameMsg msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info = info;
			return msg;
		}
		
		pairCheck = false;
		retDeck = new CardDeck();
		for(Card c : mSingleHand){
			// Takes every single of the requested rank; their count becomes the first HandInfo
			// argument.
			if(c.type == request){ pairCheck = true; retDeck.mCardList.add(c); }
		}
		if(pairCheck){
			info = new CardHand.HandInfo(retDeck.mCardList.size(), 1, request,false); info.card = retDeck;
			GameMsg msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info = info;
			return msg;
		}
		
		return null;
	}
	
	/**
	 * Answers the front hand by its shape. A straight of five or more with pair 1 is answered from
	 * the straight group, a lone single from mSingleHand, and straight 1 with pair above 1 from
	 * mPairHand; CardHand.minHand picks the reply. Any other shape returns null.
	 */
	private GameMsg requestPlaySecond(){
		CardHand.HandInfo front = mFront.get().info;
		CardHand.HandInfo info = null;
		
		if(info == null && front.straight > 4 && front.pair == 1){
			for(CardHand.HandInfo handInfo : mStraightHand){
				info = CardHand.minHand(front, handInfo.card);
				if(info != null) break;
			}
		}
		
		CardDeck tmpDeck = new CardDeck();
		if(info == null && front.straight == 1 && front.pair == 1){
			// The deck refers to the group list itself rather than a copy.
			tmpDeck.mCardList = mSingleHand;
			info = CardHand.minHand(front, tmpDeck);
		}
		
		if(info == null &&  front.straight == 1 && front.pair > 1){
			tmpDeck.mCardList = mPairHand;
			info = CardHand.minHand(front, tmpDeck);
		}
		GameMsg msg = null; 
		if(info != null){
			msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info = info;
		}
		return msg;
	}
	/**
	 * Same shape rules as requestPlaySecond, with request passed on to minHand.
	 */
	private GameMsg requestPlaySecond(int request){
		CardHand.HandInfo front = mFront.get().info;
		CardHand.HandInfo info = null;
		
		if(info == null && front.straight > 4 && front.pair == 1){
			for(CardHand.HandInfo handInfo : mStraightHand){
				info = CardHand.minHand(front, handInfo.card, request);
				if(info != null) break;
			}
		}
		CardDeck tmpDeck = new CardDeck();
		if(info == null && front.straight == 1 && front.pair == 1){
			tmpDeck.mCardList = mSingleHand;
			info = CardHand.minHand(front, tmpDeck, request);
		}
		
		if(info == null &&  front.straight == 1 && front.pair > 1){
			tmpDeck.mCardList = mPairHand;
			info = CardHand.minHand(front, tmpDeck, request);
		}
		GameMsg msg = null; 
		if(info != null){
			msg = new GameMsg(mId, GameMsg.ACT_DISCARD);
			msg.info = info;
		}
		return msg;
	}
	
	@Override
	public GameMsg requestBomb(){
		return super.requestBomb();
	}
	
	@Override
	public GameMsg requestYong(){
		return super.requestYong();
	}
	
	
	/**
	 * False when request is below 1 or when mBottom has no card of that type.
	 */
	protected boolean checkHolding(int request){
		boolean ret = false;
		if(request>=1)
		for(Card c : mBottom.mCardList){
			if(c.type == request ){
				ret = true; break;
			}
		}
		return ret;
	}
	
	
	/**
	 * Rebuilds all three groups from scratch. Straights are taken before pairs, so ranks used in
	 * the straight are not also counted as pairs.
	 */
	protected void reloadHandStrategy(){
	
		//carddeck to pair list 
		global_util.printf(" straigt size = " + mBottom.mCardList.size()); 
		String out = "";
		for(Card c : mBottom.mCardList){
			out += " & " + c.type;
		}
		global_util.printf(" hand  "+ mBottom.mCardList.size() +" = " +out); 
	
		mSingleHand.clear();
		mPairHand.clear();
		mStraightHand.clear();
		CardDeck tmpDeck = new CardDeck(mBottom);
		tmpDeck.sort();
		pickStraight(tmpDeck);
		pickPair(tmpDeck);
		mSingleHand = tmpDeck.mCardList;
		copyToSingle();
		global_util.printf(" straigt size = " + mStraightHand.size());
		global_util.printf(" pair size = " + mPairHand.size());
		global_util.printf(" single size = " + mSingleHand.size());
		
		
			
	}
	
	protected void pickPair(CardDeck tmpDeck){
		int iTable[] = new int[15];
		// Counts non-special cards per rank, then moves every card of any rank seen at least twice
		// into mPairHand. After each removal, size and k step back so the card that shifted into
		// slot k is not skipped.
		for(Card card : tmpDeck.mCardList){ if(card.subtype != Card.SPECIAL) iTable[card.type]++;}
		for(int i = 1; i < 15 ; i++){
			if(iTable[i] > 1){
				int size = tmpDeck.mCardList.size();
				for( int k=0; k < size; k++){
					Card card = tmpDeck.mCardList.get(k);
					if(card.type == i){
						tmpDeck.removeCard(card);
						mPairHand.add(card);
						size --;
						k--;
					}
				}
			}
		}
			
	}
	
	protected void pickStraight(CardDeck tmpDeck){
		
		// bTable records which subtype holds each rank, for CardHand.setDeck. iTable counts ranks,
		// with BIRD counted at rank 1 and BONG only setting joker.
		boolean bTable[][] = new boolean[4][16];
		int iTable[] = new int[16];
		boolean joker = false;
		
		for(int i = 0; i < 4; i ++)
		for(int j = 0; j < 16; j ++){
			if(i==0) iTable[j] = 0;
			bTable[i][j] = false;
		}
		for(Card card : tmpDeck.mCardList){
			if(card.subtype != Card.SPECIAL){
				iTable[card.type]++;
				bTable[card.subtype][card.type] = true;
			}else{
				if(card.type == Card.BONG){ 
					joker = true;
				}else if(card.type == Card.BIRD){ 
					iTable[1]++;
				}
			}
		}
		int alter = 0;
		int count = 0;
		boolean jokercheck = false;
		int from=0, to=0;
		// Finds the first run of five or more present ranks. At the first gap in a run the BONG
		// fills in, and alter remembers where; at a second gap the scan restarts just after alter
		// with the joker free again. Example: ranks 2, 3, 5, 6 and 7 with a BONG fill rank 4 and
		// close at 8 with from 2 and to 8.
		for(int i = 1; i < 16 ; i++){
			if(iTable[i] > 0){ 
				count++;     
			}
			else{
				if(count>=5){	from = i-count; to = i; break; 
				}else{
					if(count == 0){ 	}
					else if(joker && !jokercheck){
						jokercheck = true;
						alter = i;
						count++;
					}else{
						if(joker && jokercheck) i = alter;
						jokercheck = false;
						count = 0;
					}
				}
			}
		}
		
		if(from != 0){	
			int length = to - from;
			// Scores the cost of breaking up other groups: each gap the joker fills, each pair
			// outside ranks 2 and 3 counted twice, and each four-of-a-kind once. The straight is
			// kept only if it is longer than that cost; for example, a seven-rank run with two
			// pairs costs 4 and is kept.
			int lossPair = 0, lossBomb = 0, lossJoker = 0;
			
			for(int i = from ; i < to; i++){
				switch(iTable[i]){
				case 0: 
					lossJoker++; break; //joker
				case 1:
					break;
				case 2:
					if(i!=2&&i!=3) lossPair++;	 break; //pair
				case 3:
					break;
				case 4:
					lossBomb++; break; //bomb
				}
			}
			if(length > (lossPair*2 + lossBomb + lossJoker)){
				CardHand.HandInfo info = new CardHand.HandInfo(1, (to-from), to-1,jokercheck);
				CardHand.setDeck(info, tmpDeck, bTable);
				// The straight is kept only when setDeck found a card for every rank; its top is
				// the highest rank, to-1.
				if(info.card.mCardList.size() == (to-from)){ 
					mStraightHand.add(info);
					tmpDeck.removeCard(info.card);
				}
			}
		}
	}

	
	
	protected void copyToSingle(){
		if(mSingleHand.size() == 0) return;
		// point counts singles that are DOG or below 9, minus those that are YONG or 14. That many
		// pair cards are also appended to mSingleHand, rank 14 first, then 13, then 12, while
		// staying in mPairHand. Example: singles 3, 5, 8 and 14 give point 2, so two 14s from the
		// pairs are added.
		int point = 0;
		for(Card card : mSingleHand)
			if(card.type == Card.DOG || card.type < 9) point++;
			else if(card.type == Card.YONG || card.type == 14) point--;
		
		int size = mPairHand.size();
		for(int k=0; k<size;k++){
			Card card = mPairHand.get(k);
			if(card.type == 14 && point>0){
				mSingleHand.add(card);
				point--;
			}
		}
		for(int k=0; k<size;k++){
			Card card = mPairHand.get(k);
			if(card.type == 13 && point>0){
				mSingleHand.add(card);
				point--;
			}
		}
		for(int k=0; k<size;k++){
			Card card = mPairHand.get(k);
			if(card.type == 12 && point>0){
				mSingleHand.add(card);
				point--;
			}
		}
	}
	/**
	 * Same test as checkHolding, but over mSingleHand.
	 */
	public boolean checkSingleHolding(int request){
		boolean ret = false;
		if(request>=1)
		for(Card c : mSingleHand){
			if(c.type == request ){
				ret = true; break;
			}
		}
		return ret;
	}
	
	@Override
	public void receiveMsg(GameMsg msg){
		super.receiveMsg(msg);
		// The groups are rebuilt after this player's own ACT_SET_HAND or ACT_DISCARD messages.
		if(msg.type == GameMsg.ACT_SET_HAND)
			if(msg.from == mId ){
				reloadHandStrategy();
			}
		if(msg.type == GameMsg.ACT_DISCARD)
			if(msg.from == mId ){
				reloadHandStrategy();
			}
	}
	
}
