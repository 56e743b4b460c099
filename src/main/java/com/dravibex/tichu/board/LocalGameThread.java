/*
 * Runs a whole game on its own thread. runCore plays rounds until the room's rule is met, and each
 * round deals a shuffled 56-card deck in two parts, then takes the large tichu calls, the
 * three-card exchange, the tricks and the score. Engines are polled once per tick through idle,
 * where a null answer means no answer yet. Every timed state that sendState broadcasts also sets
 * the shared deadline, after which a seat is asked for a forced answer. Once the thread is
 * terminated, idle and tell throw IllegalStateException, which ends the game from whatever phase
 * is running.
 */
package com.dravibex.tichu.board;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand.HandInfo;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.GameEngine;
import com.dravibex.tichu.board.engine.NetworkEngine;
import com.dravibex.tichu.board.engine.PlayerEngine;
import com.dravibex.tichu.global.MyThread;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Game master of the single and host modes. It deals, asks the four seats' engines for their
 * answers every tick, checks them against the rules, passes every play and state to all seats,
 * scores the rounds and ends the game by the room's rule. Seats 0 and 2 form the red team, 1 and
 * 3 the blue team.
 */
public class LocalGameThread extends MyThread {
	/** rounds or points that end the game, indexed by RoomInfo.mPoint (btn_point1..6) */
	static final int[] GAME_ROUNDS = {1, 3, 5, 0, 0, 0};
	/**
	 * A nonzero GAME_ROUNDS entry ends the game after that many rounds; a zero entry falls back to
	 * GAME_POINTS, so rule 4 ends once either team's total reaches 500.
	 */
	static final int[] GAME_POINTS = {0, 0, 0, 1000, 500, 2000};

	/**
	 * The same list object as global_v.mPlayers, in seat order.
	 */
	ArrayList<GameEngine> mEngines;
	/**
	 * The engine of the seat shown on this device, or null if no seat is a PlayerEngine; tell,
	 * score and countResult treat it apart.
	 */
	PlayerEngine mPlayer = null;

	/**
	 * An empty hand marks a seat that is out, as isIn and next read it.
	 */
	CardDeck[] mHands = new CardDeck[4];
	CardDeck[] mWon = new CardDeck[4];
	CardDeck mTrick = new CardDeck();
	/** 0 no call, 1 tichu, 2 large tichu */
	int[] mCall = new int[4];
	/** a seat may call tichu until it plays its first card */
	boolean[] mCanCall = new boolean[4];
	/**
	 * Seats in the order they emptied their hands; only the first one's tichu call succeeds.
	 */
	ArrayList<Integer> mOut = new ArrayList<Integer>();

	/**
	 * The hand to beat, or null when the next play leads a new trick.
	 */
	HandInfo mFront = null;
	int mLast = -1;
	/**
	 * The rank wished with the bird, or 0 for none.
	 */
	int mWish = 0;

	/**
	 * Indexed by seat % 2, so index 0 holds seats 0 and 2.
	 */
	int[] mTotal = new int[2];
	int mRound = 0;
	int mTichuWon = 0, mLargeWon = 0;

	/**
	 * The last state or result broadcast, which addNetPlayer resends to a guest joining mid-game.
	 */
	GameMsg mState = null;
	long mDeadline = 0;
	/**
	 * Volatile so that a change made through suspend on another thread is seen by the loop in
	 * idle.
	 */
	volatile boolean mSuspended = false;

	@Override
	public void runCore() {
		mEngines = global_v.mPlayers;
		for (GameEngine e : mEngines) {
			if (e instanceof PlayerEngine) {
				mPlayer = (PlayerEngine) e;
				mPlayer.connectView();
			}
		}

		sendState(-1, GameMsg.STATE_BOARD_START);
		do {
			playRound();
		} while (!isGameOver());
		sendState(-1, GameMsg.STATE_BOARD_END);
		countResult();
	}

	/**
	 * While set, idle keeps sleeping and pushes mDeadline back by each tick, so no timer runs out
	 * during the pause.
	 */
	public void suspend(boolean suspend) {
		mSuspended = suspend;
	}

