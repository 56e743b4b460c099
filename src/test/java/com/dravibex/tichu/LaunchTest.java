package com.dravibex.tichu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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

	static boolean hasBanner(View view) {
		if (view instanceof AdView)
			return true;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasBanner(((ViewGroup) view).getChildAt(i)))
					return true;
			}
		}
		return false;
	}

	@Test
	public void launcherLoadsAndATapOpensTheMenuWithABanner() throws Exception {
		Device.start();
		MenuActivity menu = Device.launch();
		assertEquals(false, licence_v.fullgame);
		assertEquals("e5f60718", licence_v.id);
		assertTrue(hasBanner(menu.getWindow().getDecorView()));
		assertEquals("", licence_v.push_id);
	}

	@Test
	public void theFullGameBoughtInTheStoreShowsNoBanner() throws Exception {
		Device.start(new PaidStore());
		MenuActivity menu = Device.launch();
		assertEquals(true, licence_v.fullgame);
		assertFalse(hasBanner(menu.getWindow().getDecorView()));
		// the full game registers the device for push messages
		Device.waitFor(() -> licence_v.push_id.length() > 0, 5000);
	}
}
