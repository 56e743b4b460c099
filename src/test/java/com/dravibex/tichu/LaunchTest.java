/*
 * Launches the app from the launcher to the menu and checks what the store's answer decides: a
 * banner and no push registration without the full game, no banner and a push id with it.
 */
package com.dravibex.tichu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaunchTest {

	@Test
	public void launcherLoadsAndATapOpensTheMenuWithABanner() throws Exception {
		Device.start();
		MenuActivity menu = Device.launch();
		// StandInStore reports no purchase, so the full game stays locked.
		assertEquals(false, licence_v.fullgame);
		// The licence id expected is the last eight characters of the Android id that Device.start
		// stores.
		assertEquals("e5f60718", licence_v.id);
		assertTrue(Device.has(menu.getWindow().getDecorView(), v -> v instanceof AdView));
		assertEquals("", licence_v.push_id);
	}

	@Test
	public void theFullGameBoughtInTheStoreShowsNoBanner() throws Exception {
		// PaidStore reports the full game as bought.
		Device.start(new PaidStore());
		MenuActivity menu = Device.launch();
		assertEquals(true, licence_v.fullgame);
		assertFalse(Device.has(menu.getWindow().getDecorView(), v -> v instanceof AdView));
		// the full game registers the device for push messages
		Device.waitFor(() -> licence_v.push_id.length() > 0, 5000);
	}
}
