package com.dravibex.tichu.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.PlayerEngine;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.room.RoomActivity;
import com.dravibex.tichu.room.RoomTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {

	/** The user taps the first card of the hand, at its uncovered edge, to raise it. */
	static void pickFirstCard(BoardActivity board) {
		CardView card = board.mDeckViewBottom.mList.get(0);
		Device.tapAt(board.mDeckViewBottom, card.getLeft() + 2, card.getTop() + card.getHeight() / 2f);
	}

	/** The board's game, once it runs. */
	public static LocalGameThread game(BoardActivity board) {
		Device.waitFor(() -> board.mGame != null && board.mGame.isAlive(), 5000);
		return (LocalGameThread) board.mGame;
	}

	/** The user at the board: passes on the large tichu, gives three cards, leads its first card and otherwise passes. */
	public static LocalGameThread playAsUser(BoardActivity board) {
		LocalGameThread game = game(board);

		long end = System.currentTimeMillis() + 120000;
		boolean exchanged = false;
		while (!board.mStopted && System.currentTimeMillis() < end) {
			Device.idle(100);
			if (board.mBtnMode == BoardActivity.BTN_LARGE && board.mPassBtn.enabled() && !board.mPassBtn.isChecked())
				Device.tap(board.mPassBtn);
			if (board.mBtnMode == BoardActivity.BTN_EXCHANGE && !exchanged) {
				board.mExchangeView.mLeft.setCard(board.mDeckViewBottom.mList.get(0).mCard);
				board.mExchangeView.mTop.setCard(board.mDeckViewBottom.mList.get(1).mCard);
				board.mExchangeView.mRight.setCard(board.mDeckViewBottom.mList.get(2).mCard);
				Device.idle(300);
				Device.tap(board.mExchangeBtn);
				exchanged = true;
			}
			if (board.mDiscardBtn.isMyTurn() && game.mState.type == 26) {
				if (game.mFront == null) {
					pickFirstCard(board);
					Device.tap(board.mDiscardBtn);
				} else if (!board.mPassBtn.isChecked()) {
					Device.tap(board.mPassBtn);
				}
			}
		}
		assertTrue("exchanged", exchanged);
		assertTrue("game ended", board.mStopted);
		// after the end the game counts the result
		Device.waitFor(() -> !game.isAlive(), 5000);
		return game;
	}

	@Test
	public void aOneRoundGameIsPlayedScoredAndCounted() throws Exception {
		Device.start();
		RoomActivity room = RoomTest.openSingleRoom();
		RoomTest.seatPlainEngines(room);
		BoardActivity board = RoomTest.start(room);
		LocalGameThread game = playAsUser(board);
		assertEquals(1, game.mRound);
		int total = game.mTotal[0] + game.mTotal[1];
		assertTrue("total " + total, total == 100 || total == 200);
		assertTrue(licence_v.rule_round3);
		assertTrue(global_util.readFile("user").contains("\"user_winoff\":" + licence_v.user_winoff));

		// a next game's large-tichu state and the pass that follows it at once, as a guest's game
		// tells them from its own thread: the tichu button still comes up
		PlayerEngine player = (PlayerEngine) global_v.mPlayers.get(3);
		board.convertButtonMode(BoardActivity.BTN_NONE);
		player.reset();
		Thread states = new Thread(() -> {
			player.recieveMyState(GameMsg.STATE_LARGE_START);
			player.recieveMyState(GameMsg.STATE_LARGE_END);
		});
		states.start();
		states.join();
		Device.idle(100);
		Device.tap(board.mTichuBtn);
		assertTrue(board.mTichuBtn.isChecked());

		// the board's window goes, and the chat bubbles' countdowns with it
		board.getWindowManager().removeViewImmediate(board.getWindow().getDecorView());
		board.mChatLeft.mCountThread.join(2000);
		assertFalse(board.mChatLeft.mCountThread.isAlive());
	}

	@Test
	public void aGuestSetsUpANewGameOnceWhileItWaitsForTheNextState() throws Exception {
		int[] resets = {0};
		RemoteGameThread remote = new RemoteGameThread();
		remote.mTop = new CardDeck();
		remote.mLeft = new CardDeck();
		remote.mRight = new CardDeck();
		remote.mBottom = new CardDeck();
		remote.mPlayer = new PlayerEngine() {
			@Override
			public void reset() {
				resets[0]++;
			}

			@Override
			public GameMsg requestLargeTichu() {
				return null;
			}
		};
		// the server's new-game state, then two ticks before its next state
		remote.mGameState = GameMsg.STATE_GAME_START;
		Method tick = RemoteGameThread.class.getDeclaredMethod("requestGameMsg");
		tick.setAccessible(true);
		tick.invoke(remote);
		tick.invoke(remote);
		assertEquals(1, resets[0]);
	}
}
