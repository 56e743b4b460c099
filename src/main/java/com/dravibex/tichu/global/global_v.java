/*
 * Process-wide mutable state shared by every screen: the current context and screen size, the
 * sound cache, the player profile, game engines, a thread pool, room and client threads, and room
 * lists. Every layout size is a fraction of screenSize, which stays 0×0 until reloadScreenSize
 * fills it, so sizes read before then are zero. The network helpers replace or add the
 * ClientThread instances held here.
 */
package com.dravibex.tichu.global;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Display;

import com.dravibex.tichu.board.engine.GameEngine;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.network.RoomInfo;
import com.dravibex.tichu.profile.Profile;
import com.dravibex.tichu.room.RoomThread;

import java.util.ArrayList;
import java.util.HashMap;

public class global_v {

	// common
	public static Point screenSize = new Point();
    public static Context context = null;
    /**
     * Shared card-head text size, set through setCardHeadTextSize; it stays 1 until then.
     */
    public static int headTextSize = 1;
    
    // resource
    public static HashMap<Integer,MediaPlayer> audioMap = new HashMap<Integer,MediaPlayer>();
    
    // player
    public static Profile mProfile = null;
    
    // engine
    public static boolean mSingleMode = true;
    public static boolean mHostMode = true;
    public static ArrayList<GameEngine> mPlayers = null;
    public static ThreadPool mThreadPool = new ThreadPool();
    
    // lobby
    public static RoomInfo mRoom = null;
    public static RoomThread mRoomThread = null;

    // network
    public static ClientThread mClient = null;
    
    /********  net   ********/
    // waiting list
    public static ArrayList<RoomInfo> mRooms = null;
    
    // playing list
    public static int mPushNum = 0;
    public static ArrayList<ClientThread> mClients = null;
    public static ArrayList<Profile> mProfiles = null;

    public static int mCnt = 0;

    public static String mNotice = "";
    
    
    
    ///////////// screen size /////////////
    
    public static void reloadScreenSize(Display display) {
        // Picks the display query by API level: below 13 the width and height getters, 13 to 16
        // getSize, and 17 and up getRealSize, which includes system decoration areas.
        if(Build.VERSION.SDK_INT < 13) {
        	getScreenSize_1(display);
        } else if(Build.VERSION.SDK_INT < 17) {
        	getScreenSize_13(display);
        } else {
        	getScreenSize_17(display);
        }
    }
    
    /**
     * On a 1080-pixel-high screen, this and getMenuHeight both give 108.
     */
    public static int getHeaderSize() {
    	return global_v.screenSize.y / 10;
    }

    static void getScreenSize_1(Display display) {
        global_v.screenSize.x = display.getWidth();
        global_v.screenSize.y = display.getHeight();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    static void getScreenSize_13(Display display) {
        display.getSize(global_v.screenSize);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static void getScreenSize_17(Display display) {
        display.getRealSize(global_v.screenSize);
    }


    //////////// component size ////////////
    
    public static int getMenuHeight() {
    	return global_v.screenSize.y / 10;
    } 

    public static int getMenuWidth() {
    	return (int)(global_v.screenSize.x * 0.7);
    } 
    
    public static int getBtnHeight() {
    	return global_v.screenSize.y / 6;
    } 

    public static int getBtnWidth() {
    	// Nine button heights wide: a screen height of 1080 gives a height of 180 and a width of
    	// 1620.
    	return getBtnHeight() * 9;
    } 

    public static int getProfileHeight() {
    	return global_v.screenSize.y / 8;
    } 

    public static int getCardHeadHeight() {
    	return global_v.screenSize.y / 8;
    } 

    public static int getCardHeadWidth() {
    	return global_v.screenSize.y / 16;
    } 

    public static int getBoardChatHeight() {
    	return global_v.screenSize.y / 12;
    } 

    /**
     * Card size depends only on screen height: 1080 gives 360 by 270, a 4:3 height-to-width ratio.
     */
    public static int getCardHeight() {
    	return global_v.screenSize.y / 3;
    } 

    public static int getCardWidth() {
    	return global_v.screenSize.y / 4;
    } 
    
    /////////// card ===============

    public static void setCardHeadTextSize(int textSize) {
    	headTextSize = textSize;
    }
    public static int getCardHeadTextSize() {
    	return headTextSize;
    }
    
    ///////// lobby //////////

    public static void setRoomList(ArrayList<RoomInfo> rooms) {
    	mRooms = rooms;
    }
    public static ArrayList<RoomInfo> getRoomList() {
    	// Lazily creates an empty list, so callers never get null.
    	if(mRooms == null)
    		mRooms = new ArrayList<RoomInfo>();
    	return mRooms;
    }
    
    ////////// network //////////
    
    public static void startClientThread() {
   		// Any running client is interrupted before mClient is pointed at the new thread.
   		if(global_v.mClient  !=null) {
   			global_v.mClient.interrupt();
   		}
    	global_v.mClient = new ClientThread();
    	global_v.mClient.start();
    }

    public static void startNewPipe() {
    	
    	ClientThread c = new ClientThread();
		// mClients must be set before this call; the new thread is added to it before it starts.
		global_v.mClients.add(c);
		c.start();
		// wait up to three times for STATE_CONNECTED, then switch to STATE_PIPERES
		for(int i=0;i<3;i++) {
			try {
				Thread.sleep(200);
				// Any other mode keeps polling. If STATE_CONNECTED never appears within about
				// 600 ms, the mode is left unchanged. An interrupt also ends the polling.
				if(c.mMode!=ClientThread.STATE_CONNECTED) continue;
				c.setMode(ClientThread.STATE_PIPERES);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}
    }
    
    
    public static int getTimeFactor() {
    	// Without a room the factor is 1. mWaitTime values 0, 1 and 2 map to 1, 2 and 10, and any
    	// other value falls back to 1.
    	if(mRoom==null) return 1;
    	int time;
    	switch(mRoom.mWaitTime) {
    	case 0: time = 1; break;
    	case 1: time = 2; break;
    	case 2: time = 10; break;
    	default: time = 1;
    	}
    	return time;
    }
}