	/**
	 * A guest that joins the running game takes a networked seat whose connection has ended.
	 */
	public void addNetPlayer(ClientThread player, String name, int type) {
		// Takes the first seat whose NetworkEngine's thread has ended; a guest finding none is
		// kicked out below.
		for (int seat = 0; seat < 4; seat++) {
			GameEngine e = mEngines.get(seat);
			if (e instanceof NetworkEngine && ((NetworkEngine) e).mThread.isTerminated()) {
				((NetworkEngine) e).setNetworkThread(player);
				e.setId(seat);
				for (Profile p : global_v.mProfiles) {
					if (p.mEngine == e) {
						p.mName = name;
						p.mType = type;
					}
				}
				// The room's lists change too, so the room message broadcast next carries the new
				// name to every seat.
				global_v.mRoom.mUsers.set(seat, name);
				global_v.mRoom.mUsersType.set(seat, type);
				broadcast(global_v.mRoom.encodeGameMsg());
				// the seat's engine kept its hand and sequence: only the guest hears them again
				player.sendMsg(new GameMsg(-1, GameMsg.ROOM_START_GAME));
				player.sendMsg(handMsg(seat));
				player.sendMsg(mState);
				return;
			}
		}
		player.sendMsg(new GameMsg(-1, GameMsg.ROOM_KICK_OUT));
	}

	/**************************
	 * Round
	 **************************/

	private void playRound() {
		mRound++;
		// Ranks 2 to 14 in four suits give 52 cards and the specials make 56, exactly the 4 × (8 +
		// 6) the two deals take.
		CardDeck deck = new CardDeck();
		for (int type = 2; type <= 14; type++)
			for (int sub = 0; sub < 4; sub++)
				deck.mCardList.add(new Card(type, sub));
		deck.mCardList.add(new Card(Card.BIRD, Card.SPECIAL));
		deck.mCardList.add(new Card(Card.BONG, Card.SPECIAL));
		deck.mCardList.add(new Card(Card.YONG, Card.SPECIAL));
		deck.mCardList.add(new Card(Card.DOG, Card.SPECIAL));
		deck.shuffle();

		mOut.clear();
		for (int seat = 0; seat < 4; seat++) {
			mHands[seat] = new CardDeck();
			mWon[seat] = new CardDeck();
			mCall[seat] = 0;
			mCanCall[seat] = true;
			mEngines.get(seat).reset();
		}
		sendState(-1, GameMsg.STATE_GAME_START);

		// Large tichu is decided on the first eight cards only, so it sits between the two deals.
		deal(deck, 8);
		largeTichu();
		deal(deck, 6);
		exchange();
		play();
		score();
	}

	private void deal(CardDeck deck, int count) {
		for (int seat = 0; seat < 4; seat++) {
			for (int i = 0; i < count; i++)
				mHands[seat].mCardList.add(deck.mCardList.remove(0));
			mHands[seat].sort();
		}
		sendHands();
	}

	/**
	 * The loop ends when all four seats have answered or time is up; a silent seat simply makes no
	 * call, and any answer other than ACT_LARGE_TICHU counts as a pass.
	 */
	private void largeTichu() {
		sendState(-1, GameMsg.STATE_LARGE_START, define_v.TIME_LARGE);
		boolean[] answered = new boolean[4];
		int count = 0;
		while (count < 4 && !isTimeUp()) {
			for (int seat = 0; seat < 4; seat++) {
				GameMsg msg = answered[seat] ? null : mEngines.get(seat).requestLargeTichu();
				if (msg != null) {
					answered[seat] = true;
					count++;
					if (msg.type == GameMsg.ACT_LARGE_TICHU)
						call(seat, 2, msg);
				}
			}
			idle();
		}
		sendState(-1, GameMsg.STATE_LARGE_END);
	}

