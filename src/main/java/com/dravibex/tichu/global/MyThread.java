/*
 * Base thread that takes a sequential id from global_v, registers itself in the global thread
 * pool, then runs the subclass's runCore, swallowing any exception it throws.
 */
package com.dravibex.tichu.global;

public abstract class MyThread extends Thread {

	int mId = 0;
	boolean mTerminated = false;

	public boolean isTerminated() {
		return mTerminated;
	}

	/**
	 * Only sets the flag that isTerminated reports; stopping depends on runCore checking it.
	 */
	public void terminate() {
		mTerminated = true;
	}

    @Override
    public void interrupt(){
        super.interrupt();
    }
	
	@Override
    public void run() {

	    ++global_v.mCnt;
		mId = global_v.mCnt;
		global_v.mThreadPool.addThread(this);

	    global_util.printf(" run thread " + mId);
	    try {
	        runCore();
	    } catch ( Exception e) {}

		global_util.printf(" stop thread " + mId);
	}
	
	public abstract void runCore();

}
