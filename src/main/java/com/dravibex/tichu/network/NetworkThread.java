/*
 * Carries line-based GameMsg traffic over one socket, and also offers the blocking single-line
 * send and receive used for request/reply exchanges. setSocket must come first, because it builds
 * the reader and the autoflushing printer used by every other method. runCore starts the two
 * worker threads and returns. The game side then queues outgoing messages with sendMsg and takes
 * incoming ones with receiveMsg or receiveChat; each queue is guarded by synchronizing on the list
 * itself. checkConnected, driven by the caller's elapsed time, adds the keep-alive probe.
 */
package com.dravibex.tichu.network;

import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.global.MyThread;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Line-based JSON connection. A reader thread sorts incoming GameMsgs into mMsgs, or into mChats
 * for ACT_CHAT, and handles keep-alive. A writer thread drains mOuts. Both poll every 250 ms until
 * this thread is terminated.
 */
public class NetworkThread extends MyThread {
    public Socket mSocket = null;
    /**
     * Set to this in runCore; the worker threads read the terminate flag through it.
     */
    MyThread mThread = null;

    /**
     * Stamped on each message that sendMsg queues, and used by receiveMsg(type) as the cutoff for
     * discarding older incoming messages.
     */
    int mSeq = 0;

    /**
     * Incoming non-chat messages in arrival order. The reader appends to it and receiveMsg removes
     * from it, both under this list's lock.
     */
    ArrayList<GameMsg> mMsgs = null;
    ArrayList<GameMsg> mChats = null;

    /**
     * Outgoing queue: sendMsg appends and the writer thread sends from the front.
     */
    ArrayList<GameMsg> mOuts = null;

    BufferedWriter mWriter = null;
    BufferedReader mReader = null;
    PrintWriter	mPrinter = null;
    /**
     * Used only in log lines here; ClientWaitThread sets it to 2.
     */
    int mId = 0;
    
    /**
     * Keep-alive state: milliseconds counted since the last reset, and whether a probe is waiting
     * for its reply.
     */
    public long timeConElapsed = 0;
    public boolean flagConSended = false;


    public NetworkThread() {

        mMsgs = new ArrayList<GameMsg>();
        mChats = new ArrayList<GameMsg>();
        mOuts = new ArrayList<GameMsg>();
    }

