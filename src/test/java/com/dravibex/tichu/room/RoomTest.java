package com.dravibex.tichu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.R;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.GameTest;
import com.dravibex.tichu.board.engine.AIEngine_tichu;
import com.dravibex.tichu.board.engine.GameEngine;
import com.dravibex.tichu.board.engine.PlayerEngine;
import com.dravibex.tichu.global.ProfileView;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.menu.MenuActivity;
import com.dravibex.tichu.profile.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RoomTest {

	/** From the menu's single game button, with 1-round games unlocked. */
	public static RoomActivity openSingleRoom() {
		licence_v.rule_round1 = true;
		return openSingleRoom(Device.launch());
	}

	static RoomActivity openSingleRoom(MenuActivity menu) {
		Device.waitFor(() -> menu.findViewById(1) != null, 5000);
		Device.tap(((ViewGroup) menu.findViewById(1)).getChildAt(0).findViewById(1));
		return Device.next(menu, RoomActivity.class);
	}

	/** The other local seats get the plain engine, which answers at once: no waiting for the AI's turns. */
	public static void seatPlainEngines(RoomActivity room) {
		for (ProfileView seat : new ProfileView[] {room.mProfileLayout.mLeft, room.mProfileLayout.mTop, room.mProfileLayout.mRight}) {
			if (seat.mProfile.isNetwork)
				continue;
			seat.mProfile.mEngine = new GameEngine();
			seat.mProfile.mEngine.setId(seat.mProfile.mId);
		}
	}

	/** The start button; returns once the board's game runs, so that a later test's start stops it. */
	public static BoardActivity start(RoomActivity room) {
		Device.tap(room.mButtons.mRun);
		BoardActivity board = Device.next(room, BoardActivity.class);
		GameTest.game(board);
		return board;
	}

	@Test
	public void seatsRulesAndStartMakeTheGamesPlayers() throws Exception {
		Device.start();
		licence_v.rule_round3 = true;
		licence_v.rule_point = true;
		licence_v.ai_extend2 = true;
		RoomActivity room = openSingleRoom();
		assertEquals(0, global_v.mRoom.mPoint);

		// the left seat becomes the Tichu AI through its context menu
		Device.tap(room.mProfileLayout.mLeft);
		room.onContextItemSelected(new RoboMenuItem(4));
		assertEquals(4, room.mProfileLayout.mLeft.mProfile.mType);

		Device.tap(room.mButtons.mPoint);
		assertEquals(1, global_v.mRoom.mPoint);
		Device.tap(room.mButtons.mWait);
		assertEquals(1, global_v.mRoom.mWaitTime);
		assertEquals(2, global_v.getTimeFactor());
		// a rule button hidden and shown again still steps on
		room.mButtons.mWait.hide(2, 0);
		room.mButtons.mWait.show(2, 0);
		Device.tap(room.mButtons.mWait);
		assertEquals(2, global_v.mRoom.mWaitTime);
		// a point rule is shown by its place among those offered (no 5 rounds here)
		global_v.mRoom.mPoint = 4;
		room.mButtons.reload();
		assertTrue(Device.shows(room.mButtons.mPoint, room.getString(R.string.btn_point5)));

		start(room);
		assertEquals(4, global_v.mPlayers.size());
		assertTrue(global_v.mPlayers.get(0) instanceof AIEngine_tichu);
		assertSame(global_v.mProfile.mEngine, global_v.mPlayers.get(3));
		assertTrue(global_v.mPlayers.get(3) instanceof PlayerEngine);
		for (int seat = 0; seat < 4; seat++)
			assertEquals(seat, global_v.mPlayers.get(seat).mId);
	}

	@Test
	public void aTileMarkedForASwapIsForgottenWithItsRoom() throws Exception {
		Device.start();
		licence_v.rule_round1 = true;
		MenuActivity menu = Device.launch();
		RoomActivity room = openSingleRoom(menu);
		room.mProfileLayout.mTop.resultContextMenu_Net(new RoboMenuItem(10));
		room.finish();
		shadowOf(menu).receiveResult(new Intent(menu, RoomActivity.class), Activity.RESULT_OK, null);
		RoomActivity next = openSingleRoom(menu);
		Profile left = next.mProfileLayout.mLeft.mProfile;
		Device.tap(next.mProfileLayout.mLeft);
		assertSame(left, next.mProfileLayout.mLeft.mProfile);
	}
}
