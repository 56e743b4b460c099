/*
 * Tests CardHand.justHand by adding one anonymous TestSuite per case to the inherited mTest list.
 * Each case builds a fresh CardDeck by appending cards straight to mCardList, calls justHand once,
 * and passes result fields with expected values to the inherited check. The expected values set
 * the encoding: pair is cards per rank, straight is how many consecutive ranks, and top is the
 * highest rank, or triple rank times 100 plus pair rank for full houses. A null result marks a
 * rejected combination, and joker is expected true whenever Card.BONG is in the deck.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;

/**
 * Supplies cases only; the fixture fields it uses (mTest, name, check) come from TestAbstract and
 * TestSuite.
 */
public class TestJustHand extends TestAbstract {

    @Override
    public void setTest() {

        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                // A lone rank-2 card: one card per rank, one rank, top equal to that rank.
                name = "true 112";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));

                // Every case reads fields off the result right after this call, so in positive
                // cases a null return would throw NullPointerException on the field read before
                // check is reached.
                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 1);
                check(ret.straight, 1);
                check(ret.top, 2);
                return true;
            }
        });

        // Two cards of rank 2 are expected to count as pair 2 with a single rank, so pair grows
        // with same-rank cards while straight stays 1.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "true 212";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 2);
                check(ret.straight, 1);
                check(ret.top, 2);
                return true;
            }
        });

        // Two ranks with two cards each, 2,2,3,3: pair 2 and straight 2, with top 3 as the higher
        // rank.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "true 223";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(3, 2));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 2);
                check(ret.straight, 2);
                check(ret.top, 3);
                return true;
            }
        });

        // Adds a lone 4 to 2,2,3,3, so the per-rank counts become 2,2,1; uneven counts are
        // expected to be rejected with null.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "221 false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(3, 2));
                deck.mCardList.add(new Card(4, 2));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret, null);
                return true;
            }
        });

        // Three 2s plus one 3 gives counts 3 and 1, which is expected to be rejected rather than
        // read as a full house.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "31 false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(2, 3));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret, null);
                return true;
            }
        });

        // Two 2s and one 5 are neither consecutive nor a valid count mix, so null is expected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "21 false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(5, 1));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret, null);
                return true;
            }
        });

        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                // Two 2s with three 5s: a full house is expected as pair 5 (all five cards),
                // straight 2 (two ranks), and top 5 * 100 + 2 = 502, with the rank holding three
                // cards placed in the hundreds.
                name = "fullhouse ";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(5, 1));
                deck.mCardList.add(new Card(5, 2));
                deck.mCardList.add(new Card(5, 3));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 5);
                check(ret.straight, 2);
                check(ret.top, 5 * 100 + 2);
                return true;
            }
        });

        // Three 2s with three 5s make six cards with counts 3 and 3, which is expected to be
        // rejected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "fullhouse false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(2, 3));
                deck.mCardList.add(new Card(5, 1));
                deck.mCardList.add(new Card(5, 2));
                deck.mCardList.add(new Card(5, 3));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret, null);
                return true;
            }
        });

        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                // With Card.BONG, 2,2 and 5,5 give the same result as the plain full house, 502,
                // so the extra card is expected to join the higher rank, 5, to make the triple.
                name = "fullhouse joker";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(5, 2));
                deck.mCardList.add(new Card(5, 3));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 5);
                check(ret.straight, 2);
                check(ret.top, 5 * 100 + 2);
                return true;
            }
        });

        // Three 2s, one 5 and Card.BONG: here the triple already exists, so the extra card fills
        // the 5 pair and top becomes 2 * 100 + 5 = 205.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "fullhouse joker";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(2, 3));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(5, 2));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 5);
                check(ret.straight, 2);
                // Comparing with the case above: the hundreds digit always follows the rank that
                // ends up with three cards, not the higher rank.
                check(ret.top, 2 * 100 + 5);
                return true;
            }
        });

        // Four cards of rank 2 plus Card.BONG leave no second rank to complete, so null is
        // expected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "fullhouse joker false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(2, 3));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(2, 0));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret, null);
                return true;
            }
        });

        // 3,4,5,7 with Card.BONG: the gap at 6 is expected to be filled, giving five consecutive
        // ranks 3 to 7, top 7 and joker true.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight joker";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(7, 1));
                deck.mCardList.add(new Card(3, 2));
                deck.mCardList.add(new Card(4, 3));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(5, 0));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 1);
                check(ret.straight, 5);
                check(ret.top, 7);
                check(ret.joker, true);
                return true;
            }
        });

        // 4,5,6,7 have no gap, so Card.BONG is expected to extend the run upward to 8, making top
        // 8 rather than 7.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight joker top";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(7, 1));
                deck.mCardList.add(new Card(6, 2));
                deck.mCardList.add(new Card(4, 3));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(5, 0));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 1);
                check(ret.straight, 5);
                check(ret.top, 8);
                check(ret.joker, true);
                return true;
            }
        });

        // 11 to 14 have no gap, but top is expected to stay 14, so Card.BONG extends downward to
        // 10; 14 acts as the ceiling for the run.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight joker bottom";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(14, 1));
                deck.mCardList.add(new Card(13, 2));
                deck.mCardList.add(new Card(11, 3));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(12, 0));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 1);
                check(ret.straight, 5);
                check(ret.top, 14);
                check(ret.joker, true);
                return true;
            }
        });

        // Card.BIRD with 2,3,4,5 is expected to form a five-card run with top 5 and joker false,
        // so Card.BIRD sits below 2 and does not count as the joker.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight bird";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(4, 3));
                deck.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
                deck.mCardList.add(new Card(3, 3));
                deck.mCardList.add(new Card(5, 0));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret.pair, 1);
                check(ret.straight, 5);
                check(ret.top, 5);
                check(ret.joker, false);
                return true;
            }
        });

        // 3,4,4,5,6 repeats rank 4 inside a run, which is expected to be rejected rather than
        // trimmed to 3 to 6.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(4, 2));
                deck.mCardList.add(new Card(5, 3));
                deck.mCardList.add(new Card(6, 3));
                deck.mCardList.add(new Card(4, 0));

                CardHand.HandInfo ret = CardHand.justHand(deck);

                check(ret, null);
                return true;
            }
        });

        // Runs are not capped at five cards: seven cards 3 to 9 added out of order are expected to
        // give straight 7 and top 9.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight 7";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(4, 2));
                deck.mCardList.add(new Card(5, 3));
                deck.mCardList.add(new Card(8, 3));
                deck.mCardList.add(new Card(9, 3));
                deck.mCardList.add(new Card(7, 3));
                deck.mCardList.add(new Card(6, 3));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret.pair, 1);
                check(ret.straight, 7);
                check(ret.top, 9);
                check(ret.joker, false);
                return true;
            }
        });

        // 3,4,5,7,8,9 with Card.BONG: the gap at 6 is filled, giving seven ranks 3 to 9, top 9 and
        // joker true.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight 7 joker";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(4, 2));
                deck.mCardList.add(new Card(5, 3));
                deck.mCardList.add(new Card(8, 3));
                deck.mCardList.add(new Card(9, 3));
                deck.mCardList.add(new Card(7, 3));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret.pair, 1);
                check(ret.straight, 7);
                check(ret.top, 9);
                check(ret.joker, true);
                return true;
            }
        });

        // 3 to 8 plus a 10 leave a gap at 9 with no card to fill it, so null is expected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "straight 7 false";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(4, 2));
                deck.mCardList.add(new Card(5, 3));
                deck.mCardList.add(new Card(8, 3));
                deck.mCardList.add(new Card(10, 3));
                deck.mCardList.add(new Card(7, 3));
                deck.mCardList.add(new Card(6, 3));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });

        // Card.DOG combined with any other card is expected to be rejected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "sp dog";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(Card.DOG, Card.SPECIAL));

                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });

        // Card.YONG combined with a normal card is also expected to be rejected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "sp yong";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(Card.YONG, Card.SPECIAL));

                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });

        // Card.BONG with a single 3 is expected to form a pair of 3s: pair 2, straight 1, top 3,
        // joker true.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "sp bong";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));

                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret.pair, 2);
                check(ret.straight, 1);
                check(ret.top, 3);
                check(ret.joker, true);
                return true;
            }
        });

        // Card.BONG alone is expected to be a valid single with top 20, a value above rank 14 used
        // in the straight cases.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "bong single";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));

                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret.pair, 1);
                check(ret.straight, 1);
                check(ret.top, 20);
                check(ret.joker, true);
                return true;
            }
        });

        // Card.BONG with two 3s is expected to form a triple: pair 3, top 3, joker true.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "sp bong";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(3, 2));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret.pair, 3);
                check(ret.straight, 1);
                check(ret.top, 3);
                check(ret.joker, true);
                return true;
            }
        });

        // Card.BIRD cannot pair with a 3, even though it can serve as the low end of a run.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "sp bird";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });

        // Card.BONG and Card.BIRD together are expected to be rejected, so Card.BONG does not pair
        // with Card.BIRD either.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "sp bird joker";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                deck.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });

        // Three 2s with Card.BONG would give four cards of one rank, and that is expected to be
        // rejected.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "bong 312";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 0));
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });

        // Two consecutive triples, 2,2,2 and 3,3,3, are expected to be rejected, unlike
        // consecutive pairs such as 2,2,3,3, which pass.
        mTest.add(new TestSuite() {
            @Override
            public boolean test() {
                name = "triple str";
                CardDeck deck = new CardDeck();
                deck.mCardList.add(new Card(2, 0));
                deck.mCardList.add(new Card(2, 1));
                deck.mCardList.add(new Card(2, 2));
                deck.mCardList.add(new Card(3, 0));
                deck.mCardList.add(new Card(3, 1));
                deck.mCardList.add(new Card(3, 2));
                CardHand.HandInfo ret = CardHand.justHand(deck);
                check(ret, null);
                return true;
            }
        });
    }

}
