package com.dravibex.tichu.network;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.define_v;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Another device on the game server, speaking the app's own protocol through NetMsg, and once
 * piped, through MsgEncDec, answering the keep-alive probes as NetworkThread does.
 */
public class Peer {
	final Socket mSocket;
	final BufferedReader mIn;
	final PrintWriter mOut;
	final ArrayList<GameMsg> mReceived = new ArrayList<GameMsg>();

	public Peer(String device, int version) throws Exception {
		mSocket = new Socket(define_v.NET_HOST, define_v.NET_SERVERPORT);
		mIn = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
		mOut = new PrintWriter(mSocket.getOutputStream(), true);
		NetMsg hello = new NetMsg(NetMsg.REQ_HELLO);
		hello.argi = version;
		hello.args = device;
		ask(hello);
	}

	public NetMsg ask(NetMsg msg) throws IOException {
		send(msg);
		return NetMsg.decode(mIn.readLine());
	}

	public void send(NetMsg msg) {
		mOut.println(NetMsg.encode(msg));
	}

	public static NetMsg roomMsg(int type, RoomInfo room) {
		NetMsg msg = new NetMsg(type);
		msg.arg.add(room);
		return msg;
	}

	/** Enters the room and, once the host's pipe is open, reads its game messages. */
	public NetMsg enter(RoomInfo room) throws Exception {
		NetMsg ret = ask(roomMsg(NetMsg.REQ_ENTER_ROOM, room));
		if (ret.type == NetMsg.CHANGE_PROTOCAL) {
			new Thread() {
				public void run() {
					try {
						String line;
						while ((line = mIn.readLine()) != null) {
							GameMsg msg = MsgEncDec.decode(line);
							if (msg.type == GameMsg.SYSTEM_LIVE_CHK)
								send(new GameMsg(msg.to, GameMsg.SYSTEM_LIVE_ANS));
							synchronized (mReceived) {
								mReceived.add(msg);
							}
						}
					} catch (Exception e) {
						// closed
					}
				}
			}.start();
		}
		return ret;
	}

	public void send(GameMsg msg) throws Exception {
		mOut.println(MsgEncDec.encode(msg));
	}

	/** The first message not yet taken, or null. */
	public GameMsg next() {
		synchronized (mReceived) {
			return mReceived.isEmpty() ? null : mReceived.remove(0);
		}
	}

	/** The first message of the type not yet taken, or null. */
	public GameMsg poll(int type) {
		synchronized (mReceived) {
			for (GameMsg msg : mReceived) {
				if (msg.type == type) {
					mReceived.remove(msg);
					return msg;
				}
			}
			return null;
		}
	}

	/** The first message of the type not yet taken, waiting for it while the app runs. */
	public GameMsg await(int type) {
		GameMsg[] got = new GameMsg[1];
		Device.waitFor(() -> (got[0] = poll(type)) != null, 10000);
		return got[0];
	}

	public void close() throws IOException {
		mSocket.close();
	}
}
