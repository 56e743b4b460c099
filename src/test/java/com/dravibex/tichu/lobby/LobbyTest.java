/*
 * Runs a real GameServer on the app's port, with a Peer as a second device hosting "Evening game",
 * and drives a LobbyActivity against it. The UI is tapped and each test waits on the client
 * thread. Text input goes through answer, which feeds the activity the result of the edit screen
 * it just started.
 */
package com.dravibex.tichu.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.network.NetMsg;
import com.dravibex.tichu.network.Peer;
import com.dravibex.tichu.network.RoomInfo;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LobbyTest {
	GameServer mServer;
	Peer mOther;

	@Before
	public void setUp() throws Exception {
		Device.start();
		// Every test binds the same port, so tearDown must close the server before the next setUp.
		mServer = new GameServer(define_v.NET_SERVERPORT);
		mServer.start();
		// another device hosts a room
		mOther = new Peer("other-device", define_v.NET_VERSION);
		// Created before the lobby opens, so the first room list holds exactly one room.
		mOther.ask(Peer.roomMsg(NetMsg.REQ_CREATE_ROOM, new RoomInfo(-1, "Evening game", "")));
	}

	@After
	public void tearDown() throws Exception {
		// The peer is closed before the server.
		mOther.close();
		mServer.close();
	}

	/** Behind the network pass: the menu's network button sets the mode and opens the lobby. */
	public static LobbyActivity openLobby() {
		Device.launch();
		// Network mode is set before the activity is built, because the lobby reads it when it
		// starts.
		global_v.mSingleMode = false;
		return Robolectric.buildActivity(LobbyActivity.class).setup().get();
	}

	/** Title and password through the text input, then create. */
	public static void createRoom(LobbyActivity lobby, String title, String pass) {
		// Each tap starts the text input, and answer must consume it before the next tap, because
		// getNextStartedActivity hands out started activities in order.
		Device.tap(lobby.mCreateRoomLayout.mTitle);
		answer(lobby, title);
		Device.tap(lobby.mCreateRoomLayout.mPass);
		answer(lobby, pass);
		Device.tap(lobby.mCreateRoomLayout.mConfirm);
	}

	static void answer(LobbyActivity lobby, String text) {
		Intent edit = shadowOf(lobby).getNextStartedActivity();
		// Returns the text as RESULT_OK in the "data" extra, as TextActivity does.
		shadowOf(lobby).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", text));
	}

	static void reload(LobbyActivity lobby) {
		// Waits until the client is in mode 12 and reload is not pressed, both before and after
		// the tap, so the new list is in when this returns; each wait has a 5 second limit.
		Device.waitFor(() -> global_v.mClient.mMode == 12 && !lobby.mReload.isClicked, 5000);
		Device.tap(lobby.mReload);
		Device.waitFor(() -> global_v.mClient.mMode == 12 && !lobby.mReload.isClicked, 5000);
	}

	@Test
	public void theLobbyListsRoomsRegistersPushAndRenamesThePlayer() throws Exception {
		licence_v.push_id = "push-1";
		LobbyActivity lobby = openLobby();
		Device.waitFor(() -> Device.shows(lobby.mNotice, "Welcome to the game server."), 5000);
		Device.waitFor(() -> lobby.mRoomList.mRooms.size() == 1, 5000);
		assertEquals("Evening game", lobby.mRoomList.mRooms.get(0).getInfo().mName);

		// The second room only shows after a reload.
		mOther.ask(Peer.roomMsg(NetMsg.REQ_CREATE_ROOM, new RoomInfo(-1, "Late game", "")));
		reload(lobby);
		Device.waitFor(() -> lobby.mRoomList.mRooms.size() == 2, 5000);

		// push on: the server keeps the id, echoes it and counts it
		Device.tap(lobby.mRoomList.mButton.mPushBtn);
		assertEquals(1, licence_v.push_mode);
		reload(lobby);
		// After the reload, the server counts the one registered id.
		assertEquals(1, global_v.mPushNum);
		assertEquals(1, licence_v.push_mode);
		Device.tap(lobby.mRoomList.mButton.mPushBtn);
		reload(lobby);
		// A second tap turns push off again, and the count drops to 0.
		assertEquals(0, global_v.mPushNum);

		Device.tap(lobby.mProfileView);
		// The name input is limited to 10 characters.
		assertEquals(10, shadowOf(lobby).peekNextStartedActivity().getIntExtra("limit", -1));
		answer(lobby, "Anna");
		assertEquals("Anna", global_v.mProfile.mName);

		Device.tap(lobby.mExit);
		assertTrue(lobby.isFinishing());
		// Leaving the lobby stores the new name in licence_v.
		assertEquals("Anna", licence_v.user_name);
	}

	@Test
	public void aPushIdTheServerDoesNotKnowTurnsPushOff() {
		// The server was started fresh, so it has no record of this id.
		licence_v.push_id = "push-1";
		licence_v.push_mode = 1;
		LobbyActivity lobby = openLobby();
		Device.waitFor(() -> lobby.mRoomList.mRooms.size() == 1, 5000);
		// Push is switched off by the time the room list arrives.
		assertEquals(0, licence_v.push_mode);
	}

	@Test
	public void anOldVersionIsRefusedWithTheServersNotice() {
		Device.launch();
		// One below the server's version is refused.
		licence_v.ver = define_v.NET_VERSION - 1;
		global_v.mSingleMode = false;
		LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).setup().get();
		Device.waitFor(lobby::isFinishing, 5000);
		assertTrue(global_v.mNotice.startsWith("Please update"));
	}

	@Test
	public void enteringARoomThatIsGoneEndsInTheLobbysNotice() throws Exception {
		LobbyActivity lobby = openLobby();
		Device.waitFor(() -> lobby.mRoomList.mRooms.size() == 1, 5000);
		// its host leaves before the user taps it
		mOther.close();
		// Gives the server time to drop the room before the stale entry is tapped.
		Device.idle(300);
		Device.tap(lobby.mRoomList.mRooms.get(0));
		Device.waitFor(lobby::isFinishing, 5000);
		assertEquals("Connection Fail", global_v.mNotice);
	}
}
