package com.dravibex.tichu.test;

import com.dravibex.tichu.global.global_util;

import java.util.ArrayList;

/**
 * A group of check suites. setTest fills mTest; run runs each suite and logs its outcome. The
 * names of the failed suites stay in mFailed.
 */
public abstract class TestAbstract {
	ArrayList<TestSuite> mTest = new ArrayList<TestSuite>();
	public int mPassed = 0;
	public ArrayList<String> mFailed = new ArrayList<String>();

	public abstract void setTest();

	public void run() {
		mTest.clear();
		setTest();
		for (TestSuite suite : mTest) {
			boolean ok;
			try {
				ok = suite.test() && suite.mFailures == 0;
			} catch (Exception e) {
				ok = false;
			}
			String name = getClass().getSimpleName() + suite.name;
			if (ok)
				mPassed++;
			else
				mFailed.add(name);
			global_util.printf(name + (ok ? "passed" : "failed"));
		}
	}
}
