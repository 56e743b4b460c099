/*
 * Static settings shared across the app: feature switches, file names, network endpoint and
 * protocol values, timing limits, ARGB colors, request codes and layout sizes. Every field is a
 * constant; all but NET_HOST are fixed at compile time, and NET_HOST is read from a system
 * property when the class loads.
 */
package com.dravibex.tichu.global;

public class define_v {

	// developer
	public static final boolean MODE_DEBUG_MEM = false;
	/**
	 * TouchActivity.onCreate checks this together with licence_v.fullgame to decide whether to add
	 * the banner.
	 */
	public static final boolean MODE_AD = true; // use AdMob
	
	// file
	public static final String CONF_FILE = "conf";
	public static final String USER_FILE = "user";
	public static final String REPORT_FILE = "report";

	// net
	/**
	 * The game server's host name; the setting tichu.net_host points it elsewhere (runs and tests
	 * here use this machine).
	 */
	public static final String NET_HOST = System.getProperty("tichu.net_host", "game-server.example");
	public static final int NET_VERSION = 5;
	public static final int NET_TIMEUP = 10; // seconds
	public static final int NET_RETRY = 3;
	public static final int NET_SERVERPORT = 50046;
	public static final int NET_TEST_SERVERPORT = 50048;
	
	// google 
	public static final String PUSH_NEW_ROOM = "1";
	public static final String PUSH_CUSTOM = "0";

	// bits per sec
	public static final int CHECK_BPS = 4;
	/**
	 * 4 × 250 ms makes one second, so the interval lines up with CHECK_BPS.
	 */
	public static final int CHECK_INTERVAL = 250; // millisecond
	
	// time
	public static final int TIME_CHAT = 3; // seconds
	/**
	 * Times in this group are in seconds, except TIME_CARDANIM and TIME_SHOWRESULT, which are in
	 * milliseconds.
	 */
	public static final int TIME_BIRD = 10; // seconds
	public static final int TIME_TURN = 10; // seconds
	public static final int TIME_FIRST_TURN = 10; // seconds
	public static final int TIME_YONG = 5; // seconds
	public static final int TIME_LARGE = 5; // seconds
	public static final int TIME_EXCHANGE = 30; // seconds
	public static final int TIME_CARDANIM = 500; // milliseconds
	public static final long TIME_SHOWRESULT = 5000; // milliseconds
	
	// color
	public static final int COLOR_THEME = 0xff89d278;
	public static final int COLOR_BOARD_THEME = 0xffe4f4f0;
	public static final int COLOR_ROOM_THEME = 0xffe4f4f0;
	public static final int COLOR_BLUE = 0xff6dbbeb;
	public static final int COLOR_BUTTON = 0xffffa235;
	public static final int COLOR_EXIT = 0xffe8523c;
	public static final int COLOR_SHADOW = 0xaaaaaaaa;
	public static final int COLOR_DISABLED = 0x88888888;
	public static final int COLOR_GREEN = 0xff89d278;
	public static final int COLOR_WHITE_GREEN = 0xffdcfdb7;
	public static final int COLOR_WHITE_BLUE = 0xffcbe9f4;
	
	// code
	public static final int CODE_COMMON = 10;
	public static final int CODE_GOOGLE_PURCHASE = 600673;

	// margin
	public static final int MARGIN = 5;
	public static final int MARGIN_BIG = 15;
	public static final int MARGIN_BIGGER = 50;
	public static final int OUTLINE = 2;
	public static final int OUTLINE_CARD = 4;
	public static final int OUTLINE_BIG = 8;
	public static final int SHADOW_WIDTH = 6;
	public static final int DEVIDER_WIDTH = 20;
	/**
	 * Only these two float heights are marked as dp.
	 */
	public static final float ROOM_HEIGHT = 100.f; // dp
	public static final float FINGER_HEIGHT = 100.f; // dp
	
}
