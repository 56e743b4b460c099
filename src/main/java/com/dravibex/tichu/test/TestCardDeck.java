/*
 * Checks that CardDeck.sort orders cards by ascending type and that sortRev gives the exact
 * reverse order. Both cases fill a deck's mCardList directly, sort it and check type and subtype
 * by index. setTest queues only testSort.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;

public class TestCardDeck extends TestAbstract {

	public void testSort() {

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {

				name = "sort";

				CardDeck test = new CardDeck();

				// Two cards share type 2 but differ in subtype (1 and 2), which tests how ties are
				// ordered.
				test.mCardList.add(new Card(3, 2));
				test.mCardList.add(new Card(2, 1));
				test.mCardList.add(new Card(1, 2));
				test.mCardList.add(new Card(2, 2));
				
				// Input types 3, 2, 1, 2 are expected to come out as 1, 2, 2, 3, with the
				// subtype-1 card of type 2 at index 1.
				test.sort();

				check(test.mCardList.get(0).type, 1);
				check(test.mCardList.get(1).type, 2);
				check(test.mCardList.get(1).subtype, 1);
				check(test.mCardList.get(2).type, 2);
				check(test.mCardList.get(3).type, 3);

				return true;

			}
		});

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {

				name = "sortrev";

				CardDeck test = new CardDeck();

				test.mCardList.add(new Card(3, 2));
				test.mCardList.add(new Card(2, 1));
				test.mCardList.add(new Card(1, 2));
				test.mCardList.add(new Card(2, 2));
				
				// The same input is expected to come out as 3, 2, 2, 1, with the subtype-1 card at
				// index 2, the mirror of the sort result.
				test.sortRev();

				check(test.mCardList.get(3).type, 1);
				check(test.mCardList.get(2).type, 2);
				check(test.mCardList.get(2).subtype, 1);
				check(test.mCardList.get(1).type, 2);
				check(test.mCardList.get(0).type, 3);

				return true;

			}
		});

	}

	@Override
	public void setTest() {
		testSort();

	}

}
