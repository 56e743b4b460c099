/*
 * Tests licence_v against real files made in a Robolectric app: the conf file with licences and
 * push settings, the profile file with counters, and the way setLicence grants licences from owned
 * shop items. setUp starts the device and gives global_v a live activity as its context.
 */
package com.dravibex.tichu.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.shop.ShopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

	@Before
	public void setUp() throws Exception {
		Device.start();
		global_v.context = Robolectric.buildActivity(TouchActivity.class).setup().get();
	}

	@Test
	public void confFileKeepsTheLicencesAndIsMadeWhenMissing() throws Exception {
		// With no conf file yet, loadOffline succeeds and writes one with the full game off.
		assertTrue(licence_v.loadOffline());
		assertTrue(global_util.readFile("conf").contains("\"fullgame\":false"));

		licence_v.openLicence("rule_round3");
		licence_v.push_id = "device-1";
		licence_v.saveConfFile();
		// These fields are changed after the save, so the values seen after loadOffline can only
		// come from the file.
		licence_v.rule_round3 = false;
		licence_v.push_id = "";
		licence_v.loadOffline();
		assertTrue(licence_v.rule_round3);
		assertEquals("device-1", licence_v.push_id);
		// Only rule_round3 was opened, so the net pass stays off.
		assertFalse(licence_v.netpass);
	}

	@Test
	public void profileFileKeepsTheCountersAndResetClearsThem() throws Exception {
		licence_v.user_name = "anna";
		licence_v.user_winoff = 3;
		licence_v.user_large_tichu = 2;
		licence_v.saveProfile();
		// The counters are zeroed in memory, so loadProfile has to bring them back from the file.
		licence_v.user_winoff = licence_v.user_large_tichu = 0;
		assertTrue(licence_v.loadProfile());
		assertEquals("anna", licence_v.user_name);
		assertEquals(3, licence_v.user_winoff);
		assertEquals(2, licence_v.user_large_tichu);

		// Reset clears the counters but keeps the name.
		licence_v.resetProfile();
		licence_v.loadProfile();
		assertEquals(0, licence_v.user_winoff);
		assertEquals("anna", licence_v.user_name);
	}

	@Test
	public void setLicenceGrantsOnlyOwnedItemsAndTheFullGameBringsTheNetPass() throws Exception {
		ArrayList<ShopItem> owned = new ArrayList<ShopItem>();
		owned.add(new ShopItem("autopass", ""));
		// Only the owned item is granted; other licences stay off.
		licence_v.setLicence(owned);
		assertTrue(licence_v.autopass);
		assertFalse(licence_v.fullgame || licence_v.netpass || licence_v.ai_extend1);

		owned.add(new ShopItem("fullgame", ""));
		// Owning the full game also turns on the net pass.
		licence_v.setLicence(owned);
		assertTrue(licence_v.fullgame && licence_v.netpass);
	}
}
