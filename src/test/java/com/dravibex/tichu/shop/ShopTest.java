/*
 * Opens the shop against the store that Device.start sets up, taps the first item and checks what
 * the store reports for it. With the default store the fullgame item is unowned, and buying starts
 * nothing and unlocks no licence. With PaidStore the item is owned and both licences are set.
 */
package com.dravibex.tichu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.PaidStore;
import com.dravibex.tichu.R;
import com.dravibex.tichu.global.licence_v;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShopTest {

	/**
	 * Items arrive from the store asynchronously, so this waits for them before tapping the first
	 * one to show its detail.
	 */
	ShopActivity open() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		Device.waitFor(() -> shop.mItemListView.mItems.size() > 0, 5000);
		Device.tap(shop.mItemListView.mItems.get(0));
		return shop;
	}

	@Test
	public void itemsComeFromTheStoreAndAPurchaseStaysUnpaid() throws Exception {
		Device.start();
		ShopActivity shop = open();
		ShopItem item = shop.mItemListView.mItems.get(0).getItem();
		assertEquals("fullgame", item.id);
		assertEquals(false, item.isOwned);
		assertTrue(Device.shows(shop.mItemListView.mItemDetail.mBuy, shop.getString(R.string.btn_buy)));

		Device.tap(shop.mItemListView.mItemDetail.mBuy);
		// The default store refuses to give a buy intent, so no purchase screen is started for a
		// result.
		assertNull(shadowOf(shop).getNextStartedActivityForResult());
		assertEquals(false, licence_v.fullgame);
		assertEquals(false, licence_v.netpass);

		// more thumbnails than the row is wide scroll sideways
		for (int i = 0; i < 12; i++)
			shop.mItemListView.addItem(item);
		Device.idle(100);
		assertTrue(shop.mItemListView.mScroll.canScrollHorizontally(1));
	}

	@Test
	public void anOwnedItemIsMarkedAndLicensed() throws Exception {
		Device.start(new PaidStore());
		ShopActivity shop = open();
		assertEquals(true, shop.mItemListView.mItems.get(0).getItem().isOwned);
		assertTrue(Device.shows(shop.mItemListView.mItemDetail.mBuy, shop.getString(R.string.btn_owned)));
		assertEquals(true, licence_v.fullgame);
		assertEquals(true, licence_v.netpass);
	}
}
