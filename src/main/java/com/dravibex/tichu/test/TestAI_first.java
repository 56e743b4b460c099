/*
 * Registers scenario tests for AIEngine_first, which is driven only through messages and requests.
 * Each scenario builds a new engine and feeds it a hand in an ACT_SET_HAND message. Some scenarios
 * also send a tichu or discard message. The scenario then calls requestExchangeSelect or
 * requestPlay(int) and compares fields of the returned GameMsg's info with expected numbers.
 * setTest gathers every group into the inherited mTest list, so this class holds no state of its
 * own beyond what TestAbstract supplies.
 */
package com.dravibex.tichu.test;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.AIEngine_first;

/**
 * Each public method adds anonymous TestSuite objects to mTest; nothing runs when a method is
 * called, the suites only run once the inherited machinery invokes their test().
 */
public class TestAI_first extends TestAbstract {
    /**
     * Five exchange scenarios; each one reads positions 0, 1 and 2 of the returned card list, so
     * both which three cards come back and their order are part of what is expected.
     */
    public void testExchange() {

        // Four plain cards in a row: with only four cards, the three picks must come from these,
        // and the expected order is 3, 5, 4 rather than ascending.
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "simple";
                // A new engine per suite keeps one scenario's hand and messages from leaking into
                // the next.
                AIEngine_first engine = new AIEngine_first();
                {

                    // The hand message is built with 0 as its first argument and an info of
                    // HandInfo(1, 1, 1, false), whose card list starts empty and is filled card by
                    // card below.
                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    // The hand must be delivered before any request, since requestExchangeSelect
                    // and requestPlay work from whatever hand the engine has received.
                    engine.receiveMsg(setMsg);
                }
                // Trace: hand 3,4,5,6 → expected selection [3, 5, 4]; only the card type of each
                // entry is compared, not its second constructor argument.
                GameMsg ret = engine.requestExchangeSelect();
                check(ret.info.card.mCardList.get(0).type, 3);
                check(ret.info.card.mCardList.get(1).type, 5);
                check(ret.info.card.mCardList.get(2).type, 4);
                return true;
            }
        });
        // Eight cards running 3 to 10 with the same second argument; the expected picks stay 3, 5,
        // 4, the same as the four-card hand, so adding 7 through 10 must not change the selection.
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "straight";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    setMsg.info.card.mCardList.add(new Card(10, 1));
                    engine.receiveMsg(setMsg);
                }
                GameMsg ret = engine.requestExchangeSelect();
                check(ret.info.card.mCardList.get(0).type, 3);
                check(ret.info.card.mCardList.get(1).type, 5);
                check(ret.info.card.mCardList.get(2).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "straight";
                AIEngine_first engine = new AIEngine_first();
                {

                    // Same run 3 to 10 but with a second 5, 8 and 9 (differing only in the second
                    // constructor argument), which moves the expected picks away from the low end.
                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 2));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    setMsg.info.card.mCardList.add(new Card(8, 0));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 0));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    setMsg.info.card.mCardList.add(new Card(10, 1));
                    engine.receiveMsg(setMsg);
                }
                GameMsg ret = engine.requestExchangeSelect();
                // Trace: hand 3,4,5,5,6,7,8,8,9,9,10 → expected [5, 9, 8], drawing from the
                // doubled ranks instead of the 3 and 4 chosen for the single run.
                check(ret.info.card.mCardList.get(0).type, 5);
                check(ret.info.card.mCardList.get(1).type, 9);
                check(ret.info.card.mCardList.get(2).type, 8);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Hand 2,3,3,4,4,5,13: expected [2, 5, 3], so the lone 2 and lone 5 lead and a 3
                // fills the last slot although 3 is held as a pair.
                name = "pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(2, 0));
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(3, 2));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 2));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(13, 0));
                    engine.receiveMsg(setMsg);
                }
                GameMsg ret = engine.requestExchangeSelect();
                check(ret.info.card.mCardList.get(0).type, 2);
                check(ret.info.card.mCardList.get(1).type, 5);
                check(ret.info.card.mCardList.get(2).type, 3);
                return true;
            }
        });
        // Same idea with no 4s and the YONG special card added; the expected picks are unchanged
        // at [2, 5, 3], so the special card must not appear in the selection.
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(2, 0));
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(3, 2));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
                    engine.receiveMsg(setMsg);
                }
                GameMsg ret = engine.requestExchangeSelect();
                check(ret.info.card.mCardList.get(0).type, 2);
                check(ret.info.card.mCardList.get(1).type, 5);
                check(ret.info.card.mCardList.get(2).type, 3);
                return true;
            }
        });
    }

    /**
     * One scenario where a tichu declaration arrives between receiving the hand and asking for the
     * exchange.
     */
    public void testExchangeTichu() {
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    // Eleven cards: 2, pairs of 3 and 4, single 6, 8, 10, 13, 14 and YONG.
                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(2, 0));
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(3, 2));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 2));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(10, 1));
                    setMsg.info.card.mCardList.add(new Card(13, 0));
                    setMsg.info.card.mCardList.add(new Card(14, 0));
                    setMsg.info.card.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
                    engine.receiveMsg(setMsg);
                }
                // The declaration message has 2 as its first argument and no info; it is sent
                // after the hand so the engine already holds its cards when it sees the call.
                GameMsg tichuMsg = new GameMsg(2, GameMsg.ACT_LARGE_TICHU);
                engine.receiveMsg(tichuMsg);
                // Trace: expected selection [2, 21, 6]; the middle type 21 must be matched exactly
                // as written.
                GameMsg ret = engine.requestExchangeSelect();
                check(ret.info.card.mCardList.get(0).type, 2);
                check(ret.info.card.mCardList.get(1).type, 21);
                check(ret.info.card.mCardList.get(2).type, 6);
                return true;
            }
        });
    }
    /**
     * Play scenarios; the int passed to requestPlay is 4 or 0 here, and each suite compares the
     * returned card count, the first card's type, or the info fields straight, pair and top.
     */
    public void testPlay() {

        mTest.add(new TestSuite() {
            public boolean test() {
                name = "simple";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    engine.receiveMsg(setMsg);
                }

                // Hand 3,4,5,6 with argument 4: only the first returned card is compared, and it
                // must be the 4.
                GameMsg ret = engine.requestPlay(4);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "simple";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    engine.receiveMsg(setMsg);
                }

                // Hand 3 to 7 with argument 4: five cards starting at 3 are expected, so a run
                // that includes the 4 is accepted instead of a lone 4.
                GameMsg ret = engine.requestPlay(4);
                check(ret.info.card.mCardList.size(),5);
                check(ret.info.card.mCardList.get(0).type, 3);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "simple";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    engine.receiveMsg(setMsg);
                }

                // Same hand with argument 0 gives the same five-card result, so for this hand the
                // argument does not change the play.
                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),5);
                check(ret.info.card.mCardList.get(0).type, 3);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 2));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                // Hand 3,4,4,8,9 with argument 0: a two-card result starting at 4 is expected,
                // i.e. the pair of 4s rather than any single.
                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),2);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Hand holds pairs 4,4 and two identical Card(8, 1) entries; the expected result
                // is still two cards starting at 4, the lower of the two pairs.
                name = " 2 pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 2));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),2);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = " 2 pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    // With three 4s plus the two Card(8, 1) entries, five cards starting at 4 are
                    // expected instead of a two-card pair.
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 2));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),5);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = " 2 pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    // Adding a second 9 to the previous hand leaves the expected result at five
                    // cards starting at 4.
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 2));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 0));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),5);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = " 2 pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    // Hand 3,4,8,8,9,9 with argument 0: four cards starting at 8 are expected,
                    // combining the two adjacent pairs and leaving 3 and 4 unplayed.
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(8, 0));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 0));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),4);
                check(ret.info.card.mCardList.get(0).type, 8);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Same hand as the previous suite but with argument 4: the expected play shrinks
                // to the single 4, one card.
                name = " requested";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(8, 0));
                    setMsg.info.card.mCardList.add(new Card(8, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 0));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(4);
                check(ret.info.card.mCardList.size(),1);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Hand 3,4,4,5,5,6,6,7,9 with argument 4: six cards starting at 4 and an
                // info.straight of 3 are expected, i.e. three consecutive pairs 4 to 6.
                name = " requested 4 pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 0));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 0));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(4);
                check(ret.info.straight,3);
                check(ret.info.card.mCardList.size(),6);
                check(ret.info.card.mCardList.get(0).type, 4);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Pairs 3 through 6 plus a 7 with argument 0: eight cards starting at 3 are
                // expected, so all four consecutive pairs are played together and the 7 is left
                // out.
                name = " none requested 4 pair";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 0));
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 1));
                    setMsg.info.card.mCardList.add(new Card(5, 0));
                    setMsg.info.card.mCardList.add(new Card(5, 1));
                    setMsg.info.card.mCardList.add(new Card(6, 0));
                    setMsg.info.card.mCardList.add(new Card(6, 1));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(),8);
                check(ret.info.card.mCardList.get(0).type, 3);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Hand 3,4,5,6,7,9 with argument 4: five cards starting at 3 are expected, a run
                // through 7 that contains the 4 and leaves the 9 behind.
                name = " requested";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(3, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(5, 0));
                    setMsg.info.card.mCardList.add(new Card(6, 0));
                    setMsg.info.card.mCardList.add(new Card(7, 1));
                    setMsg.info.card.mCardList.add(new Card(9, 1));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(4);
                check(ret.info.card.mCardList.size(),5);
                check(ret.info.card.mCardList.get(0).type, 3);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                // Three 6s and a 9: this suite compares info.pair with 3 and info.top with 6
                // instead of reading the card list.
                name = " triple ";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(6, 0));
                    setMsg.info.card.mCardList.add(new Card(6, 0));
                    setMsg.info.card.mCardList.add(new Card(6, 0));
                    setMsg.info.card.mCardList.add(new Card(9, 0));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                check(ret.info.pair,3);
                check(ret.info.top, 6);
                return true;
            }
        });
    }

    /**
     * Scenarios where the engine must answer a card already on the table or split a grouping; the
     * inherited order registers this group last.
     */
    public void testPlaySingleFromPair() {
        mTest.add(new TestSuite() {
            public boolean test() {
                name = " requested";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    // Hand 3, 4 and two 14s; the 5 discarded below beats both the 3 and the 4 by
                    // type.
                    setMsg.info.card.mCardList.add(new Card(3, 0));
                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(14, 0));
                    setMsg.info.card.mCardList.add(new Card(14, 0));

                    // The table message carries 3 as its first argument and HandInfo(1, 1, 5,
                    // false) holding a single 5.
                    GameMsg frontMsg = new GameMsg(3, GameMsg.ACT_DISCARD);
                    frontMsg.info = new CardHand.HandInfo(1, 1, 5, false);
                    frontMsg.info.card.mCardList.add(new Card(5, 0));


                    // The hand is sent first and the discard second, so the engine knows its cards
                    // when it reacts to the table.
                    engine.receiveMsg(setMsg);
                    engine.receiveMsg(frontMsg);
                }

                // Expected answer: one card of type 14, taken out of the pair of 14s.
                GameMsg ret = engine.requestPlay(0);
                check(ret.info.card.mCardList.size(), 1);
                check(ret.info.card.mCardList.get(0).type, 14);
                return true;
            }
        });
        mTest.add(new TestSuite() {
            public boolean test() {
                name = "triple str";
                // Two triples, 2s and 3s, each with three different second arguments.
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    setMsg.info.card.mCardList.add(new Card(2, 0));
                    setMsg.info.card.mCardList.add(new Card(2, 1));
                    setMsg.info.card.mCardList.add(new Card(2, 2));

                    setMsg.info.card.mCardList.add(new Card(3, 0));
                    setMsg.info.card.mCardList.add(new Card(3, 1));
                    setMsg.info.card.mCardList.add(new Card(3, 2));

                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                // Expected play: three cards starting at 2, the lower triple alone rather than all
                // six cards.
                check(ret.info.card.mCardList.size(), 3);
                check(ret.info.card.mCardList.get(0).type, 2);
                return true;
            }
        });
    }

    /**
     * A scenario with the BIRD special card in hand.
     */
    public void testPlaySpecialCard() {
        mTest.add(new TestSuite() {
            public boolean test() {
                name = " bird ";
                AIEngine_first engine = new AIEngine_first();
                {

                    GameMsg setMsg = new GameMsg(0, GameMsg.ACT_SET_HAND);
                    setMsg.info = new CardHand.HandInfo(1, 1, 1, false);
                    // The BIRD is added first, before the plain cards 4, 5, 5.
                    setMsg.info.card.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));

                    setMsg.info.card.mCardList.add(new Card(4, 0));
                    setMsg.info.card.mCardList.add(new Card(5, 0));
                    setMsg.info.card.mCardList.add(new Card(5, 0));
                    engine.receiveMsg(setMsg);
                }

                GameMsg ret = engine.requestPlay(0);
                // Expected play: two cards starting at 5, the pair of 5s, not the BIRD and not the
                // 4.
                check(ret.info.card.mCardList.size(),2);
                check(ret.info.card.mCardList.get(0).type, 5);
                return true;
            }
        });

    }

    /**
     * Registers the groups in this order: exchange, exchange after tichu, play, special card, then
     * single-from-pair, which differs from the order the methods are declared in.
     */
    @Override
    public void setTest() {
        testExchange();
        testExchangeTichu();
        testPlay();
        testPlaySpecialCard();
        testPlaySingleFromPair();
    }
}
