/*
 * Deals short fixed hands to four ScriptedEngine seats of a LocalGameThread, runs play, then
 * checks the order seats went out, the cards each seat won and the score arguments. Every round
 * test calls deal before play and reads result only after play returns. Other tests call CardHand,
 * DiscardSwitchView, countResult and isGameOver directly. Those tests set static state in global_v
 * and licence_v, which carries over to whichever test runs next.
 */
package com.dravibex.tichu.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.board.data.CardHand.HandInfo;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.GameEngine;
import com.dravibex.tichu.board.engine.PlayerEngine;
import com.dravibex.tichu.board.engine.ScriptedEngine;
import com.dravibex.tichu.global.Pointer;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.network.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The game master's rules, on short hands played out by the plain engine. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Shorthand for the subtype the special cards take in the pairs given to cards.
	 */
	static final int S = Card.SPECIAL;

	/**
	 * JUnit makes a new instance for each test, so each test gets its own game thread and seats.
	 */
	LocalGameThread mGame = new LocalGameThread();
	/**
	 * Kept typed, apart from mGame.mEngines, so a test can set a seat's scripted answers after
	 * deal and before play.
	 */
	ScriptedEngine[] mSeats = new ScriptedEngine[4];

	/** Cards as type and subtype pairs. */
	static CardDeck cards(int... ts) {
		// The arguments are read two at a time, so an odd count makes ts[i + 1] throw; cards(5, 0,
		// 3, 0) gives a five and a three.
		CardDeck deck = new CardDeck();
		for (int i = 0; i < ts.length; i += 2)
			deck.mCardList.add(new Card(ts[i], ts[i + 1]));
		return deck;
	}

	/**
	 * Needs at least four decks, one per seat in seat order. It replaces the engines, hands and
	 * won piles the game held before.
	 */
	void deal(CardDeck... hands) {
		// Clears any room a previous test left in the static global state.
		global_v.mRoom = null;
		mGame.mEngines = new ArrayList<GameEngine>();
		for (int seat = 0; seat < 4; seat++) {
			mSeats[seat] = new ScriptedEngine();
			// The engine's id is its seat index, which is the number that mOut, mWon and mCall
			// use.
			mSeats[seat].setId(seat);
			mGame.mEngines.add(mSeats[seat]);
			mGame.mHands[seat] = hands[seat];
			// A fresh empty pile, so mWon holds only what this round's tricks bring.
			mGame.mWon[seat] = new CardDeck();
		}
		// Runs only after all four hands are set, so every seat is sent its own hand.
		mGame.sendHands();
	}

	/**
	 * Call this only after play. It scores the round and copies the first twelve arguments of the
	 * game's state; fewer would throw. The tests read 1 to 6 as the described points and extras,
	 * and 7 and 8 as the calls' results for seats 0 and 1.
	 */
	int[] result() {
		mGame.score();
		int[] ret = new int[12];
		for (int i = 0; i < 12; i++)
			ret[i] = mGame.mState.arg.get(i);
		return ret;
	}

	/**
	 * Keeps only the types, sorted, so checks ignore subtypes and the order the cards were won in.
	 */
	static int[] types(CardDeck deck) {
		return deck.mCardList.stream().mapToInt(c -> c.type).sorted().toArray();
	}

	@Test
	public void theTrickGoesToTheLastPlayerAndTheLastSeatsCardsToOthers() {
		deal(cards(2, 0), cards(13, 0), cards(5, 0, 3, 0), cards(10, 0, 4, 0));
		// As the assertions below read them, 1 is seat 0's tichu and 2 is seat 1's large tichu.
		mGame.mCall[0] = 1;
		mGame.mCall[1] = 2;
		// Returns only when the round is over; every check after it relies on that.
		mGame.play();

		assertEquals(Arrays.asList(0, 1, 2), mGame.mOut);
		assertTrue(Arrays.equals(new int[] {2, 13}, types(mGame.mWon[1])));
		// seat 1 went out with the trick, so the lead passed on to seat 2
		assertTrue(Arrays.equals(new int[] {3, 4, 5}, types(mGame.mWon[2])));
		int[] r = result();
		// points of seats 0..3, then red and blue extra: seat 3's ten goes to red
		assertTrue(Arrays.toString(r), Arrays.equals(new int[] {0, 10, 5, 0, 10, 0}, Arrays.copyOfRange(r, 1, 7)));
		// seat 0 went out first: its tichu wins, seat 1's large tichu loses
		assertEquals(100, r[7]);
		assertEquals(-200, r[8]);
		// Red, seats 0 and 2: card points 0 + 5, extra 10, tichu 100, total 115.
		assertEquals(115, mGame.mTotal[0]);
		// Blue, seats 1 and 3: card points 10 + 0, no extra, large tichu -200, total -190.
		assertEquals(-190, mGame.mTotal[1]);
	}

	@Test
	public void aDoubleVictoryScoresTwoHundredAndEndsTheRound() {
		deal(cards(14, 0), cards(2, 0, 3, 0), cards(13, 0), cards(4, 0, 5, 0));
		mGame.play();
		// Partners 0 and 2 go out first and second, so the round stops with only two seats in
		// mOut.
		assertEquals(Arrays.asList(0, 2), mGame.mOut);
		int[] r = result();
		// The 200 goes to red as the extra, and every seat's card points are zero.
		assertTrue(Arrays.toString(r), Arrays.equals(new int[] {0, 0, 0, 0, 200, 0}, Arrays.copyOfRange(r, 1, 7)));
	}

	@Test
	public void theDogHandsTheLeadToThePartner() {
		deal(cards(Card.DOG, S, 9, 0), cards(4, 0, 8, 0), cards(5, 0), cards(6, 0, 7, 0));
		// Seat 0 leads the dog, and the lead passes to its partner, seat 2.
		mGame.play();
		// after the dog seat 2 leads its five and is out first
		assertEquals(Card.DOG, mGame.mWon[0].mCardList.get(0).type);
		// Seat 2 goes out first with its five, and seat 0 goes out second.
		assertEquals(Arrays.asList(2, 0), mGame.mOut);
	}

	@Test
	public void aTrickWonWithTheDragonIsGivenToAnOpponent() {
		deal(cards(Card.YONG, S), cards(2, 0, 3, 0), cards(4, 0, 5, 0), cards(6, 0, 7, 0));
		// Seat 0 takes the trick with the dragon, but the cards go to seat 1's pile.
		mGame.play();
		assertEquals(Card.YONG, mGame.mWon[1].mCardList.get(0).type);
		assertEquals(0, mGame.mWon[0].mCardList.size());
	}

	@Test
	public void theBirdsHolderLeadsAndItsWishBindsUntilPlayed() {
		deal(cards(9, 0, Card.BIRD, S), cards(3, 0, 7, 0), cards(4, 0, 5, 0), cards(6, 0, 8, 0));
		// Seat 0 holds the bird, so it leads and asks for a seven.
		mSeats[0].mWish = 7;
		mGame.play();
		// seat 1 had to answer the bird with its seven, not its three
		assertTrue(Arrays.toString(types(mGame.mWon[0])), Arrays.equals(new int[] {1, 7, 8, 9}, types(mGame.mWon[0])));
		// The wish is cleared to 0 once a seven has been played.
		assertEquals(0, mGame.mWish);
	}

	@Test
	public void aLeaderWhoPassesUnderAWishPlaysInstead() {
		deal(cards(Card.BIRD, S, 2, 0), cards(3, 0, 6, 0), cards(4, 0), cards(14, 0, 5, 0));
		// Nobody holds a nine, so the wish stays in force for the whole round.
		mSeats[0].mWish = 9;
		// This seat presses pass every time; when it leads, the game makes it play instead.
		mSeats[3].mPasses = true;
		mGame.play();
		// seat 3 led twice while nobody could meet the wish for a nine
		assertEquals(Arrays.asList(2, 1, 3), mGame.mOut);
		// The wish was never met, so it is still 9 when the round ends.
		assertEquals(9, mGame.mWish);
	}

	@Test
	public void aBombMayComeOutOfTurnAndTakesTheTrick() {
		CardDeck bomb = cards(6, 0, 6, 1, 6, 2, 6, 3);
		deal(cards(10, 0, 12, 0), cards(11, 0), cards(3, 0), cards(6, 0, 6, 1, 6, 2, 6, 3, 2, 0));
		// Seat 1 answers null once, which leaves the trick open long enough for seat 3's bomb.
		mSeats[1].mWaitOnce = true;
		// The bomb is thrown on the first front play this seat sees, and then mBomb is cleared.
		mSeats[3].mBomb = bomb;
		mGame.play();
		// seat 0 led its ten; while seat 1 thought, seat 3 bombed
		assertTrue(Arrays.toString(types(mGame.mWon[3])), Arrays.equals(new int[] {6, 6, 6, 6, 10}, types(mGame.mWon[3])));
	}

	@Test
	public void answersReachTheAceAndOnlyABombBeatsABomb() {
		// a pair of aces, the run up to the ace, and a run bomb up to the ace are found
		HandInfo kings = CardHand.justHand(cards(13, 0, 13, 1));
		// minHand finds an answer from the held cards: the pair of aces beats the kings.
		assertEquals(14, CardHand.minHand(kings, cards(14, 0, 14, 1, 3, 0)).top);
		HandInfo nineToKing = CardHand.justHand(cards(9, 0, 10, 1, 11, 2, 12, 3, 13, 0));
		// The run from ten to ace is the answer to nine to king.
		assertEquals(14, CardHand.minHand(nineToKing, cards(10, 0, 11, 1, 12, 2, 13, 3, 14, 0)).top);
		HandInfo fourNines = CardHand.justHand(cards(9, 0, 9, 1, 9, 2, 9, 3));
		// Four nines are answered by a same-suit run, which is itself a bomb.
		HandInfo runBomb = CardHand.minHand(fourNines, cards(10, 2, 11, 2, 12, 2, 13, 2, 14, 2));
		assertEquals(HandInfo.BOMB, runBomb.hand);
		assertEquals(14, runBomb.top);

		// a plain run with a higher top does not beat a run bomb
		HandInfo lowBomb = CardHand.justHand(cards(2, 1, 3, 1, 4, 1, 5, 1, 6, 1));
		assertEquals(HandInfo.BOMB, lowBomb.hand);
		assertFalse(nineToKing.isStrongerThan(lowBomb));
	}

	@Test
	public void aLoneJokerStaysPlayableWhenTheTableChanges() {
		// The discard view watches the shared front pointer; setCompDeck links the two.
		DiscardSwitchView discard = new DiscardSwitchView(RuntimeEnvironment.getApplication());
		Pointer<GameMsg> front = new Pointer<GameMsg>();
		discard.setCompDeck(front);
		GameMsg seven = new GameMsg(1, GameMsg.ACT_DISCARD);
		seven.info = CardHand.justHand(cards(7, 0));
		front.set(seven);
		discard.setMyTurn(true);
		// A selection of only the special card is enabled over the seven.
		discard.setSelectedInfo(CardHand.justHand(cards(Card.BONG, S)));
		assertTrue(discard.enabled());

		GameMsg jack = new GameMsg(2, GameMsg.ACT_DISCARD);
		jack.info = CardHand.justHand(cards(11, 0));
		front.set(jack);
		// After the front changes to a jack, checkState rechecks the selection, and the single
		// card's top follows to 11.
		discard.checkState();
		assertTrue(discard.enabled());
		assertEquals(11, discard.mSelectedInfo.top);
	}

	@Test
	public void theGamesEndCountsTheWinAndUnlocksTheAchievements() {
		global_v.context = RuntimeEnvironment.getApplication();
		global_v.mRoom = null;
		global_v.mSingleMode = true;
		// The counters start one below the values checked later, so each step of countResult can
		// be seen.
		licence_v.user_winoff = 9;
		licence_v.user_large_tichu = 4;
		licence_v.rule_round5 = false;
		mGame.mPlayer = new PlayerEngine();
		mGame.mPlayer.setId(1);
		// The team of seat 1 has 600 against 100, so the player at seat 1 wins.
		mGame.mTotal = new int[] {100, 600};
		// Counts one won large tichu, so user_large_tichu goes from 4 to 5.
		mGame.mLargeWon = 1;
		mGame.countResult();

		assertEquals(10, licence_v.user_winoff);
		assertEquals(5, licence_v.user_large_tichu);
		assertTrue(licence_v.rule_round3 && licence_v.autopass && licence_v.ai_extend2 && licence_v.ai_extend1 && licence_v.rule_point);
		// rule_round5 stays locked even after a win.
		assertFalse(licence_v.rule_round5);
		// The new counter is also written to the "user" file.
		assertTrue(global_util.readFile("user").contains("\"user_winoff\":10"));
	}

	@Test
	public void theRoomsRuleEndsTheGameByRoundsOrPoints() {
		global_v.mRoom = new RoomInfo(0, "room", "");
		// With mPoint 1, the game ends by rounds: it is not over at round 2 but is over at round
		// 3.
		global_v.mRoom.mPoint = 1;
		mGame.mRound = 2;
		assertFalse(mGame.isGameOver());
		mGame.mRound = 3;
		assertTrue(mGame.isGameOver());

		// With mPoint 4, the game ends by points: a lead of 480 does not end it, but 520 does.
		global_v.mRoom.mPoint = 4;
		mGame.mTotal = new int[] {480, 20};
		assertFalse(mGame.isGameOver());
		mGame.mTotal = new int[] {520, -20};
		assertTrue(mGame.isGameOver());
		// Reset so that later tests in the same JVM see no room.
		global_v.mRoom = null;
	}
}