    /**
     * Closing the socket makes a read blocked in readLine fail. mSocket is set to null, so a
     * second call skips the close.
     */
    public void terminate() {
        try {
            if( mSocket != null ) {
                global_util.printf(" sock close ");
                mSocket.close();
                mSocket = null;
                global_util.printf(" ok... ");
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.terminate();
    }

    public void runCore() {
        mThread = this;


        // Without a connected socket no workers start and the method returns at once.
        if( mSocket == null || mSocket.isConnected() == false ) {
            return;
        }

        Thread thd_read = new Thread() {
            public void run() {

                while(mThread.isTerminated() == false && mSocket.isConnected() ) {
                    try {
                        sleep(define_v.CHECK_INTERVAL);

                        String str = mReader.readLine();
                        // A null line means the peer closed the stream. An empty line is handled
                        // the same way and ends the connection.
                        if (str == null || str.length() == 0) {
                            terminate();
                            return;
                        }

                        GameMsg msg = null;

                        try {
                            msg = MsgEncDec.decode(str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            global_util.printf("decode fail");
                            terminate();
                            return;
                        }
                        
                        if( msg == null ) {
                            continue;
                        }
                        global_util.printf("  " + mId + " " + mSocket.getLocalPort() + " <-" + mSocket.getPort() + "  add ");
                        // a keep-alive probe and its reply
                        if( msg.type == GameMsg.SYSTEM_LIVE_CHK ) {
                            // The reply goes through sendMsg like any other message, so it leaves
                            // on the writer's next pass.
                            sendMsg( new GameMsg( msg.to, GameMsg.SYSTEM_LIVE_ANS ) );
                        } else if( msg.type == GameMsg.SYSTEM_LIVE_ANS ) {
                            receiveCon();
                        } else if( msg.type == GameMsg.ACT_CHAT ) {
                            synchronized (mChats) {
                                mChats.add(msg);
                            }
                        } else {
                            synchronized (mMsgs) {
                                mMsgs.add(msg);
                            }
                        }
                        global_util.printf(" state " + msg.seq + " type " + msg.type );
                        global_util.printf(" size =  " + mMsgs.size() + " size =  " + mChats.size() );

                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                        global_util.printf("  " + mId + "reader fail in " + mId );
                        terminate();
                        return;
                    }
                }
            }
        };
        Thread thd_write = new Thread() {
            public void run() {
                while (mThread.isTerminated() == false && mSocket.isConnected() ) {
                    try {
                        sleep(define_v.CHECK_INTERVAL);                        
                        synchronized (mOuts) {

                            // The whole queue is sent in one pass while the lock is held, in the
                            // order queued, so sendMsg callers wait until the batch has been
                            // written.
                            while( mOuts.size() > 0 ) {
                                GameMsg send = mOuts.get(0);
                                mOuts.remove(0);
                                String sdec = "";
                                try {
                                    send(MsgEncDec.encode(send));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    global_util.printf("  " +mId + " encode fail ");
                                    terminate();
                                }
                                global_util.printf("  " + mId + " " + mSocket.getLocalPort() + " ->" + mSocket.getPort() + "  send " + sdec );
                                
                                
                                
                                global_util.printf("  " + mId + " " + mSocket.isInputShutdown() + "?" + mSocket.isOutputShutdown() + "?" + mSocket.isBound() + "?" );
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        terminate();
                        return;
                    }

                }
            }
        };
        thd_read.start();
        thd_write.start();
    }

    /**
     * The PrintWriter is created with autoflush, so each println reaches the socket at once. If
     * getting the streams fails, the reader and printer are not built.
     */
    public void setSocket( Socket sock ) {
        mSocket = sock;
        try {
            mWriter = new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream()));
            mReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            mPrinter = new PrintWriter(mWriter, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not block: returns the oldest chat message, or null when none is queued.
     */
    public GameMsg  receiveChat() {
        synchronized (mChats) {
            GameMsg ret = null;
            if( mChats.size() > 0 ) {
                ret = mChats.get(0);
                mChats.remove(0);            
            }
            return ret;
        }
    }
    public GameMsg  receiveMsg() {
        synchronized (mMsgs) {
            global_util.printf(" " + mId + " size =  " + mMsgs.size() );
            GameMsg ret;
            if( mMsgs.size() > 0 ) {
                ret = mMsgs.get(0);
                mMsgs.remove(0);
            } else {
                ret = null;
            }
            return ret;
        }
    }
    /*
     * Returns the first queued message of the given type,
     * dropping messages with an older sequence number on the way.
     */
    public GameMsg  receiveMsg( int type ) {
        
        // Example: with mSeq 4 and queue [seq 3 type A, seq 4 type B, seq 4 type C], receiveMsg(C)
        // drops the first entry, skips B and returns C, leaving [B]. After a removal, idx and num
        // both step back, so the element that moved into the same index is not skipped.
        synchronized (mMsgs) {
            global_util.printf(" " + mId + "find " + type + " size =  " + mMsgs.size() );
            int idx;
            int num = mMsgs.size();
            for (idx = 0; idx < num; idx++) {
                global_util.printf(" aa ");
                GameMsg ret = mMsgs.get(idx);
                global_util.printf(" idx " + idx + "/" + num + " is " + ret.type);
                if( ret.seq < mSeq ) {
                    global_util.printf(" removed.. " );
                    if( ret.info != null ) {
                        global_util.printf("p" + ret.info.pair + "s" + ret.info.straight + "t" + ret.info.top );
                    }
                    mMsgs.remove(idx);
                    idx--;
                    num--;
                } else if (ret.type == type) {
                    global_util.printf(" ret type.. " + ret.type);

                    mMsgs.remove(idx);
                    return ret;
                }
            }
            return null;
        }
    }

    public void sendMsg( GameMsg msg ) {
        // Overwrites any seq the caller set, so every outgoing message carries this side's current
        // mSeq.
        msg.seq = mSeq;
        synchronized (mOuts) {
            mOuts.add(msg);
        }
        return;
    }

    /**
     * On an I/O error, end of stream or an empty line, the connection is terminated, and the null
     * or empty string is still returned.
     */
    public String receive() {
        boolean error = false;
        String str;
        str = null;
        try {
            str = mReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            error = true;
        }
        if( str == null || str.length() == 0 ) {
            error = true;
        }
        if( error == true ) {
            terminate();
        }
        return str;
    }
    public void send( String msg ) {
        mPrinter.println( msg );
    }

    public void setId( int num ) {
        mId = num;
    }


    /**
     * Raising the value makes queued incoming messages with a lower seq stale for
     * receiveMsg(type). Messages sent afterwards carry the new value.
     */
    public void setSeq(int seq) {
        mSeq = seq;        
    }

    /**
     * Only a SYSTEM_LIVE_ANS reply calls this, so other incoming traffic does not reset the timer.
     */
    public void receiveCon() {
        timeConElapsed = 0;
        flagConSended = false;        
    }

    /*
     * Sends a keep-alive probe after 3 s of silence and
     * drops the connection if no reply arrives within 5 s.
     */
    public void checkConnected(long elapedTime) {
        // Example: called every 1000 ms, the fourth call passes 3000 and queues a SYSTEM_LIVE_CHK.
        // With no answer, the sixth call after that passes 5000 and terminates. The timer is
        // zeroed when the probe is queued, so the wait is counted from the probe.
        timeConElapsed += elapedTime;
        if( flagConSended == true ) {
            if( timeConElapsed > 5000 ) {
                timeConElapsed = 0;
                terminate();
            }
        } else if( timeConElapsed > 3000 ) {
            flagConSended = true;
            timeConElapsed = 0;
            sendMsg( new GameMsg( -1, GameMsg.SYSTEM_LIVE_CHK ) );
        }
    }
    
    
}
