/*
 * Registers Tichu-call cases and one multi-step play sequence for the Tichu AI engine. Each case
 * builds its own engine and sets its hand with an ACT_SET_HAND message. In testTmp the engine's
 * own replies are fed back to it, each followed by an ACT_EARN_POINT message, before the next
 * request, so every request depends on the messages delivered before it. setTest queues testTichu
 * and then testTmp.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.AIEngine_tichu;

public class TestAI_tichu extends TestAbstract {

	public void testTichu() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " small ";

				AIEngine_tichu test = new AIEngine_tichu();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// Fourteen cards including BONG and YONG, with three identical Card(3, 2) entries.
				setMsg.info.card.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(13, 1));
				setMsg.info.card.mCardList.add(new Card(10, 0));
				setMsg.info.card.mCardList.add(new Card(9, 1));
				setMsg.info.card.mCardList.add(new Card(8, 3));
				setMsg.info.card.mCardList.add(new Card(7, 1));
				setMsg.info.card.mCardList.add(new Card(6, 1));
				setMsg.info.card.mCardList.add(new Card(3, 2));
				setMsg.info.card.mCardList.add(new Card(3, 2));
				setMsg.info.card.mCardList.add(new Card(3, 2));
				setMsg.info.card.mCardList.add(new Card(2, 3));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestSmallTichu();
				
				// The small case passes only if the reply type equals ACT_SMALL_TICHU.
				check(ret.type, GameMsg.ACT_SMALL_TICHU);

				return true;
			}

		});
		
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " large ";

				AIEngine_tichu test = new AIEngine_tichu();

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// Eight cards, among them YONG, two of type 14 and two of type 13.
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(13, 1));
				setMsg.info.card.mCardList.add(new Card(13, 0));
				setMsg.info.card.mCardList.add(new Card(3, 2));
				setMsg.info.card.mCardList.add(new Card(3, 2));
				setMsg.info.card.mCardList.add(new Card(2, 3));

				test.receiveMsg(setMsg);

				GameMsg ret = test.requestLargeTichu();

				check(ret.type, GameMsg.ACT_LARGE_TICHU);

				return true;
			}

		});
	}

	/**
	 * Plays three turns in a row from one hand and checks the card led each time.
	 */
	public void testTmp() {

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = " small ";

				AIEngine_tichu test = new AIEngine_tichu();

				// A single earn message is reused after each of the three plays.
				GameMsg earnMsg = new GameMsg(0, GameMsg.ACT_EARN_POINT);

				GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
				setMsg.info = new CardHand.HandInfo(1, 1, 1, false);

				// Fourteen cards holding DOG, YONG, BIRD and four cards of type 14.
				setMsg.info.card.mCardList.add(new Card(Card.DOG, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
				setMsg.info.card.mCardList.add(new Card(14, 0));
				setMsg.info.card.mCardList.add(new Card(14, 1));
				setMsg.info.card.mCardList.add(new Card(14, 2));
				setMsg.info.card.mCardList.add(new Card(14, 3));
				setMsg.info.card.mCardList.add(new Card(13, 1));
				setMsg.info.card.mCardList.add(new Card(13, 2));
				setMsg.info.card.mCardList.add(new Card(12, 0));
				setMsg.info.card.mCardList.add(new Card(11, 1));
				setMsg.info.card.mCardList.add(new Card(11, 2));
				setMsg.info.card.mCardList.add(new Card(8, 0));
				setMsg.info.card.mCardList.add(new Card(6, 0));
				setMsg.info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));

				test.receiveMsg(setMsg);

				GameMsg ret2 = test.requestSmallTichu();

				// Expects reply type 9 to the small Tichu request, which differs from the
				// ACT_SMALL_TICHU expected in testTichu.
				check(ret2.type, 9);

				GameMsg ret = test.requestPlay(0);

				check(ret.info.card.mCardList.size(), 1);
				// The first lead is expected to be a single card of type 1.
				check(ret.info.card.mCardList.get(0).type, 1);

				// The engine's own play is handed back to it, followed by the earn message, before
				// it is asked again.
				test.receiveMsg(ret);
				
				test.receiveMsg( earnMsg );

				ret = test.requestPlay(0);

				check(ret.info.card.mCardList.size(), 1);
				// The second lead is expected to be a single card of type 22, and the third a
				// single card of type 6.
				check(ret.info.card.mCardList.get(0).type, 22);
				
				test.receiveMsg(ret);
				
				test.receiveMsg( earnMsg );				

				ret = test.requestPlay(0);

				check(ret.info.card.mCardList.size(), 1);
				check(ret.info.card.mCardList.get(0).type, 6);
				
				test.receiveMsg(ret);
				
				test.receiveMsg( earnMsg );				

				return true;
			}

		});

	}

	@Override
	public void setTest() {
		testTichu();
		testTmp();
	}

}
