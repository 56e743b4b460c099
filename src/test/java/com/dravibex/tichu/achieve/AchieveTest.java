/*
 * Checks that the achievement list opens exactly the rows of the licences unlocked when it loads.
 */
package com.dravibex.tichu.achieve;

import static org.junit.Assert.assertEquals;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.global.licence_v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AchieveTest {

	@Test
	public void rowsFollowTheUnlockedLicences() throws Exception {
		Device.start();
		// Device.start clears every licence, so only these two are set.
		licence_v.rule_round3 = true;
		licence_v.ai_extend1 = true;
		AchieveActivity achieve = Robolectric.buildActivity(AchieveActivity.class).setup().get();
		// The list fills in after setup, so the test waits for all seven rows.
		Device.waitFor(() -> achieve.mList.mAchieves.size() == 7, 5000);

		// Only rows 1 and 5, those of the two licences set above, are expected open.
		boolean[] expected = {false, true, false, false, false, true, false};
		for (int i = 0; i < 7; i++)
			assertEquals("row " + i, expected[i], achieve.mList.mAchieves.get(i).mOpened);
	}
}
