package com.dravibex.tichu.test;

import com.dravibex.tichu.global.global_util;

/**
 * One check case. test runs it; each check that does not hold is logged and counted.
 */
public abstract class TestSuite {
	public String name = "";
	int mFailures = 0;

	public abstract boolean test();

	void check(int actual, int expected) {
		check(actual == expected, "" + actual, "" + expected);
	}

	void check(boolean actual, boolean expected) {
		check(actual == expected, "" + actual, "" + expected);
	}

	void check(Object actual, Object expected) {
		check(actual == null ? expected == null : actual.equals(expected), "" + actual, "" + expected);
	}

	private void check(boolean same, String actual, String expected) {
		if (!same) {
			mFailures++;
			global_util.printf(name + ": " + actual + " instead of " + expected);
		}
	}
}
