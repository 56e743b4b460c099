/*
 * Drives the client side of the lobby protocol as a state machine polled by one thread. runCore
 * checks mMode every CHECK_INTERVAL and runs the handler for the current state, which performs one
 * blocking request/reply exchange. Each handler then sets the next mode, often a resting state
 * that does nothing until another caller picks a new mode with setMode. Results are written to
 * global_v fields such as the room, the notice and the room list. STATE_PIPECON hands the open
 * socket to NetworkThread's GameMsg workers and ends the loop, and STATE_ERROR terminates the
 * connection.
 */
package com.dravibex.tichu.network;

import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;

import java.io.IOException;
import java.net.Socket;

public class ClientThread extends NetworkThread {
	
	
	
	/**
	 * Values 1 to 7 and the two push states each select a handler in runCore. STATE_IDLE,
	 * STATE_CONNECTED, STATE_LISTED and any unlisted value fall to the default branch, where the
	 * loop only sleeps.
	 */
	static public final int	STATE_IDLE = 0;
	static public final int STATE_CONNECT = 1;
	static public final int STATE_LIST = 2;
	static public final int STATE_CREATE = 3;
	static public final int STATE_ENTER = 4;
	static public final int STATE_PIPEWAIT = 5;
	static public final int STATE_PIPERES = 6;
	static public final int STATE_PIPECON = 7;
	
	static public final int STATE_ADD_PUSH = 20;
	static public final int STATE_DEL_PUSH = 21;
	
	static public final int STATE_CONNECTED = 11;
	static public final int STATE_LISTED = 12;
	static public final int STATE_ERROR = -1;
	
	public int 		mMode = STATE_CONNECT;
	
	public boolean		mAssigned = false;
	public ClientThread() {
		super();
	}

	public void setAssign(boolean suc) {
		mAssigned = suc;
	}
	
