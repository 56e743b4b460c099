/*
 * Starts a fixed list of test groups when the activity is created and runs them one after another
 * on a background thread, logging a start and an end line.
 */
package com.dravibex.tichu.test;

import android.app.Activity;
import android.os.Bundle;

import com.dravibex.tichu.global.global_util;

import java.util.ArrayList;

public class TestActivity extends Activity {
	ArrayList<TestAbstract> mTest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// List order is the run order.
		mTest = new ArrayList<TestAbstract>();

		mTest.add(new TestCardHand());
		mTest.add(new TestJustHand());
		mTest.add(new TestMinHand());
		mTest.add(new TestMinHand2());
		mTest.add(new TestMsgEncDec());
		mTest.add(new TestCardDeck());
		mTest.add(new TestAI_first());
		mTest.add(new TestAI_second());
		mTest.add(new TestAI_third());
		mTest.add(new TestDiscardSwitch());
		
		mTest.add(new TestAI_tichu());

		// Running the groups off the main thread keeps onCreate from blocking while they execute.
		Thread t = new Thread() {
			@Override
			public void run() {

				global_util.printf(" test start ");

				for (TestAbstract t : mTest) {
					try {
						// Waits 100 ms before each group. If interrupted, the trace is printed and
						// the loop still runs that group.
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					t.run();
				}

				global_util.printf(" test end ");
			}
		};

		t.start();
	}

}
