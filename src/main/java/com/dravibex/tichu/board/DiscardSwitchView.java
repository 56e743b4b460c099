/*
 * Enables or disables a play switch by comparing the hand the player has selected with the last
 * hand on the table, read through the shared pointer from setCompDeck, which must be set before a
 * selection is checked. Touching the switch moves the selection into a pending discard that
 * popDiscardInfo hands out once.
 */
package com.dravibex.tichu.board;

import android.content.Context;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand.HandInfo;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.CircleSwitchView;
import com.dravibex.tichu.global.Pointer;
import com.dravibex.tichu.global.global_util;

public class DiscardSwitchView extends CircleSwitchView {
	Pointer<GameMsg> mFront = null;
	
	HandInfo mSelectedInfo = null;
	HandInfo mDiscardInfo = null;
	
	boolean mMyTurn = false;
	
	public DiscardSwitchView(Context c) {
		super(c);
	}
	
	@Override
	public void onMyTouched() {
		super.onMyTouched();
		
		// Clearing the selection means one touch yields one discard; the switch keeps the state
		// checkState last gave it.
		mDiscardInfo = mSelectedInfo;
		mSelectedInfo = null;
	}
	
	public void setMyTurn(boolean myTurn) {
		if (mMyTurn != myTurn) {
			mMyTurn = myTurn;
			
			// A discard not taken by the end of the turn is dropped.
			if (mMyTurn == false)
				mDiscardInfo = null;
			
			checkState();
		}
	}
	
	public boolean isMyTurn() {
		return mMyTurn;
	}
	
	public void setSelectedInfo(HandInfo info) {	
		mSelectedInfo = info;
		
		checkState();
	}
	
	public void checkState() {
		if (mSelectedInfo == null)
			enable(false);
		else {
			global_util.printf("  p " + mSelectedInfo.pair + " s " + mSelectedInfo.straight + " t " + mSelectedInfo.top);
			// A lone joker is judged at its own value, not at the table's from an earlier check.
			if (isJokerOnly())
				mSelectedInfo.top = Card.BONG;
			
			// When nothing is on the table out of turn, no branch runs and the switch keeps its
			// earlier state.
			if (mMyTurn == false) {
				// out of turn only a stronger bomb may be played
				if (mFront.get() != null) {
					HandInfo comp = mFront.get().info;
					
					if (mSelectedInfo.hand == 5 && mSelectedInfo.isStrongerThan(comp) == true)
						enable(true);
					else
						enable(false);
				}
			}
			else {
				if (mFront.get() != null) {
					HandInfo comp = mFront.get().info;
					
					if (comp != null) {
						global_util.printf("  p " + comp.pair + " s " + comp.straight + " t " + comp.top);
						if (mSelectedInfo.top == Card.DOG)
							enable(false);
						else if (mSelectedInfo.isStrongerThan(comp) == true) {
							// Having passed the comparison, the joker takes the table hand's top
							// so it plays at that value.
							if (isJokerOnly() == true)
								mSelectedInfo.top = comp.top;

							enable(true);
						}
						else 
							enable(false);
						
						return;
					}
				}
				
				// With nothing to beat, any selection can lead; a lone joker leads at value 1.
				if (isJokerOnly() == true)
					mSelectedInfo.top = 1;
				
				enable(true);
				
				return;
			}
		}
	}
	
	private boolean isJokerOnly() {
		// Told by its card, as checkState replaces the joker's top with the table's value.
		return mSelectedInfo.pair == 1 && 
			mSelectedInfo.straight == 1 && mSelectedInfo.card.mCardList.get(0).type == Card.BONG;
	}
	
	public HandInfo popDiscardInfo() {
		HandInfo ret = mDiscardInfo;
		mDiscardInfo = null;
		return ret;
	}
	
	public void setCompDeck(Pointer<GameMsg> front) {
		mFront = front;
	}
}