	/**
	 * Unlike largeTichu there is no cut-off: a seat silent after the deadline, or whose choice
	 * fails isExchange, is asked for a forced choice, and if that is null too it is asked again
	 * next tick.
	 */
	private void exchange() {
		sendState(-1, GameMsg.STATE_EXCHANGE_START, define_v.TIME_EXCHANGE);
		GameMsg[] given = new GameMsg[4];
		int count = 0;
		while (count < 4) {
			// Read once per tick so every seat in this pass is judged against the same moment.
			boolean timeUp = isTimeUp();
			for (int seat = 0; seat < 4; seat++) {
				// A small tichu may be called during the exchange, so every seat is offered one
				// each tick, even after giving its cards.
				askTichu(seat);
				if (given[seat] != null)
					continue;
				GameEngine e = mEngines.get(seat);
				GameMsg msg = e.requestExchangeSelect();
				if ((msg == null && timeUp) || (msg != null && !isExchange(seat, msg)))
					msg = e.requestExchangeForce();
				if (msg != null) {
					given[seat] = msg;
					count++;
				}
			}
			idle();
		}
		// the three cards go to the left, the partner and the right
		for (int seat = 0; seat < 4; seat++)
			mHands[seat].removeCard(given[seat].info.card);
		for (int seat = 0; seat < 4; seat++) {
			// Card i goes to seat + i + 1: seat 3 sends card 0 to seat 0, card 1 to seat 1 and
			// card 2 to seat 2.
			for (int i = 0; i < 3; i++)
				mHands[(seat + i + 1) % 4].mCardList.add(given[seat].info.card.mCardList.get(i));
		}
		for (int seat = 0; seat < 4; seat++)
			mHands[seat].sort();
		sendState(-1, GameMsg.STATE_EXCHANGE_END);
		sendHands();
	}

	private boolean isExchange(int seat, GameMsg msg) {
		return msg.info != null && msg.info.card.mCardList.size() == 3 && holds(seat, msg.info.card);
	}

	/**************************
	 * Tricks
	 **************************/

	void play() {
		// The bird's holder leads the first trick; seat 0 is the default if no hand holds it.
		int turn = 0;
		for (int seat = 0; seat < 4; seat++) {
			for (Card c : mHands[seat].mCardList) {
				if (c.type == Card.BIRD)
					turn = seat;
			}
		}
		mFront = null;
		mLast = -1;
		mWish = 0;
		mTrick = new CardDeck();
		boolean[] passed = new boolean[4];
		sendState(turn, GameMsg.STATE_DISCARD_START, define_v.TIME_FIRST_TURN, mWish);

		while (true) {
			// one answer a tick, as the guests' RemoteGameThread consumes them
			idle();
			askTichu(turn);
			int from = turn;
			GameEngine e = mEngines.get(turn);
			GameMsg msg = e.requestPlay(mWish);
			// a bomb may come from any seat still in play
			for (int seat = 0; seat < 4 && msg == null; seat++) {
				if (seat != turn && isIn(seat)) {
					msg = mEngines.get(seat).requestBomb();
					from = seat;
				}
			}
			if (msg == null && isTimeUp()) {
				msg = e.requestTimeup(mWish);
				from = turn;
			}
			// An illegal answer from the seat on turn is replaced by its forced answer, an illegal
			// one from another seat is dropped, and anything still missing or illegal waits for
			// the next tick.
			if (msg != null && !isLegal(from, msg))
				msg = (from == turn) ? e.requestTimeup(mWish) : null;
			if (msg == null || !isLegal(from, msg))
				continue;

			msg.from = from;
			broadcast(msg);
			sendState(turn, GameMsg.STATE_DISCARD_END);

			if (msg.type == GameMsg.ACT_PASS) {
				passed[turn] = true;
				boolean trickEnd = true;
				// The trick ends when every seat still holding cards, except the one that played
				// last, has passed: after seat 1 plays with seat 3 out, passes from seats 2 and 0
				// end it.
				for (int seat = 0; seat < 4; seat++) {
					if (seat != mLast && isIn(seat) && !passed[seat])
						trickEnd = false;
				}
				if (trickEnd) {
					takeTrick();
					passed = new boolean[4];
					// If the winner went out with its play, the next seat with cards leads.
					turn = isIn(mLast) ? mLast : next(mLast);
				} else {
					turn = next(turn);
				}
			} else {
				discard(from, msg.info);
				passed = new boolean[4];
				// The cards still on the table go to the last player before the round is scored.
				if (isRoundOver()) {
					takeTrick();
					return;
				}
				if (mFront.top == Card.DOG) {
					// the dog hands the lead to the partner
					takeTrick();
					// If the partner is out, the lead goes to the next seat holding cards after
					// the partner.
					turn = isIn((from + 2) % 4) ? (from + 2) % 4 : next((from + 2) % 4);
				} else {
					// The turn follows whoever played, so after a bomb from another seat play
					// continues from the bomber.
					turn = next(from);
				}
			}
			sendState(turn, GameMsg.STATE_DISCARD_START, define_v.TIME_TURN, mWish);
		}
	}