	@Override
	public void runCore() {
		while( isTerminated() == false) {
			switch(mMode) {
			case STATE_ERROR:
				terminate();
				return;
			case STATE_CONNECT:
				processConnect();
				break;
			case STATE_LIST:
				processList();
				break;
			case STATE_CREATE:
				processCreate();
				break;
			case STATE_ENTER:
				processEnter();
				break;
			case STATE_PIPEWAIT:
				processPipeWait();
				break;
			case STATE_PIPERES:
				processPipeRes();
				break;
			case STATE_PIPECON:
				// Starts the reader and writer threads on the same socket and returns, so this
				// loop ends while the connection stays open.
				super.runCore();
				return;
				
			case STATE_ADD_PUSH:
				processPush( true );
				break;
			case STATE_DEL_PUSH:
				processPush( false );
				break;
			case STATE_IDLE:
			default:
				break;
				
			}
			try {
				sleep(define_v.CHECK_INTERVAL);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
		}
	}
	/**
	 * Asks to join the room named in global_v.mRoom. Only a CHANGE_PROTOCAL reply moves to the
	 * pipe; any other reply, or a failed read, goes to STATE_ERROR.
	 */
	private void processEnter() {
		NetMsg smsg = new NetMsg(NetMsg.REQ_ENTER_ROOM);
		smsg.arg.add(global_v.mRoom );
		send(NetMsg.encode(smsg));
		
		String str = receive();
		NetMsg msg = NetMsg.decode(str);
		if( msg != null && msg.type == NetMsg.CHANGE_PROTOCAL ) {
			global_util.printf("  " + mId + " enter success ");
			setMode(STATE_PIPECON);
		} else {
			setMode(STATE_ERROR);
		}
		
	}
	/**
	 * Stores the room name returned by the server in global_v.mRoom, then waits for pipe requests.
	 * If the reply is OK but carries no room, the mode stays STATE_CREATE and the next pass sends
	 * the request again.
	 */
	private void processCreate() {
		NetMsg smsg = new NetMsg(NetMsg.REQ_CREATE_ROOM);
		smsg.arg.add( global_v.mRoom );
		send(NetMsg.encode(smsg));
		String str = receive();
		NetMsg msg = NetMsg.decode(str);
		if( msg != null && msg.code == NetMsg.CODE_OK ) {
			if( msg.arg.size() != 0 ) {
				global_v.mRoom = msg.arg.get(0);
				global_util.printf("  " + mId + " room created "  );
				setMode(STATE_PIPEWAIT); 
			}
		} else {
			setMode(STATE_ERROR);
		}
	}

	/**
	 * On failure the mode is set to STATE_ERROR and the connection is terminated, so the loop
	 * stops at its next check; on success processHello sets the mode.
	 */
	private void processConnect() {
		Socket socket;
		try {
			// The test flag selects the test port instead of the server port. ClientWaitThread
			// listens on the same pair.
			if( licence_v.test == true ) {
				socket = new Socket(define_v.NET_HOST, define_v.NET_TEST_SERVERPORT);
			} else {
				socket = new Socket(define_v.NET_HOST, define_v.NET_SERVERPORT);
			}
			setSocket(socket);
			processHello();
			global_util.printf("  " + mId + " suc..");
		} catch (IOException e) {
			e.printStackTrace();
			global_util.printf("  " + mId + " fail..");

			setMode(STATE_ERROR);
			terminate();
		}
	}
	/*
	 * handshake
	 */
	private void processHello() {
		// Sends the version as argi and the id as args. The reply's args always go into
		// global_v.mNotice, and only CODE_OK leads to STATE_CONNECTED.
		NetMsg smsg = new NetMsg(NetMsg.REQ_HELLO);
		smsg.argi = licence_v.ver;
		smsg.args = licence_v.id;
		global_util.printf(" str " + smsg.args );
		send(NetMsg.encode(smsg));
		String str = receive();
		NetMsg msg = NetMsg.decode(str);
		if( msg == null ) {
			setMode( STATE_ERROR );
			terminate();
			return;
		}
		if( msg.code == NetMsg.CODE_OK ) {
			global_v.mNotice = msg.args;
			setMode( STATE_CONNECTED );
		} else if( msg.code == NetMsg.CODE_OK ) {
			global_v.mNotice = msg.args;
			setMode( STATE_CONNECTED );
		} else {
			global_v.mNotice = msg.args;
			setMode( STATE_ERROR );
			terminate();
		}
	}
	/**
	 * No reply is read: the mode goes back to STATE_LISTED right after sending. Only the add
	 * request carries the push id.
	 */
	private void processPush( boolean bAdd ) {
		NetMsg smsg;
		if( bAdd == true ) {
			smsg = new NetMsg( NetMsg.REQ_ADD_PUSH );
			smsg.args = licence_v.push_id;
		} else {
			smsg = new NetMsg( NetMsg.REQ_DEL_PUSH );
		}
		send( NetMsg.encode(smsg) );
		setMode( STATE_LISTED );
	}
	/**
	 * If the reply's args are empty or differ from the local push id, push_mode is turned off. A
	 * failed or non-OK reply leaves the mode at STATE_LIST, so the request repeats on the next
	 * pass.
	 */
	private void processList() {
		NetMsg smsg = new NetMsg(NetMsg.REQ_LIST_ROOM );
		smsg.args = licence_v.push_id;
		send(NetMsg.encode(smsg));
		String str = receive();
		NetMsg msg = NetMsg.decode(str);
		if( msg != null && msg.code == NetMsg.CODE_OK ) {
			
			if( msg.args.length() == 0 ||  licence_v.push_id.compareTo( msg.args ) != 0 ) {
				// push id not registered on the server
				licence_v.push_mode = 0;
			}
			global_v.mPushNum = msg.argi;
			
			global_v.setRoomList( msg.arg );
			
			setMode( STATE_LISTED );
		}
	}
	/**
	 * A REQ_HOST_PIPE starts a new pipe through global_v and leaves the mode at STATE_PIPEWAIT, so
	 * the thread goes on waiting for further requests.
	 */
	private void processPipeWait() {
		global_util.printf("  " + mId + " pipe wait ");
		String str = receive();
		NetMsg msg = NetMsg.decode(str);
		if( msg != null && msg.type == NetMsg.REQ_HOST_PIPE ) {
			global_util.printf("  " + mId + " req pipe ");
			global_v.startNewPipe();
		} else {
			setMode(STATE_ERROR);
		}
	}
	private void processPipeRes() {
		global_util.printf("  " + mId + " res pipe ");
		NetMsg smsg = new NetMsg(NetMsg.RES_HOST_PIPE);
		smsg.arg.add( global_v.mRoom );
		send( NetMsg.encode(smsg) );
		String str = receive();
		NetMsg msg = NetMsg.decode(str);
		if( msg != null && msg.type == NetMsg.CHANGE_PROTOCAL ) {
			global_v.mNotice = "";
			setMode(STATE_PIPECON );
		} else {
			terminate();
			setMode(STATE_ERROR);
		}		
	}
	
	public void setMode( int mode ) {
		mMode = mode;
	}

	

}
