/*
 * Lobby message with its JSON form: type under t, status code under c, string argument under s,
 * int argument under i and a RoomInfo list under a. ClientThread sends one encoded NetMsg per line
 * and decodes the one-line reply. decode returns null when the text is not valid JSON or lacks any
 * of the five keys. encode returns an empty string if building the JSON fails.
 */
package com.dravibex.tichu.network;

import com.dravibex.tichu.global.global_util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetMsg {
    /**
     * Requests use 1xx codes and their responses 2xx. CODE_OK shares the value 200 with RES_HELLO,
     * but replies compare CODE_OK against the code field, not the type.
     */
    public static final int REQ_CREATE_ROOM = 101;
    public static final int RES_CREATE_ROOM = 201;
    
    public static final int REQ_LIST_ROOM = 102;
    public static final int RES_LIST_ROOM = 202;
    
    public static final int REQ_ENTER_ROOM = 103;
    public static final int RES_ENTER_ROOM = 203;
    
    public static final int REQ_HOST_PIPE = 104;
    public static final int RES_HOST_PIPE = 204;
    
    public static final int REQ_HELLO = 100;
    public static final int RES_HELLO = 200;

    
    public static final int	CHANGE_PROTOCAL = 300;
    public static final int	CHANGE_ROOMINFO = 301;
    public static final int	CODE_OK = 200;
    public static final int	CODE_ERROR_NOT_FOUND = 404;
    public static final int	CODE_ERROR_CONFLICT = 409;
    public static final int	CODE_ERROR_UNAUTH = 401;
    public static final int	CODE_ERROR_NOT_ACCEPTABLE = 406;
    
    public static final int	HOST_GAME_START = 501;
    public static final int	HOST_GAME_END = 502;
    
    public static final int	REQ_ADD_PUSH = 160;
    public static final int	REQ_DEL_PUSH = 161;
    
	public int type = 0;
	/**
	 * Defaults to CODE_OK, so a new request carries 200 unless the caller changes it.
	 */
	public int code = 200;
	public ArrayList<RoomInfo> arg = null;
	public String args = "";
	public int argi = 0;
	
	/**
	 * arg always starts as an empty list, so decode and callers can add rooms to it directly.
	 */
	public NetMsg( int in_type ) {
		type = in_type;
		arg = new ArrayList<RoomInfo>();
	}
	
	static public NetMsg decode( String str ) {
		JSONObject obj;
		NetMsg ret = new NetMsg(0);
		try {
			obj = new JSONObject(str);
			int in_type = obj.getInt("t");
			int in_code = obj.getInt("c");
			String in_args = obj.getString("s");
			int in_argi = obj.getInt("i");
			ret.type = in_type;
			ret.code = in_code;
			ret.args = in_args;
			ret.argi = in_argi;
			
			JSONArray array = obj.getJSONArray("a");
			for ( int i = 0; i < array.length(); i++) {
				JSONObject roomobj = array.getJSONObject(i);
				RoomInfo room = RoomInfo.decode( roomobj );
				ret.arg.add(room);
			}
			return ret;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Example: a REQ_LIST_ROOM with args "p" and no rooms becomes an object with t 102, c 200, s
	 * "p", i 0 and an empty a array.
	 */
	static public String encode( NetMsg msg ) {
		String ret = "";
		JSONObject obj;
		try {
			global_util.printf(" enc " );
			obj = new JSONObject();
			obj.put("t", msg.type);
			obj.put("c", msg.code);
			obj.put("s", msg.args);
			obj.put("i", msg.argi);
			JSONArray array = new JSONArray();
			
			int num = msg.arg.size();
			for ( int i = 0; i < num; i++ ) {
				RoomInfo room = msg.arg.get(i);
				JSONObject roomobj = RoomInfo.encode(room);
				array.put( roomobj );
			}
			obj.put("a", array);
			ret = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		global_util.printf(" print " + ret );
		return ret;
	}
}