	/**
	 * A pass needs a hand to beat, so a leader cannot pass. A play must be a discard or a bomb
	 * with every card held, a bomb message must carry a bomb hand, the dog may only lead, and
	 * isStrongerThan against mFront, null on a lead, decides the rest.
	 */
	private boolean isLegal(int from, GameMsg msg) {
		if (msg.type == GameMsg.ACT_PASS)
			return mFront != null;
		if (msg.type != GameMsg.ACT_DISCARD && msg.type != GameMsg.ACT_BOMB)
			return false;
		HandInfo info = msg.info;
		if (info == null || info.card.mCardList.isEmpty() || !holds(from, info.card))
			return false;
		if (msg.type == GameMsg.ACT_BOMB && info.hand != HandInfo.BOMB)
			return false;
		if (info.top == Card.DOG && mFront != null)
			return false;
		return info.isStrongerThan(mFront);
	}

	private void discard(int from, HandInfo info) {
		mHands[from].removeCard(info.card);
		mTrick.mCardList.addAll(info.card.mCardList);
		mFront = info;
		mLast = from;
		// Playing any card ends the seat's chance to call a small tichu.
		mCanCall[from] = false;

		boolean bird = false;
		for (Card c : info.card.mCardList) {
			if (c.type == mWish)
				mWish = 0;
			if (c.type == Card.BIRD)
				bird = true;
		}
		// The bird's player is asked until it answers, with a forced answer after the bird's own
		// timer; a wish cleared above can be replaced in the same play.
		if (bird) {
			sendState(from, GameMsg.STATE_BIRD_START, define_v.TIME_BIRD);
			GameMsg msg = null;
			while (msg == null) {
				msg = mEngines.get(from).requestBird();
				if (msg == null && isTimeUp())
					msg = mEngines.get(from).requestBirdForce();
				idle();
			}
			msg.from = from;
			broadcast(msg);
			mWish = msg.arg.get(0);
			sendState(from, GameMsg.STATE_BIRD_END);
		}
		// Once the hand is empty, holds rejects any further play from this seat, so it joins mOut
		// only once.
		if (mHands[from].mCardList.isEmpty())
			mOut.add(from);
	}

	/**
	 * The last player takes the cards on the table; a trick won with the dragon goes to the
	 * opponent its winner picks.
	 */
	private void takeTrick() {
		int taker = mLast;
		// A lone dragon: its winner must name an opponent, so a choice of the same parity as mLast
		// is refused and asked again; from seat 0 only 1 or 3 pass. A forced answer is taken as
		// given.
		if (mFront.top == Card.YONG && mFront.pair == 1 && mFront.straight == 1) {
			sendState(mLast, GameMsg.STATE_YONG_START, define_v.TIME_YONG);
			GameMsg msg = null;
			while (msg == null) {
				msg = mEngines.get(mLast).requestYong();
				if (msg != null && (msg.arg.get(0) + mLast) % 2 == 0)
					msg = null;
				if (msg == null && isTimeUp())
					msg = mEngines.get(mLast).requestYongForce();
				idle();
			}
			msg.from = mLast;
			broadcast(msg);
			taker = msg.arg.get(0);
			sendState(mLast, GameMsg.STATE_YONG_END);
		}
		mWon[taker].mCardList.addAll(mTrick.mCardList);
		mTrick = new CardDeck();
		mFront = null;
		broadcast(new GameMsg(taker, GameMsg.ACT_EARN_POINT));
	}

	/**************************
	 * Score
	 **************************/

	private boolean isRoundOver() {
		// Three seats out, or the first two out are partners, as with seats 1 and 3 going out
		// first.
		return mOut.size() == 3 || (mOut.size() == 2 && mOut.get(0) % 2 == mOut.get(1) % 2);
	}

