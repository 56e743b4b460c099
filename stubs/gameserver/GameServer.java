// Stand-in for the game's lobby server, which cannot be had here. It keeps the rooms and the
// devices' push ids in memory, answers the lobby protocol of network.NetMsg (one JSON line a
// message), and once a room's host opens a pipe for a guest, passes every line of one to the
// other. Start it with the README's command; it listens on define_v's two ports.
package gameserver;

import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.network.NetMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameServer extends Thread {
	final ServerSocket mServer;
	/** rooms by id, with the connection that hosts each and the guests waiting for a pipe */
	final Map<Integer, JSONObject> mRooms = new LinkedHashMap<>();
	final Map<Integer, Connection> mHosts = new HashMap<>();
	final Map<Integer, ArrayDeque<Connection>> mGuests = new HashMap<>();
	/** push ids by device id */
	final Map<String, String> mPushIds = new HashMap<>();
	int mNextId = 1;

	public static void main(String[] args) throws IOException {
		new GameServer(define_v.NET_SERVERPORT).start();
		new GameServer(define_v.NET_TEST_SERVERPORT).start();
		System.out.println("game server stand-in on ports " + define_v.NET_SERVERPORT + " and " + define_v.NET_TEST_SERVERPORT);
	}

	public GameServer(int port) throws IOException {
		mServer = new ServerSocket(port);
	}

	@Override
	public void run() {
		try {
			while (true)
				new Connection(mServer.accept()).start();
		} catch (IOException e) {
			// closed
		}
	}

	public void close() throws IOException {
		mServer.close();
	}

	static String reply(int type, int code, String text, JSONObject room, int number) throws JSONException {
		JSONArray rooms = new JSONArray();
		if (room != null)
			rooms.put(room);
		return new JSONObject().put("t", type).put("c", code).put("s", text).put("i", number).put("a", rooms).toString();
	}

	class Connection extends Thread {
		final Socket mSocket;
		PrintWriter mOut;
		String mDevice = "";
		volatile Connection mPeer = null;

		Connection(Socket socket) {
			mSocket = socket;
		}

		synchronized void send(String line) {
			mOut.println(line);
		}

		@Override
		public void run() {
			try {
				mOut = new PrintWriter(mSocket.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					if (mPeer != null)
						mPeer.send(line);
					else
						handle(new JSONObject(line));
				}
			} catch (IOException | JSONException e) {
				// the device went away or spoke no protocol
			}
			closed();
		}

		void handle(JSONObject msg) throws JSONException {
			JSONArray rooms = msg.getJSONArray("a");
			JSONObject room = rooms.length() > 0 ? rooms.getJSONObject(0) : null;
			synchronized (GameServer.this) {
				switch (msg.getInt("t")) {
				case NetMsg.REQ_HELLO:
					mDevice = msg.getString("s");
					if (msg.getInt("i") == define_v.NET_VERSION)
						send(reply(NetMsg.RES_HELLO, NetMsg.CODE_OK, "Welcome to the game server.", null, 0));
					else
						send(reply(NetMsg.RES_HELLO, NetMsg.CODE_ERROR_NOT_ACCEPTABLE, "Please update the game to version " + define_v.NET_VERSION + ".", null, 0));
					break;
				case NetMsg.REQ_LIST_ROOM: {
					JSONArray list = new JSONArray();
					for (JSONObject r : mRooms.values())
						list.put(r);
					String pushId = mPushIds.containsKey(mDevice) ? mPushIds.get(mDevice) : "";
					send(new JSONObject(reply(NetMsg.RES_LIST_ROOM, NetMsg.CODE_OK, pushId, null, mPushIds.size())).put("a", list).toString());
					break;
				}
				case NetMsg.REQ_CREATE_ROOM:
					room.put("i", mNextId);
					mRooms.put(mNextId, room);
					mHosts.put(mNextId, this);
					mGuests.put(mNextId, new ArrayDeque<Connection>());
					mNextId++;
					send(reply(NetMsg.RES_CREATE_ROOM, NetMsg.CODE_OK, "", room, 0));
					break;
				case NetMsg.CHANGE_ROOMINFO:
					if (mHosts.get(room.getInt("i")) == this)
						mRooms.put(room.getInt("i"), room);
					break;
				case NetMsg.REQ_ENTER_ROOM:
					if (room == null || !mRooms.containsKey(room.getInt("i"))) {
						send(reply(NetMsg.RES_ENTER_ROOM, NetMsg.CODE_ERROR_NOT_FOUND, "The room is gone.", null, 0));
						break;
					}
					mGuests.get(room.getInt("i")).add(this);
					mHosts.get(room.getInt("i")).send(reply(NetMsg.REQ_HOST_PIPE, NetMsg.CODE_OK, "", mRooms.get(room.getInt("i")), 0));
					break;
				case NetMsg.RES_HOST_PIPE: {
					ArrayDeque<Connection> guests = room == null ? null : mGuests.get(room.getInt("i"));
					Connection guest = guests == null ? null : guests.poll();
					if (guest == null) {
						send(reply(NetMsg.RES_HOST_PIPE, NetMsg.CODE_ERROR_NOT_FOUND, "No guest is waiting.", null, 0));
						break;
					}
					guest.mPeer = this;
					mPeer = guest;
					String change = reply(NetMsg.CHANGE_PROTOCAL, NetMsg.CODE_OK, "", room, 0);
					send(change);
					guest.send(change);
					break;
				}
				case NetMsg.REQ_ADD_PUSH:
					mPushIds.put(mDevice, msg.getString("s"));
					break;
				case NetMsg.REQ_DEL_PUSH:
					mPushIds.remove(mDevice);
					break;
				default:
					break;
				}
			}
		}

		/** A closed host takes its rooms off the list; a closed pipe closes its other end. */
		void closed() {
			synchronized (GameServer.this) {
				mRooms.keySet().removeIf(id -> mHosts.get(id) == this);
				mHosts.values().removeIf(host -> host == this);
				mGuests.keySet().retainAll(mRooms.keySet());
				for (ArrayDeque<Connection> guests : mGuests.values())
					guests.remove(this);
			}
			try {
				mSocket.close();
				if (mPeer != null)
					mPeer.mSocket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
