/*
 * Checks whether DiscardSwitchView reports itself enabled for a given table state. The view first
 * receives a shared Pointer to the front GameMsg through setCompDeck, and only then is the pointer
 * filled. After that a selected HandInfo is set and enabled() is queried.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.DiscardSwitchView;
import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand.HandInfo;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.Pointer;
import com.dravibex.tichu.global.global_v;

public class TestDiscardSwitch extends TestAbstract {

	public void testEnable(){

		
		mTest.add(new TestSuite() {
			
			@Override
			public boolean test() {
				name = " small ";
				
				Pointer<GameMsg> pfront = new Pointer<GameMsg>();
				
				DiscardSwitchView dsv = new DiscardSwitchView(global_v.context);
				dsv.setCompDeck(pfront);
				GameMsg front = new GameMsg(1, GameMsg.ACT_DISCARD);
				front.info = new HandInfo(1, 1, 7, false);
				front.info.card.mCardList.add(new Card(7, 0));
				pfront.set(front);
				
				
				// Four 5s marked hand = 5 are set against a single 7 on the table, and enabled()
				// is expected to return true.
				HandInfo info = new HandInfo(4,1, 5, false);	
				info.card.mCardList.add(new Card(5, 0));
				info.card.mCardList.add(new Card(5, 1));				
				info.card.mCardList.add(new Card(5, 2));
				info.card.mCardList.add(new Card(5, 3));
				
				info.hand = 5;				
				dsv.setSelectedInfo(info);			
				
				
				check(dsv.enabled(), true);
				return true;
			}
		});
	}
	
	@Override
	public void setTest() {

		testEnable();
	}

}
