/*
 * Registers minHand test cases in mTest, one anonymous TestSuite per case, grouped by the kind of
 * hand to beat: single, pair, straight, full house and bomb. Each case builds a base HandInfo, a
 * requested rank and a hand-filled CardDeck, calls CardHand.minHand, and compares the returned
 * fields through check or expects null. Across the cases, minHand is expected to return a hand
 * that beats the base and contains the requested rank, or null when the deck allows none.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.CardHand.HandInfo;

/**
 * Cases exist only after setTest has run and appended them.
 */
public class TestMinHand2 extends TestAbstract{

	@Override
	public void setTest() {
		// Each call appends its cases to mTest, so the list order follows these calls.
		testSingle();		
		testPair();
		testStraight();
		testFullhouse();
		testBomb();
	}
	
	public void testSingle() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req single";
				// The base tops at 6, and the deck's 7 both beats it and matches request 7, so a
				// plain single 7 is expected without the BONG card.
				HandInfo base = new HandInfo(1,1,6,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 1);
				check(ret.straight, 1);
				check(ret.top,7);
				check(ret.joker,false);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req single fail";
				HandInfo base = new HandInfo(1,1,6,false);
				// The deck's 5 matches the request but cannot beat the base top of 6. The 7, 8 and
				// 9 could beat it but lack the requested rank, so null is expected.
				int request = 5;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(5,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret,null);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req single fail";
				HandInfo base = new HandInfo(1,1,6,false);
				// Same base and request as the first case, but the deck has no 7. The 8 and 9
				// would beat 6, yet null is expected because the requested rank is absent.
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret,null);
				return true;
			}
		});	
	}
	
	public void testPair() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "pair";
				// Only the two 14s can beat a pair topped at 13, and they also match the request.
				HandInfo base = new HandInfo(2,1,13,false);
				int request = 14;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
				deck.mCardList.add(new Card(14,1));
				deck.mCardList.add(new Card(14,2));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 2);
				check(ret.straight, 1);
				check(ret.top,14);
				check(ret.joker,false);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "pair joker";
				// Only one 14 is present, so the BONG card must fill the second slot and joker
				// comes back true.
				HandInfo base = new HandInfo(2,1,13,false);
				int request = 14;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
				deck.mCardList.add(new Card(14,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 2);
				check(ret.straight, 1);
				check(ret.top, 14);
				check(ret.joker,true);

				return true;
			}
		});	
	}
	
	public void testStraight() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req straight";
				// A length-5 straight above top 8 that holds 7 could end at 9, but that needs both
				// 5 and 6. Ending at 10 needs only 6, which the BONG fills. So top 10 with joker
				// true is expected, even though 7 to 11 is complete.
				HandInfo base = new HandInfo(1,5,8,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(11,1));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 1);
				check(ret.straight, 5);
				check(ret.top,10);
				check(ret.joker,true);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req straight joker";
				// Length 6 shifts the window. Ending at 10 lacks both 5 and 6, while 6 to 11 lacks
				// only 6, so top 11 with joker true is expected.
				HandInfo base = new HandInfo(1,6,8,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(11,1));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 1);
				check(ret.straight, 6);
				check(ret.top,11);
				check(ret.joker,true);
				return true;
			}
		});	

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req straight fail";
				// Above top 11, a length-5 straight must end at 12 or higher and so starts at 8 or
				// higher. It can never hold the requested 7, and null is expected.
				HandInfo base = new HandInfo(1,5,11,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(8,1));
				deck.mCardList.add(new Card(9,1));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(11,1));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret,null);
	
				return true;
			}
		});	

	}
	
	public void testFullhouse() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req fullhouse joker";
				// The expected tops read as triple rank times 100 plus pair rank. Here 10, 10 and
				// the BONG form the triple and 7, 7 the pair, giving 1007 with joker true.
				HandInfo base = new HandInfo(5,2,503,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(7,1));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(10,2));
							
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 5);
				check(ret.straight, 2);
				check(ret.top,1007);
				check(ret.joker,true);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req fullhouse";
				// With three 7s no BONG is needed: triple 7 and pair 10 give 710, joker false.
				HandInfo base = new HandInfo(5,2,503,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(7,1));
				deck.mCardList.add(new Card(7,2));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(10,2));
							
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 5);
				check(ret.straight, 2);
				check(ret.top,710);
				check(ret.joker,false);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req fullhouse false";
				HandInfo base = new HandInfo(5,2,503,false);
				// The deck has no 6, so the winning 7-7-7-10-10 is not accepted and null is
				// expected.
				int request = 6;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(7,1));
				deck.mCardList.add(new Card(7,2));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(10,2));
							
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret, null);
				return true;
			}
		});	
		
	
		
	}
	
	public void testBomb() {
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req Bomb on Single";
				// No single 7 can beat the base top of 11, so the four 7s are the expected answer:
				// pair 4, top 7, hand 5.
				HandInfo base = new HandInfo(1,1,11,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(7,1));
				deck.mCardList.add(new Card(7,2));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(10,2));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 4);
				check(ret.straight, 1);
				check(ret.top,7);
				check(ret.joker,false);
				check(ret.hand,5);

				return true;
			}
		});	
		
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req Bomb on Fullhouse";
				// Cards 7 through 12 all share suit 0. The expected answer uses all six with top
				// 12 and leaves the BONG unused.
				HandInfo base = new HandInfo(5,2,503,false);
				int request = 7;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(8,0));
				deck.mCardList.add(new Card(9,0));
				deck.mCardList.add(new Card(10,0));
				deck.mCardList.add(new Card(11,0));
				deck.mCardList.add(new Card(12,0));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.pair, 1);
				check(ret.straight, 6);
				check(ret.top, 12);
				check(ret.joker,false);
				check(ret.hand,5);
				return true;
			}
		});	
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "req Bomb fail";
				HandInfo base = new HandInfo(5,2,503,false);
				// Four 7s are present, but the requested 6 is not, so null is expected.
				int request = 6;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(7,1));
				deck.mCardList.add(new Card(7,2));
				deck.mCardList.add(new Card(7,3));
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(10,2));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret, null);
				return true;
			}
		});	
		
		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "Bomb on Straight";
				HandInfo base = new HandInfo(1,5,9,false);
				// hand is set after construction, giving the base the same value 5 that the bomb
				// results report.
				base.hand = 5;
				int request = 8;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(8,0));
				deck.mCardList.add(new Card(9,0));
				deck.mCardList.add(new Card(10,0));
				deck.mCardList.add(new Card(11,0));
				deck.mCardList.add(new Card(12,0));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret.hand,5);
				check(ret.top, 12);
				check(ret.straight,6);
				return true;
			}
		});	

		mTest.add(new TestSuite() {
			@Override
			public boolean test() {
				name = "Bomb on Straight";
				HandInfo base = new HandInfo(1,5,9,false);
				base.hand = 5;
				int request = 8;
				
				CardDeck deck = new CardDeck();
				deck.mCardList.add(new Card(2,1));
				deck.mCardList.add(new Card(7,0));
				deck.mCardList.add(new Card(8,0));
				deck.mCardList.add(new Card(9,0));
				// This case matches the previous one except that the 10 has suit 1, breaking the
				// suit-0 run, and null is now expected.
				deck.mCardList.add(new Card(10,1));
				deck.mCardList.add(new Card(11,0));
				deck.mCardList.add(new Card(12,0));
								
				HandInfo ret = CardHand.minHand(base, deck, request);
				check(ret, null);
				return true;
			}
		});	
	}
}
