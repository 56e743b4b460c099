/*
 * Runs the host side of a room as a RoomThread loop. Each cycle sleeps for CHECK_INTERVAL, checks
 * the server link and every client link, drops dead clients and refreshes the room, then calls
 * checkPlayer for each client not yet assigned. mOnCheckPlayer holds the client currently being
 * handled, and addPlayer, removePlayer and broadcastMsg all act on it, so it must be set before
 * they run. Chat is relayed to every client before the base handling. Room info goes to the server
 * as an encoded NetMsg and to clients as a GameMsg.
 */
package com.dravibex.tichu.room;

import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.network.NetMsg;

import java.util.ArrayList;

/**
 * 방만든사람이 갖는 쓰레드
 * 
 */
public class HostThread extends RoomThread {

	/**
	 * The same list object as global_v.mClients, set by initThread; the loop and the broadcast
	 * methods need initThread to have run first.
	 */
	ArrayList<ClientThread> mClients = null;

	ClientThread mOnCheckPlayer = null;

	public HostThread() {
		super();
		
		initThread();
		connectView();
	}

	@Override
	public void terminate() {

		// Logs each frame of the calling stack, class and method, before stopping, so the log
		// shows who ended the host.
		for(StackTraceElement t: Thread.currentThread().getStackTrace()){
			global_util.printf(" C: "+ t.getClassName() + " :" + t.getMethodName());
		}
		
		super.terminate();
	}
	
	@Override
	public void initThread() {
		global_v.mClients = new ArrayList<ClientThread>();
		mClients = global_v.mClients;
	}

