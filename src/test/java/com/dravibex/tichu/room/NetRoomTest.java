/*
 * Runs a room hosted by the app against a game server started for each test on the network port,
 * with guests played by Peer connections made by the test itself. hostRoom drives the lobby UI to
 * create a room. guest then lists rooms over its own Peer, enters the first one and announces a
 * name, so hostRoom must run before any guest. Every Peer goes into mPeers so that tearDown closes
 * it before the server.
 */
package com.dravibex.tichu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.GameTest;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.ProfileView;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.lobby.LobbyActivity;
import com.dravibex.tichu.lobby.LobbyTest;
import com.dravibex.tichu.network.NetMsg;
import com.dravibex.tichu.network.Peer;
import com.dravibex.tichu.network.RemoteSeat;
import com.dravibex.tichu.network.RoomInfo;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class NetRoomTest {
	GameServer mServer;
	/**
	 * Every Peer that guest opens, so tearDown can close it and no socket outlives its test.
	 */
	ArrayList<Peer> mPeers = new ArrayList<Peer>();

	@Before
	public void setUp() throws Exception {
		Device.start();
		// A new server on the same port for each test; tearDown closes its socket so that the next
		// test can bind the port again.
		mServer = new GameServer(define_v.NET_SERVERPORT);
		mServer.start();
	}

	@After
	public void tearDown() throws Exception {
		for (Peer peer : mPeers)
			peer.close();
		mServer.close();
	}

	/** The user creates a room in the lobby and becomes its host. */
	public static RoomActivity hostRoom() {
		LobbyActivity lobby = LobbyTest.openLobby();
		Device.waitFor(() -> global_v.mClient.mMode == 12, 5000);
		LobbyTest.createRoom(lobby, "Friday", "secret");
		// The room screen starts only after the server has answered the create, so the started
		// activity is polled for before Device.next takes it.
		Device.waitFor(() -> shadowOf(lobby).peekNextStartedActivity() != null, 5000);
		return Device.next(lobby, RoomActivity.class);
	}

	/** Another device lists the rooms, enters the first one and says who it is. */
	public Peer guest(String name) throws Exception {
		Peer peer = new Peer("device-" + name, define_v.NET_VERSION);
		mPeers.add(peer);
		// The first listed room is taken; each test hosts only one room, so it is the host's.
		RoomInfo room = peer.ask(new NetMsg(NetMsg.REQ_LIST_ROOM)).arg.get(0);
		// The server answers an enter with CHANGE_PROTOCAL once the host has opened a pipe, and
		// from then on passes every line straight to the host's room.
		assertEquals(NetMsg.CHANGE_PROTOCAL, peer.enter(room).type);
		// The seat is -1 because the room has not yet given this guest a ROOM_SET_ID.
		GameMsg hello = new GameMsg(-1, GameMsg.ROOM_PLAYER_IN);
		hello.args.add(name);
		hello.arg.add(0);
		peer.send(hello);
		return peer;
	}

	/**
	 * Decodes the room state that a ROOM_CHANGE_INFO carries into a blank RoomInfo.
	 */
	static RoomInfo info(GameMsg msg) {
		RoomInfo room = new RoomInfo(0, "", "");
		room.decodeGameMsg(msg);
		return room;
	}

	/**
	 * A guest can be given seats more than once, for example by a swap, so this blocks for the
	 * first ROOM_SET_ID and then drains the queued ones, keeping the last: ids 0 then 1 give 1.
	 */
	static int lastSeat(Peer peer) {
		GameMsg seat = peer.await(GameMsg.ROOM_SET_ID);
		GameMsg later;
		while ((later = peer.poll(GameMsg.ROOM_SET_ID)) != null)
			seat = later;
		return seat.arg.get(0);
	}

	@Test
	public void guestsJoinFollowTheRoomChatSwapAreKickedWhenFullAndStart() throws Exception {
		RoomActivity room = hostRoom();
		assertEquals("Friday", global_v.mRoom.mName);
		assertEquals("secret", global_v.mRoom.mPass);

		Peer bob = guest("Bob");
		Device.idle(1000);
		int seat = lastSeat(bob);
		RoomInfo seen = info(bob.await(GameMsg.ROOM_CHANGE_INFO));
		assertEquals("Bob", seen.mUsers.get(seat));
		assertTrue(seen.mUsersNet.get(seat));

		Device.tap(room.mButtons.mWait);
		// Stale infos sent before the tap are read and skipped until one shows wait time 1.
		Device.waitFor(() -> info(bob.await(GameMsg.ROOM_CHANGE_INFO)).mWaitTime == 1, 5000);

		GameMsg chat = new GameMsg(seat, GameMsg.ACT_CHAT);
		chat.str = "hi all";
		bob.send(chat);
		Device.waitFor(() -> Device.shows(room.mChatLayout, "Bob : hi all"), 5000);
		// every guest gets the chat, its sender too
		assertEquals("hi all", bob.await(GameMsg.ACT_CHAT).str);
		room.openTextActivity();
		// Finishing the text screen with "welcome" makes the host send it as chat, so it is the
		// guest's next ACT_CHAT.
		shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "welcome"));
		assertEquals("welcome", bob.await(GameMsg.ACT_CHAT).str);

		// the host swaps Bob with the top seat
		ProfileView bobs = seat == 0 ? room.mProfileLayout.mLeft : room.mProfileLayout.mRight;
		Device.tap(bobs);
		room.onContextItemSelected(new RoboMenuItem(10));
		Device.tap(room.mProfileLayout.mTop);
		Device.idle(1000);
		// The top seat is seat 1 both in the guest's new id and in the host's user list.
		assertEquals(1, lastSeat(bob));
		assertEquals("Bob", global_v.mRoom.mUsers.get(1));

		guest("Cleo");
		guest("Dan");
		Peer eve = guest("Eve");
		// With the host, Bob, Cleo and Dan the four seats are taken, so the fifth device is kicked
		// out.
		eve.await(GameMsg.ROOM_KICK_OUT);

		RoomTest.start(room);
		bob.await(GameMsg.ROOM_START_GAME);
	}

	@Test
	public void aGuestPlaysTheGameAcrossTheServer() throws Exception {
		RoomActivity room = hostRoom();
		Peer bob = guest("Bob");
		RemoteSeat seat = new RemoteSeat(bob, lastSeat(bob));
		seat.mCallLarge = true;
		seat.start();
		RoomTest.seatPlainEngines(room);
		BoardActivity board = RoomTest.start(room);
		GameTest.playAsUser(board);
		// the guest's call reached the host's game, which passed it to every seat
		assertTrue(seat.mCalled);
		assertTrue(seat.mPlayed);
		Device.waitFor(() -> seat.mEnded, 5000);
	}

	@Test
	public void aDroppedGuestsSeatPlaysOnUntilALateGuestTakesIt() throws Exception {
		RoomActivity room = hostRoom();
		Peer bob = guest("Bob");
		int seat = lastSeat(bob);
		RemoteSeat bobs = new RemoteSeat(bob, seat);
		bobs.start();
		RoomTest.seatPlainEngines(room);
		BoardActivity board = RoomTest.start(room);
		RemoteSeat[] cleos = new RemoteSeat[1];
		// Bob drops only after his seat has played once, so the game is already running. After 3 s
		// Cleo enters and takes over the same seat number while the game goes on.
		new Thread() {
			public void run() {
				try {
					while (!bobs.mPlayed)
						sleep(50);
					bob.close();
					sleep(3000);
					Peer cleo = guest("Cleo");
					cleos[0] = new RemoteSeat(cleo, seat);
					cleos[0].start();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		GameTest.playAsUser(board);
		Device.waitFor(() -> cleos[0].mEnded, 5000);
		assertTrue(cleos[0].mPlayed);
		// Bob's connection was closed, so the end of the game never reaches him.
		assertFalse(bobs.mEnded);
		assertEquals("Cleo", global_v.mRoom.mUsers.get(seat));
	}

	@Test
	public void aGuestWhoLeavesFreesItsSeat() throws Exception {
		RoomActivity room = hostRoom();
		Peer bob = guest("Bob");
		Peer cleo = guest("Cleo");
		int seat = lastSeat(bob);
		// both seated first, or Cleo would take the seat that Bob leaves
		Device.waitFor(() -> global_v.mRoom.mUsers.contains("Cleo") && global_v.mRoom.mUsersNet.get(seat), 5000);
		bob.close();
		// The host notices the closed socket only later, so this wait is longer.
		Device.waitFor(() -> !global_v.mRoom.mUsersNet.get(seat), 10000);
		RoomInfo seen;
		// Cleo may have infos queued from before the drop, so they are read until one shows the
		// seat as no longer networked.
		do {
			seen = info(cleo.await(GameMsg.ROOM_CHANGE_INFO));
		} while (seen.mUsersNet.get(seat));
		assertFalse(seen.mUsers.get(seat).equals("Bob"));

		// Cleo says she leaves: the room drops her at once
		int cleos = lastSeat(cleo);
		cleo.send(new GameMsg(cleos, GameMsg.ROOM_PLAYER_OUT));
		Device.waitFor(() -> !global_v.mRoom.mUsersNet.get(cleos), 5000);

		// the host leaves too, and the room's thread ends
		room.onBackPressed();
		// Confirms the leave dialog, and the room's thread then ends.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.idle(50);
		assertTrue(global_v.mRoomThread.isTerminated());
	}
}
