/*
 * Registers test cases for the second AI engine. Each case builds a fresh engine and hands it
 * cards through an ACT_SET_HAND message, then asks for a play or a Tichu call and checks fields of
 * the returned GameMsg. testPlaySpecialCard and testTichu only queue their cases in mTest, and
 * setTest calls them in that order. No engine is shared between cases, so no state carries over
 * from one case to the next.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.AIEngine_second;

public class TestAI_second extends TestAbstract {

	/**
	 * Queues three play cases that each hold the special BIRD card and differ only in the rest of
	 * the hand.
	 */
	public void testPlaySpecialCard() {

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " bird ";

				// A new engine per case keeps the expected result independent of earlier cases.
				AIEngine_second test = new AIEngine_second();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				setMsg.info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 0));
				setMsg.info.card.mCardList.add(new Card(5, 0));

				// The hand is delivered before requestPlay so the engine has cards to choose from
				// when asked.
				test.receiveMsg(setMsg);

				GameMsg ret = test.requestPlay(0);

				// With BIRD, 4, 5 and 5 in hand, the case expects a one-card play whose card has
				// type 1, not the pair of fives or any larger set.
				check(ret.info.card.mCardList.size(), 1);
				check(ret.info.card.mCardList.get(0).type, 1);

				return true;
			}
		});

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " bird str ";

				AIEngine_second test = new AIEngine_second();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// BIRD together with 2, 3, 4 and 5 can form a five-card run, while 7 and 8 stand
				// apart from it.
				setMsg.info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(2, 0));
				setMsg.info.card.mCardList.add(new Card(3, 0));
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 1));
				setMsg.info.card.mCardList.add(new Card(7, 0));
				setMsg.info.card.mCardList.add(new Card(8, 1));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestPlay(0);

				// The expected answer is exactly five cards, with a card of type 1 first in the
				// returned list.
				check(ret.info.card.mCardList.size(), 5);
				check(ret.info.card.mCardList.get(0).type, 1);

				return true;
			}
		});

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " bird str ";

				AIEngine_second test = new AIEngine_second();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				setMsg.info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(2, 0));
				setMsg.info.card.mCardList.add(new Card(3, 0));
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 1));
				// Same hand as the case before plus a BONG card. The expected result is unchanged,
				// so the extra special card must not alter the choice.
				setMsg.info.card.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(7, 0));
				setMsg.info.card.mCardList.add(new Card(8, 1));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestPlay(0);

				check(ret.info.card.mCardList.size(), 5);
				check(ret.info.card.mCardList.get(0).type, 1);

				return true;
			}
		});
	}

	/**
	 * Queues one small and one large Tichu case, each checked only on the type of the returned
	 * message.
	 */
	public void testTichu() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " small ";

				AIEngine_second test = new AIEngine_second();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// Thirteen cards, among them three of type 14 and the YONG card.
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 3));
				setMsg.info.card.mCardList.add(new Card(5, 0));
				setMsg.info.card.mCardList.add(new Card(6, 0));
				setMsg.info.card.mCardList.add(new Card(7, 2));
				setMsg.info.card.mCardList.add(new Card(8, 0));
				setMsg.info.card.mCardList.add(new Card(9, 0));
				setMsg.info.card.mCardList.add(new Card(10, 0));
				setMsg.info.card.mCardList.add(new Card(13, 0));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(14, 2));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestSmallTichu();

				// Only the message type is checked, not any card content of the reply.
				check(ret.type, GameMsg.ACT_SMALL_TICHU);

				return true;
			}

		});

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " large ";

				AIEngine_second test = new AIEngine_second();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// Eight cards, among them two of type 14 and the YONG card.
				setMsg.info.card.mCardList.add(new Card(4, 0));
				setMsg.info.card.mCardList.add(new Card(5, 2));
				setMsg.info.card.mCardList.add(new Card(5, 3));
				setMsg.info.card.mCardList.add(new Card(5, 0));
				setMsg.info.card.mCardList.add(new Card(13, 0));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestLargeTichu();

				check(ret.type, GameMsg.ACT_LARGE_TICHU);

				return true;
			}

		});
	}

	@Override
	public void setTest() {

		// Order here fixes the order in which the cases sit in mTest.
		testPlaySpecialCard();
		testTichu();

	}

}
