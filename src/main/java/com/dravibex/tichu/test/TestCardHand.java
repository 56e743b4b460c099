/*
 * Registers the unit cases for hand comparison and bomb detection. Each anonymous TestSuite sets a
 * name and builds one or two HandInfo objects, sometimes adding cards to card.mCardList. It then
 * calls either HandInfo.isStrongerThan or the static CardHand.setBombInfo and passes the outcome,
 * together with the expected value, to check. Cases with a "rev" suffix swap the two operands so
 * that ordering is covered in both directions.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.CardHand.HandInfo;

public class TestCardHand extends TestAbstract {



	/**
	 * Appends every case to mTest in a fixed order: first the comparisons, then bomb detection,
	 * then straight detection.
	 */
	@Override
	public void setTest() {



		//bomb
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb st";

				// Only the first hand gets hand = 5, the value the setBombInfo cases below expect
				// for a bomb. It is expected to beat the unmarked hand even though its third
				// argument is smaller (7 against 9).
				HandInfo pfrontIn = new HandInfo(1, 5, 7, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(1, 5, 9, false);

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb 4";

				// Same as above, but the bomb side is built as (4, 1, ...) instead of (1, 5, ...),
				// so both shapes marked hand = 5 must beat a plain hand.
				HandInfo pfrontIn = new HandInfo(4, 1, 7, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(1, 5, 9, false);

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});


		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 1";

				// Both hands are marked as bombs and share their first two arguments. The larger
				// third argument is expected to win: 7 against 9 gives false here and true in the
				// reversed case.
				HandInfo pfrontIn = new HandInfo(4, 1, 7, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(4, 1, 9, false);
				selectedIn.hand = 5;

				check(pfrontIn.isStrongerThan(selectedIn), false);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 1 rev";

				HandInfo pfrontIn = new HandInfo(4, 1, 9, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(4, 1, 7, false);
				selectedIn.hand = 5;

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 2";

				// The third arguments are equal (7), but the second argument is 6 against 5, and
				// the larger second argument is expected to win.
				HandInfo pfrontIn = new HandInfo(1, 6, 7, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(1, 5, 7, false);
				selectedIn.hand = 5;

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 2 rev";

				HandInfo pfrontIn = new HandInfo(1, 5, 7, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(1, 6, 7, false);
				selectedIn.hand = 5;

				check(pfrontIn.isStrongerThan(selectedIn), false);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 3";

				// A (1, 5, 6) bomb is expected to beat a (4, 1, 10) bomb even though 6 < 10, so
				// this shape outranks the third argument across kinds.
				HandInfo pfrontIn = new HandInfo(1, 5, 6, false);
				pfrontIn.hand = 5;
				HandInfo selectedIn = new HandInfo(4, 1, 10, false);
				selectedIn.hand = 5;

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 4";

				HandInfo pfrontIn = new HandInfo(1, 5, 6, false);
				pfrontIn.hand = 5;
				// All constructor arguments are equal, so the tie falls to the added cards. A 6
				// with second value 3 is expected to beat one with 2 and, in the reversed case, to
				// lose to one with 4.
				pfrontIn.card.mCardList.add(new Card(6,3));
				HandInfo selectedIn = new HandInfo(1, 5, 6, false);
				selectedIn.hand = 5;
				selectedIn.card.mCardList.add(new Card(6,2));

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "bomb vs bomb 4 rev";

				HandInfo pfrontIn = new HandInfo(1, 5, 6, false);
				pfrontIn.hand = 5;
				pfrontIn.card.mCardList.add(new Card(6,3));
				HandInfo selectedIn = new HandInfo(1, 5, 6, false);
				selectedIn.hand = 5;
				selectedIn.card.mCardList.add(new Card(6,4));

				check(pfrontIn.isStrongerThan(selectedIn), false);
				return true;
			}
		});
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "joker bong ";

				// The fourth argument is true only for the first hand, which holds a plain 6
				// against the BONG special; that hand is expected to win.
				HandInfo pfrontIn = new HandInfo(1, 1, 5, true);
				pfrontIn.card.mCardList.add(new Card(6,3));
				HandInfo selectedIn = new HandInfo(1, 1, 5, false);
				selectedIn.card.mCardList.add(new Card(Card.BONG, Card.SPECIAL));

				check(pfrontIn.isStrongerThan(selectedIn), true);
				return true;
			}
		});

		//--------------------------------------//
		// test checkBomb
		//--------------------------------------//
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "checkBomb 4 ";

				// Four 6s with second values 0 to 3; setBombInfo is expected to set hand to 5.
				HandInfo info = new HandInfo(4, 1, 6, false);

				info.card.mCardList.add(new Card(6,0));
				info.card.mCardList.add(new Card(6,1));
				info.card.mCardList.add(new Card(6,2));
				info.card.mCardList.add(new Card(6,3));


				CardHand.setBombInfo(info);

				check(info.hand, 5);
				return true;
			}
		});

		//--------------------------------------//
		// test checkBomb bong
		//--------------------------------------//
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "checkBomb 4 bong";

				// Three 6s plus the BONG special, built with the fourth argument true, must not
				// count as a bomb, so hand is expected to stay 0.
				HandInfo info = new HandInfo(4, 1, 6, true);

				info.card.mCardList.add(new Card(6,0));
				info.card.mCardList.add(new Card(6,1));
				info.card.mCardList.add(new Card(6,2));
				info.card.mCardList.add(new Card(Card.BONG, Card.SPECIAL));


				CardHand.setBombInfo(info);

				check(info.hand, 0);
				return true;
			}
		});

		//--------------------------------------//
		// test checkBomb false
		//--------------------------------------//
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "checkBomb 4 false";

				// Only three 6s, built with first argument 3, are expected to leave hand at 0.
				HandInfo info = new HandInfo(3, 1, 6, true);

				info.card.mCardList.add(new Card(6,0));
				info.card.mCardList.add(new Card(6,1));
				info.card.mCardList.add(new Card(6,2));


				CardHand.setBombInfo(info);

				check(info.hand, 0);
				return true;
			}
		});

		//--------------------------------------//
		// test case 5 straight true
		//--------------------------------------//
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "checkBomb str true";

				// Five consecutive ranks 2 to 6, all with second value 0, are expected to give
				// hand = 5, the same as four of a kind.
				HandInfo info = new HandInfo(1, 5, 6, false);

				info.card.mCardList.add(new Card(2,0));
				info.card.mCardList.add(new Card(3,0));
				info.card.mCardList.add(new Card(4,0));
				info.card.mCardList.add(new Card(5,0));
				info.card.mCardList.add(new Card(6,0));


				CardHand.setBombInfo(info);

				check(info.hand, 5);
				return true;
			}
		});
		//--------------------------------------//
		// test case 7 straight true
		//--------------------------------------//
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "checkBomb str true";

				// A run of seven (2 to 8) is also expected to give 5, so runs longer than five are
				// accepted.
				HandInfo info = new HandInfo(1, 7, 8, false);

				info.card.mCardList.add(new Card(2,0));
				info.card.mCardList.add(new Card(3,0));
				info.card.mCardList.add(new Card(4,0));
				info.card.mCardList.add(new Card(5,0));
				info.card.mCardList.add(new Card(6,0));
				info.card.mCardList.add(new Card(7,0));
				info.card.mCardList.add(new Card(8,0));


				CardHand.setBombInfo(info);

				check(info.hand, 5);
				return true;
			}
		});
		//--------------------------------------//
		// test case 5 straight false
		//--------------------------------------//
		mTest.add(new TestSuite() {

			@Override
			public boolean test() {
				name = "checkBomb str false";

				// The BIRD special followed by 2 to 5, all with second value 0, is expected not to
				// count, leaving hand at 0.
				HandInfo info = new HandInfo(1, 5, 5, false);

				info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
				info.card.mCardList.add(new Card(2,0));
				info.card.mCardList.add(new Card(3,0));
				info.card.mCardList.add(new Card(4,0));
				info.card.mCardList.add(new Card(5,0));

				CardHand.setBombInfo(info);

				check(info.hand, 0);
				return true;
			}
		});
	}
}
