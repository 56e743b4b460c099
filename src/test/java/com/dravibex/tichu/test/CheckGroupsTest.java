/*
 * Runs every in-app check group of TestActivity and waits up to 20 s for the last group to report.
 * It then sums the passed counts over all groups, expecting 116 passes and no failure names.
 */
package com.dravibex.tichu.test;

import static org.junit.Assert.assertEquals;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.title.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckGroupsTest {

	@Test
	public void everyGroupRunsAndReports() throws Exception {
		Device.start();
		// opened from the title screen, which sets the context that the checks build views on
		Robolectric.buildActivity(TitleActivity.class).setup();
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		TestAbstract last = activity.mTest.get(activity.mTest.size() - 1);
		// The wait is done only once the last group has checks and each of them has passed or
		// failed; an empty list does not count as done.
		Device.waitFor(() -> last.mTest.size() > 0 && last.mPassed + last.mFailed.size() == last.mTest.size(), 20000);

		ArrayList<String> failed = new ArrayList<String>();
		int passed = 0;
		for (TestAbstract group : activity.mTest) {
			passed += group.mPassed;
			failed.addAll(group.mFailed);
		}
		assertEquals(116, passed);
		assertEquals(new ArrayList<String>(), failed);
	}
}