	@Override
	public void runCore() {

		while (!isTerminated()) {
			try {
				sleep(define_v.CHECK_INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			global_util.printf(" host alived..");

			checkNetworkState();

			// Size is read once per cycle.
			int size = mClients.size();

			for (int i = 0; i < size; i++) {
				ClientThread c = mClients.get(i);
				mOnCheckPlayer = c;

				/**
				 * 만약 할당받지 않았다면, 할당 주문을 시킨다.
				 */
				if (mOnCheckPlayer.mAssigned == false) {
					checkPlayer(mOnCheckPlayer);
				} else {
					global_util.printf("assigned");
				}
			}
		}
	}

	private void checkNetworkState() {

		// If the server link has ended, the current Room or Board activity exits with a message
		// and this thread is terminated; other activities are left alone.
		if(global_v.mClient.isTerminated()){
			if (global_v.context instanceof RoomActivity) {
				global_util.printf(" disconntected in Room");
				((RoomActivity) global_v.context).exitWith("disconnectted with server");
				terminate();
			} else if (global_v.context instanceof BoardActivity) {
				global_util.printf(" disconntected in Board");
				((BoardActivity) global_v.context).exitWith("disconnectted with server");
				terminate();
			}
		}

		boolean isChanged = false;

		if (global_v.mHostMode == true) {
			if (global_v.context instanceof RoomActivity) {
				// HostThread 에서의 검사
				int size = mClients.size();
				for (int i = 0; i < size; i++) {
					ClientThread c = mClients.get(i);
					// Each client is checked before its terminated flag is read.
					c.checkConnected(250);

					if (c.isTerminated()) {
						isChanged = true;

						global_util.printf(" aaa ");
						if (global_v.context instanceof RoomActivity) {
							global_util.printf(" aaa ");

							// Removing at i shifts later clients down, so size and i both drop.
							// For example, with A, B, C and B dead at i = 1, the list becomes A,
							// C, i goes back to 0, and the loop's i++ lands on C.
							mClients.remove(i);
							size--;
							i--;

							global_util.printf("client out.");
							((RoomActivity) global_v.context).disconnected(c);
						}
					}
				}
			}
		}

		// One room refresh covers every client dropped in this pass; isChanged is only set while
		// the context is a RoomActivity, so the cast matches.
		if (isChanged) {
			((RoomActivity) global_v.context).updateRoomInfo();
		}
	}

	@Override
	public void processChat(GameMsg msg) {
		// Every client gets the chat first, then the base class handles it locally.
		broadcastMsgAll(msg);
		super.processChat(msg);
	}

	@Override
	public void sendChat(int id, String text) {
		// The host's own chat is built as a GameMsg and takes the same route as received chat, so
		// clients see it too.
		GameMsg msg = new GameMsg(id, GameMsg.ACT_CHAT);
		msg.str = text;
		processChat(msg);
	}

	@Override
	public void processMsg(GameMsg msg) {
		switch (msg.type) {
		case GameMsg.ROOM_PLAYER_IN: {
			global_util.printf(" server receive ");
			// The name comes from msg.args[0] and the player type from msg.arg[0].
			int id = addPlayer(msg.args.get(0), msg.arg.get(0));
			
			// -1 means no seat was free. broadcastMsg sends the ROOM_KICK_OUT reply only to the
			// requesting client.
			if(id == -1){
				GameMsg send = new GameMsg(-1, GameMsg.ROOM_KICK_OUT);
				broadcastMsg(send);
			}
			
			break;
		}
		case GameMsg.ROOM_PLAYER_OUT:
			removePlayer();

			// The room's lists follow the seats before the room is sent.
			((RoomActivity) global_v.context).updateRoomInfo();

			break;
		default:
			break;
		}
	}

	/**
	 * 유저를 추가한다. 성공했다면 유저의 id를 반환한다.
	 * 
	 */
	private int addPlayer(String name, int type) {
		// Stays -1 unless the current activity seats the player.
		int id = -1;

		// 룸에서의 플레이어 추가
		if (global_v.context instanceof RoomActivity) {
			id = ((RoomActivity) global_v.context).addNetPlayer(mOnCheckPlayer,
					name, type);

			if (id != -1) {
				// The room's lists are indexed by seat, so the seat id keys the name, the network
				// flag and the type.
				global_v.mRoom.mUsers.set(id, name);
				global_v.mRoom.mUsersNet.set(id, true);
				global_v.mRoom.mUsersType.set(id, type);

				((RoomActivity) global_v.context).updateRoomInfo();
			}

			// 보드에서의 플레이어 추가
		} else if (global_v.context instanceof BoardActivity) {
			id = ((BoardActivity) global_v.context).addNetPlayer(mOnCheckPlayer,
					name, type);
			// On the board, the client is marked assigned whatever id came back.
			mOnCheckPlayer.setAssign(true);
		}
		return id;
	}

	private void removePlayer() {
		mProfileLayout.removeNetPlayer(mOnCheckPlayer);
	}
	
	@Override
	public void broadcastMsg(GameMsg msg) {
		// Only the client being handled gets the message.
		mOnCheckPlayer.sendMsg(msg);
	}

	/**
	 * 들어오는 모든 소켓에 보낸다.
	 * 
	 */
	public void broadcastMsgAll(GameMsg msg) {
		for (ClientThread another : mClients) {
			another.sendMsg(msg);
		}
		
		try {
			// Every broadcast to all clients ends with a 50 ms pause of this thread.
			sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 들어오는 모든 소켓에 보낸다.
	 * 
	 */
	public void broadcastMsgAll(String msg) {
		for (ClientThread another : mClients) {
			another.send(msg);
		}
		
		try {
			sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void broadcastRoomInfo() {
		NetMsg msg = new NetMsg(NetMsg.CHANGE_ROOMINFO);
		msg.arg.add(global_v.mRoom);

		String msgstr = NetMsg.encode(msg);
		GameMsg gmsg = global_v.mRoom.encodeGameMsg();

		// The server gets the room as an encoded CHANGE_ROOMINFO. Clients get it as a GameMsg.
		global_v.mClient.send(msgstr);
		broadcastMsgAll(gmsg);
	}

	/**
	 * 모든 소켓을 할당해준다.
	 * 
	 */
	public void setAssigned() {
		// Once assigned, clients are skipped by runCore's checkPlayer call.
		for (ClientThread thread : mClients) {
			thread.setAssign(true);
		}
	}
}