	void score() {
		// Engine 0 only counts card points through getPoint.
		GameEngine counter = mEngines.get(0);
		int[] point = new int[4];
		int[] extra = new int[2];
		int[] tichu = new int[2];
		// On a double victory the winners get 200 and no card points are counted, so point stays
		// all zero.
		int first = mOut.get(0);
		if (mOut.size() == 2) {
			// double victory
			extra[first % 2] = 200;
		} else {
			// Exactly one seat is left, the lowest not in mOut. Its tricks go to the first
			// finisher and its hand's points to the other team: if seat 2 is left, extra[1] gets
			// them.
			int last = 0;
			while (mOut.contains(last))
				last++;
			mWon[first].mCardList.addAll(mWon[last].mCardList);
			mWon[last].init();
			extra[(last + 1) % 2] = counter.getPoint(mHands[last]);
			for (int seat = 0; seat < 4; seat++)
				point[seat] = counter.getPoint(mWon[seat]);
		}
		for (int seat = 0; seat < 4; seat++) {
			if (mCall[seat] == 0)
				continue;
			boolean won = (seat == first);
			// A call scores 100 times its level, won only by the first seat out: a large tichu by
			// seat 1 that went out second costs team 1 200.
			tichu[seat % 2] += (won ? 100 : -100) * mCall[seat];
			if (won && mPlayer != null && seat == mPlayer.mId) {
				if (mCall[seat] == 2)
					mLargeWon++;
				else
					mTichuWon++;
			}
		}

		sendState(-1, GameMsg.STATE_GAME_END);
		// The totals added are those before this round, since mTotal is updated only after the
		// arguments are built.
		GameMsg result = new GameMsg(-1, GameMsg.STATE_RESULT);
		result.arg.add((int) define_v.TIME_SHOWRESULT);
		for (int seat = 0; seat < 4; seat++)
			result.arg.add(point[seat]);
		result.arg.add(extra[0]);
		result.arg.add(extra[1]);
		result.arg.add(tichu[0]);
		result.arg.add(tichu[1]);
		result.arg.add(mTotal[0]);
		result.arg.add(mTotal[1]);
		result.arg.add(mRound);
		for (int team = 0; team < 2; team++)
			mTotal[team] += point[team] + point[team + 2] + extra[team] + tichu[team];
		mState = result;
		broadcast(result);

		// TIME_SHOWRESULT is used here as milliseconds, not scaled by getTimeFactor like
		// sendState's times; idle still relays chat and honours a pause meanwhile.
		mDeadline = System.currentTimeMillis() + define_v.TIME_SHOWRESULT;
		while (!isTimeUp())
			idle();
	}

	boolean isGameOver() {
		// Without a room, rule 0 applies: a one-round game.
		int rule = global_v.mRoom == null ? 0 : global_v.mRoom.mPoint;
		if (GAME_ROUNDS[rule] > 0)
			return mRound >= GAME_ROUNDS[rule];
		return mTotal[0] >= GAME_POINTS[rule] || mTotal[1] >= GAME_POINTS[rule];
	}

	/**
	 * The local player's counters and the achievements that they unlock.
	 */
	void countResult() {
		if (mPlayer == null)
			return;
		// Teams follow seat parity; a tie in totals is not a win.
		int team = mPlayer.mId % 2;
		boolean won = mTotal[team] > mTotal[1 - team];
		licence_v.user_tichu += mTichuWon;
		licence_v.user_large_tichu += mLargeWon;
		if (won && global_v.mSingleMode)
			licence_v.user_winoff++;
		else if (won)
			licence_v.user_winon++;

		int rule = global_v.mRoom == null ? 0 : global_v.mRoom.mPoint;
		int wins = licence_v.user_winoff + licence_v.user_winon;
		// Rules 0 and 1 open the next round rules; the other unlocks read the counters just
		// updated, and saveProfile stores them.
		if (rule == 0)
			licence_v.openLicence("rule_round3");
		if (rule == 1)
			licence_v.openLicence("rule_round5");
		if (wins >= 1)
			licence_v.openLicence("autopass");
		if (wins >= 10)
			licence_v.openLicence("ai_extend2");
		if (licence_v.user_large_tichu >= 5)
			licence_v.openLicence("ai_extend1");
		if (mTotal[team] >= 500)
			licence_v.openLicence("rule_point");
		licence_v.saveProfile();
	}

	/**************************
	 * Inline Functions
	 **************************/

	private void askTichu(int seat) {
		// Any answer other than ACT_SMALL_TICHU is ignored and the seat is asked again at its next
		// chance.
		if (!mCanCall[seat])
			return;
		GameMsg msg = mEngines.get(seat).requestSmallTichu();
		if (msg != null && msg.type == GameMsg.ACT_SMALL_TICHU)
			call(seat, 1, msg);
	}

