/*
 * Collects MyThread objects; stopAll calls terminate on each, then empties the list so a later
 * call skips them.
 */
package com.dravibex.tichu.global;

import java.util.ArrayList;

public class ThreadPool
{
	ArrayList<MyThread> mList = null;
	public ThreadPool()
	{
		mList = new ArrayList<MyThread>();
	}
	public void addThread(MyThread th)
	{
		mList.add(th);
	}
	public void stopAll()
	{
		for (MyThread th:mList)
		{
			th.terminate();
		}
		mList.clear();
	}
}
