package com.dravibex.tichu.network;

import com.dravibex.tichu.board.data.GameMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One room as shared between players. The three seat lists are parallel: index i in mUsers,
 * mUsersNet and mUsersType always describes the same seat.
 */
public class RoomInfo {
	public static final int STATE_WAIT = 0;
	public static final int STATE_START = 1;
	
	public int mId;
	public int mNum = 1;
	public int mState = STATE_WAIT;
	public String mName;
	public String mPass;
	public ArrayList<String> mUsers = null;
	public ArrayList<Boolean> mUsersNet = null;
	public ArrayList<Integer> mUsersType = null;
	
	//game settings
	public int mPoint = 0;
	public int mSkill = 0;
	public int mWaitTime = 0;
	public int mRule = 0;
	public int mInter = 0;
	
	public RoomInfo(int id, String name, String pw) {
		mId = id;
		mName = name;
		mPass = pw;
		mUsers = new ArrayList<String>();
		mUsersType = new ArrayList<Integer>();
		mUsersNet = new ArrayList<Boolean>();
		// Exactly four seats are created here, because decode and decodeGameMsg overwrite them
		// with set(), which would throw on an empty list.
		mUsers.add("");mUsers.add("");mUsers.add("");mUsers.add("");
		mUsersType.add(0);mUsersType.add(0);
		mUsersType.add(0);mUsersType.add(0);	//assume all AI_FIRST
		mUsersNet.add(false);mUsersNet.add(false);
		mUsersNet.add(false);mUsersNet.add(true);	//assume localhost connected
	}
	
	/**
	 * The list clones are enough to make the copy independent. Their elements are immutable
	 * String, Boolean and Integer values, so editing a seat in one room never changes the other.
	 */
	public RoomInfo(RoomInfo r) {
		mId = r.mId;
		mName = r.mName;
		mPass = r.mPass;
		mNum = r.mNum;
		mState = r.mState;
		//shallow list clones
		mUsers = (ArrayList<String>)r.mUsers.clone();
		mUsersNet = (ArrayList<Boolean>)r.mUsersNet.clone();
		mUsersType = (ArrayList<Integer>)r.mUsersType.clone();
		
		mPoint = r.mPoint;
		mSkill = r.mSkill;
		mWaitTime = r.mWaitTime;
		mRule = r.mRule;
		mInter = r.mInter;
	}
	
	/* builds a room from its JSON form */
	public static RoomInfo decode(JSONObject room) throws JSONException{
		JSONArray users;
		JSONObject user;
		//get and new ri first
		int id = room.getInt("i");
		String name = room.getString("t");
		String pass = room.getString("p");
		RoomInfo ri = new RoomInfo(id, name, pass);
		ri.mState = room.getInt("s");
		ri.mNum = room.getInt("n");
		//getting game settings
		ri.mPoint = room.getInt("cp");
		ri.mSkill = room.getInt("cs");
		ri.mWaitTime = room.getInt("ct");
		ri.mRule = room.getInt("cr");
		ri.mInter = room.getInt("ci");
		//getting room user status
		users = room.getJSONArray("u");
		// Reads at most four seats. Extra array entries are ignored, and missing ones keep the
		// constructor defaults.
		for(int i=0,k=Math.min(users.length(), ri.mUsers.size());i<k;i++){
			user = users.getJSONObject(i);
			String username = user.getString("n");
			int usertype = user.getInt("i");
			boolean userNet = user.getBoolean("b");
			ri.mUsers.set(i, username);
			ri.mUsersType.set(i, usertype);
			ri.mUsersNet.set(i, userNet);
		}
		
		return ri;
	}
	
	/* writes a room to its JSON form */
	public static JSONObject encode(RoomInfo ri) throws JSONException{
		JSONArray users;
		JSONObject user;
		JSONObject room = new JSONObject();
		room.put("i", ri.mId);
		room.put("t", ri.mName);
		room.put("p", ri.mPass);
		room.put("s", ri.mState);
		room.put("n", ri.mNum);
		//game settings
		room.put("cp", ri.mPoint);
		room.put("cs", ri.mSkill);
		room.put("ct", ri.mWaitTime);
		room.put("cr", ri.mRule);
		room.put("ci", ri.mInter);
		//room user status
		users = new JSONArray();
		// Writes every seat under the same keys that decode reads, so encode followed by decode
		// gives back an equal room.
		for(int i=0,k=ri.mUsers.size();i<k;i++){
			user = new JSONObject();
			user.put("n", ri.mUsers.get(i));
			user.put("b", ri.mUsersNet.get(i));
			user.put("i", ri.mUsersType.get(i));
			users.put(user);
		}
		room.put("u", users);
		return room;
	}
	/**
	 * Layout of ROOM_CHANGE_INFO: args holds four names, argb four net flags, and arg holds four
	 * seat types followed by state, num, point, skill, waitTime, rule and inter (11 ints).
	 * decodeGameMsg reads fields in this order, so both methods must change together.
	 */
	public GameMsg encodeGameMsg() {
		GameMsg gmsg = new GameMsg(-1, GameMsg.ROOM_CHANGE_INFO);

		gmsg.args.addAll(mUsers);
		gmsg.argb.addAll(mUsersNet);
		
		gmsg.arg.addAll(mUsersType);
		gmsg.arg.add(mState);
		gmsg.arg.add(mNum);
		gmsg.arg.add(mPoint);
		gmsg.arg.add(mSkill);
		gmsg.arg.add(mWaitTime);
		gmsg.arg.add(mRule);
		gmsg.arg.add(mInter);
		return gmsg;
	}
	public void decodeGameMsg(GameMsg gmsg) {
		int j = 0;
		// Each list needs at least four entries. j restarts for each list because args, argb and
		// arg are separate.
		for(int i=0;i<4;i++,j++) mUsers.set(i, gmsg.args.get(j));
		j = 0;
		for(int i=0;i<4;i++,j++) mUsersNet.set(i, gmsg.argb.get(j));
		j = 0;
		for(int i=0;i<4;i++,j++) mUsersType.set(i, gmsg.arg.get(j));
		// j is 4 here, so mState comes from arg[4] and mInter from arg[10].
		mState = gmsg.arg.get(j++);
		mNum = gmsg.arg.get(j++);
		mPoint = gmsg.arg.get(j++);
		mSkill = gmsg.arg.get(j++);
		mWaitTime = gmsg.arg.get(j++);
		mRule = gmsg.arg.get(j++);
		mInter = gmsg.arg.get(j++);
	}
}
