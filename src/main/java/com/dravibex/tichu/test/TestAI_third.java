/*
 * Registers test cases for the third AI engine: a small Tichu call, a reply to a discard from
 * another seat, and the choice made by requestBird after a large Tichu message. Each case creates
 * its own engine and feeds it messages through receiveMsg in a fixed order before querying it.
 * setTest queues the three groups as testTichu, testFoe, testBird.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.AIEngine_third;

public class TestAI_third extends TestAbstract {

	public void testTichu() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " small ";

				AIEngine_third test = new AIEngine_third();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// Thirteen cards, among them two of type 14 and the YONG card.
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 3));
				setMsg.info.card.mCardList.add(new Card(5, 0));
				setMsg.info.card.mCardList.add(new Card(6, 0));
				setMsg.info.card.mCardList.add(new Card(7, 2));
				setMsg.info.card.mCardList.add(new Card(8, 0));
				setMsg.info.card.mCardList.add(new Card(9, 0));
				setMsg.info.card.mCardList.add(new Card(10, 0));
				setMsg.info.card.mCardList.add(new Card(11, 1));
				setMsg.info.card.mCardList.add(new Card(13, 0));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestSmallTichu();

				check(ret.type, GameMsg.ACT_SMALL_TICHU);

				return true;
			}

		});
	}

	public void testFoe() {

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {

				name = " small ";

				AIEngine_third test = new AIEngine_third();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// The engine holds only a 14 and the YONG card.
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));

				// A one-card discard of a 12, created with 2 as its first argument, whereas the
				// hand message uses 0.
				GameMsg frontMsg = new GameMsg(2, GameMsg.ACT_DISCARD);
				frontMsg.info = new CardHand.HandInfo(1, 1, 12, false);
				frontMsg.info.card.mCardList.add(new Card(12, 0));

				test.receiveMsg(setMsg);

				// The discard must arrive after the hand, so the engine answers it with the cards
				// it already holds.
				test.receiveMsg(frontMsg);

				// Against the 12, the case expects requestPlay_first to return the single 14, not
				// the YONG card.
				GameMsg ret = test.requestPlay_first(0);

				check(ret.info.card.mCardList.size(), 1);
				check(ret.info.card.mCardList.get(0).type, 14);
				
				
				GameMsg ret2 = test.requestPlay( 0 );
				
				// On the same engine state, requestPlay is expected to return a message whose type
				// is 0.
				check( ret2.type, 0 );

				return true;
			}
		});

	}
	
	
	
	

	public void testBird() {
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = " my tichu ";

				AIEngine_third test = new AIEngine_third();

				// The id set here and the first argument of both messages below are the same
				// value, 1.
				test.setId(1);

				// Created before the hand but delivered after it.
				GameMsg tichuMsg = new GameMsg(1, GameMsg.ACT_LARGE_TICHU);

				GameMsg setMsg = new GameMsg(1, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				setMsg.info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 0));
				setMsg.info.card.mCardList.add(new Card(5, 1));
				setMsg.info.card.mCardList.add(new Card(5, 2));
				setMsg.info.card.mCardList.add(new Card(6, 0));
				setMsg.info.card.mCardList.add(new Card(8, 0));
				setMsg.info.card.mCardList.add(new Card(9, 0));
				setMsg.info.card.mCardList.add(new Card(11, 1));
				setMsg.info.card.mCardList.add(new Card(13, 0));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));

				test.receiveMsg(setMsg);

				test.receiveMsg(tichuMsg);

				GameMsg ret = test.requestBird();

				// Expects the first value in arg to be 2.
				check(ret.arg.get(0).intValue(), 2);

				return true;
			}
		});
	}

	@Override
	public void setTest() {
		testTichu();
		testFoe();
		testBird();
	}

}
