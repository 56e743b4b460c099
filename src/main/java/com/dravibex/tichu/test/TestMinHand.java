/*
 * Checks CardHand.minHand, which takes a HandInfo describing the hand to beat and a CardDeck and
 * returns the HandInfo it picks, or null when no pick is made. Each group method adds anonymous
 * TestSuite objects to the inherited mTest list, and each suite builds its own deck and request,
 * calls minHand once and compares result fields through check. setTest runs every group so all
 * suites are added together. Each test() returns true, so pass or fail depends only on check.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.CardHand.HandInfo;

public class TestMinHand extends TestAbstract {

  /**
   * Covers singles, runs, pairs and triples. In each case the result either reports the expected
   * fields or is null when the deck has nothing the test accepts.
   */
  public void testBasic(){
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "1,1";
        // The deck holds two cards each of 2, 3 and 4, so the lowest card above the requested 1 is
        // a 2 and the expected top is 2.
        HandInfo info = new HandInfo(1,1,1,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(4,1));
        deck.mCardList.add(new Card(4,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 1);
        check(ret.top, 2);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "1,1 fail";
        // The request's third argument is 13 and the deck's highest first argument is also 13, so
        // nothing in the deck ranks above it and null is expected.
        HandInfo info = new HandInfo(1,1,13,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(13,1));
        deck.mCardList.add(new Card(13,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret,null);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "1,1 bong";
        // With 4 as the deck's highest first argument plus a BONG, the expected result has joker
        // set, a one-card list in ret.card and still reports top 4.
        HandInfo info = new HandInfo(1,1,4,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(4,1));
        deck.mCardList.add(new Card(4,2));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 1);
        check(ret.top, 4);
        check(ret.joker,true);
        check(ret.card.mCardList.size(), 1);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "1,3";
        // The pairs of 2, 3 and 4 allow a three-card run 2-3-4, so straight 3 with top 4 is
        // expected.
        HandInfo info = new HandInfo(1,3,3,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(4,1));
        deck.mCardList.add(new Card(4,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 3);
        check(ret.top, 4);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "1,3 fail";
        // The 4 is replaced by a 5, so 2-3-5 has a gap and no three-card run can be built.
        HandInfo info = new HandInfo(1,3,3,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(5,1));
        deck.mCardList.add(new Card(5,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret,null);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "2,2 true";
        // A two-pair run is wanted; the pairs of 3 and 4 form one topping at 4, above the
        // requested 3.
        HandInfo info = new HandInfo(2,2,3,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(4,1));
        deck.mCardList.add(new Card(4,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 2);
        check(ret.straight, 2);
        check(ret.top, 4);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "2,2 fail";
        // The same deck against a request ending at 4: the highest two-pair run only reaches 4, so
        // null is expected.
        HandInfo info = new HandInfo(2,2,4,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(3,1));
        deck.mCardList.add(new Card(3,2));
        deck.mCardList.add(new Card(4,1));
        deck.mCardList.add(new Card(4,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret,null);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "3,1, 6 true";
        // The triple of 7 beats the requested 6 and the triple of 2 does not, so top 7 is
        // expected.
        HandInfo info = new HandInfo(3,1,6,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(2,3));
        deck.mCardList.add(new Card(7,1));
        deck.mCardList.add(new Card(7,2));
        deck.mCardList.add(new Card(7,3));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 3);
        check(ret.straight, 1);
        check(ret.top, 7);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "3,1, 6 fail";
        // Only two 7s remain, so no triple beats 6 and the result must be null.
        HandInfo info = new HandInfo(3,1,6,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(2,2));
        deck.mCardList.add(new Card(2,3));
        deck.mCardList.add(new Card(7,1));
        deck.mCardList.add(new Card(7,3));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret,null);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "bong work";
        // The deck has a plain 7 that beats the requested 6, and the expected result uses it with
        // joker false, leaving the BONG unused.
        HandInfo info = new HandInfo(1,1,6,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(7,3));
        deck.mCardList.add(new Card(8,1));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 1);
        check(ret.top, 7);
        check(ret.joker, false);
        return true;
      }
    });
  }

  /**
   * Same request as the last basic case with an extra 9 added; the pick stays at 7, the lowest
   * card above 6, not a higher one.
   */
  public void testSingle(){
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req single";
        HandInfo info = new HandInfo(1,1,6,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(7,3));
        deck.mCardList.add(new Card(8,1));
        deck.mCardList.add(new Card(9,1));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 1);
        check(ret.top, 7);
        check(ret.joker, false);
        return true;
      }
    });
  }
  public void testStraight(){
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req straight";
        // The deck has 7 to 11 in sequence plus a BONG. The expected five-card run tops at 10 with
        // joker set, not the natural 7-11 run that would top at 11, so a lower top reached with
        // the BONG is preferred.
        HandInfo info = new HandInfo(1,5,8,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(7,3));
        deck.mCardList.add(new Card(8,1));
        deck.mCardList.add(new Card(9,1));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(11,1));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 5);
        check(ret.top, 10);
        check(ret.joker, true);
        return true;
      }
    });
  }
  /**
   * In these cases the expected top equals the triple's first argument times 100 plus the pair's.
   * For example, three 7s and two 10s give 7 * 100 + 10 = 710.
   */
  public void testFullhouse(){
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req fullhouse joker";
        // Only two 7s and two 10s are present, so a triple needs the BONG. Two 10s plus the BONG
        // over two 7s gives 10 * 100 + 7 = 1007, which beats the requested 503.
        HandInfo info = new HandInfo(5,2,503,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(7,1));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(10,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 5);
        check(ret.straight, 2);
        check(ret.top, 1007);
        check(ret.joker, true);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req fullhouse";
        // Here three real 7s exist, so the full house 7 over 10 gives 710 without the BONG, which
        // is below the 1007 a BONG triple of 10 would give.
        HandInfo info = new HandInfo(5,2,503,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(7,1));
        deck.mCardList.add(new Card(7,2));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(10,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 5);
        check(ret.straight, 2);
        check(ret.top, 710);
        check(ret.joker, false);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req fullhouse ";
        // Against a lower request of 302, the triple of 5 with the pair of 10 gives 510 and is
        // accepted.
        HandInfo info = new HandInfo(5,2,302,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(5,0));
        deck.mCardList.add(new Card(5,1));
        deck.mCardList.add(new Card(5,2));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(10,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 5);
        check(ret.straight, 2);
        check(ret.top, 510);
        check(ret.joker, false);
        return true;
      }
    });
  }
  /**
   * Cases where the expected result has hand 5, including ones where the request could not
   * otherwise be met.
   */
  public void testBomb(){
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req Bomb on Single";
        // No single card beats 11 (the highest is 10), so the expected answer is the four 7s: pair
        // 4, top 7, hand 5.
        HandInfo info = new HandInfo(1,1,11,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(7,1));
        deck.mCardList.add(new Card(7,2));
        deck.mCardList.add(new Card(7,3));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(10,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 4);
        check(ret.straight, 1);
        check(ret.top, 7);
        check(ret.joker, false);
        check(ret.hand, 5);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req Bomb on Fullhouse";
        // The 7 to 12 cards all share second argument 0, and the expected answer is the full
        // six-card run (straight 6, top 12) with hand 5, not a full house, since no triple exists.
        HandInfo info = new HandInfo(5,2,503,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(8,0));
        deck.mCardList.add(new Card(9,0));
        deck.mCardList.add(new Card(10,0));
        deck.mCardList.add(new Card(11,0));
        deck.mCardList.add(new Card(12,0));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.pair, 1);
        check(ret.straight, 6);
        check(ret.top, 12);
        check(ret.joker, false);
        check(ret.hand, 5);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "req Bomb fail";
        // Four 7s are present, but a full house 7 over 10 (710) beats 503 by itself, so that is
        // expected instead of the four 7s.
        HandInfo info = new HandInfo(5,2,503,false);
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(7,1));
        deck.mCardList.add(new Card(7,2));
        deck.mCardList.add(new Card(7,3));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(10,2));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.straight, 2);
        check(ret.pair, 5);
        check(ret.top, 710);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "Bomb on Straight";
        // The request's hand field is set to 5 after construction, and the six cards with second
        // argument 0 from 7 to 12 still give straight 6, top 12, hand 5.
        HandInfo info = new HandInfo(1,5,9,false);
        info.hand = 5;
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(8,0));
        deck.mCardList.add(new Card(9,0));
        deck.mCardList.add(new Card(10,0));
        deck.mCardList.add(new Card(11,0));
        deck.mCardList.add(new Card(12,0));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret.hand, 5);
        check(ret.top, 12);
        check(ret.straight, 6);
        return true;
      }
    });
    mTest.add(new TestSuite(){
      @Override public boolean test(){
        name = "Bomb on Straight";
        // The same request as the case above. The 10 now has second argument 1, so the cards with
        // second argument 0 are 7, 8, 9 and 11, 12 with a gap, and null is expected.
        HandInfo info = new HandInfo(1,5,9,false);
        info.hand = 5;
        CardDeck deck = new CardDeck();
        deck.mCardList.add(new Card(2,1));
        deck.mCardList.add(new Card(7,0));
        deck.mCardList.add(new Card(8,0));
        deck.mCardList.add(new Card(9,0));
        deck.mCardList.add(new Card(10,1));
        deck.mCardList.add(new Card(11,0));
        deck.mCardList.add(new Card(12,0));
        HandInfo ret = CardHand.minHand(info, deck);
        check(ret,null);
        return true;
      }
    });
  }
  /**
   * Calls every group in turn; suites are added in this order, and a group left out here adds no
   * suites to mTest.
   */
  @Override
  public void setTest(){
    testBasic();
    testSingle();
    testStraight();
    testFullhouse();
    testBomb();
  }
}
