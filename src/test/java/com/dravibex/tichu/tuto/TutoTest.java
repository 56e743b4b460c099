/*
 * Pages through the tutorial to check that reaching the last page sets rule_round1, saves it in
 * the conf file and shows the unlock notice only once.
 */
package com.dravibex.tichu.tuto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.licence_v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TutoTest {

	@Test
	public void theLastPageUnlocksOneRoundGamesOnce() throws Exception {
		Device.start();
		TutoActivity tuto = Robolectric.buildActivity(TutoActivity.class).setup().get();
		Device.waitFor(() -> tuto.mFront != null, 5000);
		String notice = tuto.getString(R.string.notice_rule_round1);

		// The six taps take the first page to index 6, and the flag has to stay off on every page
		// before the last.
		for (int page = 1; page < 7; page++) {
			assertEquals(false, licence_v.rule_round1);
			Device.tap(tuto.mNextBtn);
		}
		assertEquals(6, tuto.mTutoIdx);
		assertTrue(Device.shows(tuto.mTitle, tuto.getString(R.string.tuto_page8_title)));
		assertTrue(licence_v.rule_round1);
		// The flag is saved as JSON in conf, so it survives a restart.
		assertTrue(global_util.readFile("conf").contains("\"rule_round1\":true"));
		Device.idle(200);
		assertTrue(Device.shows(tuto.mNotice, notice));

		// back and forth again: no second notice
		tuto.mNotice.hide();
		Device.idle(500);
		Device.tap(tuto.mPrevBtn);
		Device.tap(tuto.mNextBtn);
		Device.idle(200);
		// Leaving the last page and coming back must not attach the notice again, so its view has
		// no parent.
		assertEquals(null, tuto.mNotice.getParent());
	}
}
