/*
 * GameMsg is a message record that carries a sender, a receiver, a type code, a sequence number,
 * an optional hand description and three argument lists. Its int constants name actions, game
 * states, room events and system checks, and isState tells which codes fall in the state range.
 */
package com.dravibex.tichu.board.data;

import com.dravibex.tichu.board.data.CardHand.HandInfo;

import java.util.ArrayList;

public class GameMsg {
	public static final int ACT_PASS=0, ACT_DISCARD=1, ACT_EXCHANGE=5,
			ACT_YONG=3, ACT_BIRD=4, ACT_BOMB=7,
			ACT_LARGE_TICHU=8, ACT_SMALL_TICHU=9,
			
			ACT_CHAT=10, ACT_EARN_POINT=11, ACT_SET_HAND=12;

	public static final int STATE_BOARD_START=20, STATE_GAME_START=21, STATE_GAME_END=33,
			STATE_LARGE_START=22, STATE_LARGE_END=23, STATE_EXCHANGE_START=24, STATE_EXCHANGE_END=25, 
			STATE_DISCARD_START=26, STATE_DISCARD_END=27, STATE_RESULT=32, STATE_BIRD_START=28, STATE_BIRD_END=29, 
			STATE_YONG_START=30, STATE_YONG_END=31, STATE_BOARD_END=34, STATE_IDLE=98, UNKNOWN=99;
	
	public static final int ROOM_PLAYER_IN=41, ROOM_PLAYER_OUT=42, ROOM_SET_ID=43, ROOM_KICK_OUT=44, ROOM_CHANGE_INFO=45, ROOM_START_GAME=46;
	
	public static final int SYSTEM_LIVE_CHK=51,SYSTEM_LIVE_ANS=52;
	
	
	/**
	 * The range runs from 20 to 34 inclusive, so STATE_IDLE (98) and UNKNOWN (99) give false.
	 */
	public static final boolean isState(int state){
		if((state >= STATE_BOARD_START) && (state <= STATE_BOARD_END))
			return true;
		else
			return false;
	}
	
	public int to=-1, from=-1;//id : ord + team
	public int type=-1;
	public int seq=-1;
	public HandInfo info = null;
	public String str="";//메시지, 이름
	/*
	 * ACT_DISCARD
	 * 0 : hand type, 1 : main_max_card, 2 : move_cnt
	 */
	public ArrayList<String> args=null;
	public ArrayList<Integer> arg=null;
	public ArrayList<Boolean> argb=null;
	
	/**
	 * The package-private constructor leaves all three argument lists null, while the public
	 * constructor below creates them empty.
	 */
	GameMsg(){}
	public GameMsg(int in_from, int in_act){
		from = in_from;
		type = in_act;
		arg = new ArrayList<Integer>();
		args = new ArrayList<String>();
		argb = new ArrayList<Boolean>();
	}
}