	private void call(int seat, int call, GameMsg msg) {
		mCall[seat] = call;
		mCanCall[seat] = false;
		msg.from = seat;
		broadcast(msg);
	}

	private boolean holds(int seat, CardDeck cards) {
		// Removes each card in turn and fails when a removal leaves the size unchanged, so a card
		// listed twice needs two copies: [5, 5] against a hand with one 5 fails.
		CardDeck rest = new CardDeck(mHands[seat]);
		for (Card c : cards.mCardList) {
			int size = rest.mCardList.size();
			rest.removeCard(c);
			if (rest.mCardList.size() == size)
				return false;
		}
		return true;
	}

	private boolean isIn(int seat) {
		return !mHands[seat].mCardList.isEmpty();
	}

	/** the next seat after the given one that still holds cards */
	private int next(int seat) {
		// With no other seat holding cards, the loop stops after a full lap and returns the seat
		// itself; from seat 3 with seat 0 out and seat 1 in, it returns 1.
		int n = (seat + 1) % 4;
		while (!isIn(n) && n != seat)
			n = (n + 1) % 4;
		return n;
	}

	/**
	 * Each seat sees its own cards and all four hand sizes.
	 */
	private GameMsg handMsg(int seat) {
		GameMsg msg = new GameMsg(seat, GameMsg.ACT_SET_HAND);
		msg.info = new HandInfo(1, 1, 0, false);
		msg.info.card = new CardDeck(mHands[seat]);
		for (int i = 0; i < 4; i++)
			msg.arg.add(mHands[i].mCardList.size());
		return msg;
	}

	void sendHands() {
		for (int seat = 0; seat < 4; seat++)
			tell(mEngines.get(seat), handMsg(seat));
	}

	/**
	 * A state for one seat (or -1 for all), with its time in seconds, which also becomes the
	 * deadline of the answers it asks for.
	 */
	private void sendState(int from, int state, int... arg) {
		GameMsg msg = new GameMsg(from, state);
		if (arg.length > 0) {
			// 30 seconds with a factor of 2 sends 60 and sets the deadline 60000 ms ahead; a state
			// with no time keeps the old deadline.
			int time = arg[0] * global_v.getTimeFactor();
			msg.arg.add(time);
			mDeadline = System.currentTimeMillis() + time * 1000L;
			for (int i = 1; i < arg.length; i++)
				msg.arg.add(arg[i]);
		}
		mState = msg;
		broadcast(msg);
	}

	private void broadcast(GameMsg msg) {
		for (GameEngine e : mEngines)
			tell(e, msg);
	}

	/**
	 * The board's own seat hears on the board's thread, and the game waits for it, so that its
	 * cards never change while the board draws them.
	 */
	private void tell(final GameEngine e, final GameMsg msg) {
		if (e != mPlayer) {
			e.receiveMsg(msg);
			return;
		}
		// The latch is awaited in CHECK_INTERVAL slices so a terminated game stops waiting instead
		// of hanging; on interruption the trace is printed and tell returns.
		final CountDownLatch heard = new CountDownLatch(1);
		((BoardActivity) mPlayer.mDeckViewCenter.getContext()).runOnUiThread(new Runnable() {
			public void run() {
				e.receiveMsg(msg);
				heard.countDown();
			}
		});
		try {
			while (!heard.await(define_v.CHECK_INTERVAL, TimeUnit.MILLISECONDS)) {
				if (isTerminated())
					throw new IllegalStateException("game terminated");
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}

	private boolean isTimeUp() {
		return System.currentTimeMillis() >= mDeadline;
	}

	/**
	 * One tick: relays the chat, holds still while suspended and leaves the game once terminated.
	 */
	private void idle() {
		// While suspended each sleep moves the deadline by the same amount, so the time left stays
		// as it was.
		do {
			try {
				sleep(define_v.CHECK_INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isTerminated())
				throw new IllegalStateException("game terminated");
			if (mSuspended)
				mDeadline += define_v.CHECK_INTERVAL;
		} while (mSuspended);

		// Chat from every engine is relayed to all once per tick.
		for (GameEngine e : mEngines) {
			GameMsg chat = e.requestChat();
			if (chat != null)
				broadcast(chat);
		}
	}
}
