/*
 * Runs the client-side room loop. On start it announces the local player's name and type to the
 * host, then polls the connection every CHECK_INTERVAL until terminated. Incoming chat goes to the
 * chat panel under the sender's seat. Control messages set the room id, refresh room info, leave
 * the room on kick-out, or open the board and stop the loop on game start. View references come
 * from the RoomActivity held in global_v.context, so that activity must have built its layouts
 * before this thread is constructed.
 */
package com.dravibex.tichu.room;

import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.MyThread;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.profile.Profile;

public class RoomThread extends MyThread {
    ProfileLayout mProfileLayout = null;
    ChatLayout mChatLayout = null;

    public RoomThread() {
        initThread();
        connectView();

    }

    public void initThread() {
    }


    /**
     * Casts global_v.context to RoomActivity, so any other context type throws ClassCastException
     * here.
     */
    public void connectView() {
        mProfileLayout = ((RoomActivity)(global_v.context)).mProfileLayout;
        mChatLayout = ((RoomActivity)(global_v.context)).mChatLayout;

    }


    @Override
    public void runCore() {
        // announce this client to the host
        GameMsg msg = new GameMsg(-1, GameMsg.ROOM_PLAYER_IN);
        // The name travels in the string list args and the type in the integer list arg.
        msg.args.add(global_v.mProfile.mName);
        msg.arg.add(global_v.mProfile.mType);
        broadcastMsg(msg);

        while(!isTerminated()) {
            try {
                sleep(define_v.CHECK_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            checkNetworkState();
            // Messages are polled only while mAssigned is false; once the client is assigned, this
            // loop only watches the connection.
            if(!global_v.mClient.mAssigned)
                checkPlayer(global_v.mClient);
        }


        global_util.printf("check end?!");
    }

    private void checkNetworkState() {
        // A terminated client means the host link is gone, so the activity is closed with a
        // message and terminate() ends the while loop in runCore.
        if(global_v.mClient.isTerminated()){
            ((RoomActivity)global_v.context).exitWith("disconnectted with host");
            terminate();
        }

    }


    /**
     * Handles at most one chat and one control message per call; anything more waits for the next
     * tick, about CHECK_INTERVAL later.
     */
    public void checkPlayer(ClientThread c){
        GameMsg msg = c.receiveChat();
        if(msg != null){
            global_util.printf("receive");
            processChat(msg);
        }

        msg = c.receiveMsg();
        if(msg != null) {
            processMsg(msg);
        }

    }


    public void sendChat(int id, String str){
        GameMsg msg = new GameMsg(id, GameMsg.ACT_CHAT);
        msg.str= str;
        global_v.mClient.sendMsg(msg);
    }

    public void processChat(GameMsg msg){
        //set chat
        Profile p = null;
        // Converts the sender id into a screen seat relative to the local player's bottom id. For
        // example, with bottom id 0, sender 3 gives (3+0+1)%4 = 0, the left profile, and sender 0
        // gives 1, the top one.
        switch((msg.from + mProfileLayout.mBottom.mId + 1) % 4){
            case 0: p = mProfileLayout.mLeft.mProfile;
                break;
            case 1: p = mProfileLayout.mTop.mProfile;
                break;
            case 2: p = mProfileLayout.mRight.mProfile;
                break;
            case 3: p = mProfileLayout.mBottom.mProfile;
                break;
        }

        mChatLayout.addChat(
                p,
                msg.str
        );

    }


    public void processMsg(GameMsg msg){
        global_util.printf(" msg ?.. " + msg.type);

        switch(msg.type){
            case GameMsg.ROOM_SET_ID:
                setRoomId(msg);
                break;
            case GameMsg.ROOM_KICK_OUT:
                ((RoomActivity)global_v.context).exitWith("You kicked out");
                break;
            case GameMsg.ROOM_CHANGE_INFO:
                global_util.printf("on check.. ");
                setRoomInfo(msg);
                break;
            case GameMsg.ROOM_START_GAME:
                ((RoomActivity)global_v.context).openBoardActivity();
                // terminate() ends the room loop once the board screen is opened, so no further
                // room messages are polled here.
                terminate();
                break;
        }
    }

    /**
     * Reads the seat number from arg index 0 and the name from str; an empty arg list throws
     * IndexOutOfBoundsException.
     */
    private void addPlayer(GameMsg msg){
        int num = msg.arg.get(0);
        String name = msg.str;
        mProfileLayout.addNetPlayer(num, name);
    }

    private void removePlayer(GameMsg msg){
        int num = msg.arg.get(0);
        mProfileLayout.removeNetPlayer(num);
    }



    /**
     * Sends through the shared client, then blocks the calling thread for 50 ms, so back-to-back
     * calls are spaced at least that far apart.
     */
    public void broadcastMsg(GameMsg msg){
        global_v.mClient.sendMsg(msg);
        try {
            sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setRoomInfo(GameMsg msg){
        global_util.printf(" aaa ");
        // Room state is decoded into global_v.mRoom first, so updateRoomInfo reads the new values.
        global_v.mRoom.decodeGameMsg(msg);
        global_util.printf(" aaa ");
        ((RoomActivity)global_v.context).updateRoomInfo();
        global_util.printf(" aaa ");
    }

    private void setRoomId(GameMsg msg){
        int roomId = msg.arg.get(0);
        ((RoomActivity)global_v.context).setRoomId(roomId);
    }


}
