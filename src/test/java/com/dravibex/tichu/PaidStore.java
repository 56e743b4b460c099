/*
 * Answers the purchase query with the fullgame item, so the app under test starts as the full
 * game.
 */
package com.dravibex.tichu;

import android.os.Bundle;

import com.android.vending.billing.StandInStore;

import java.util.ArrayList;

/** The tests' own store: the stand-in store, with the full game bought. */
public class PaidStore extends StandInStore {
	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// The base answer is kept and only its two purchase lists are replaced, both holding the
		// single item.
		Bundle ret = super.getPurchases(apiVersion, packageName, type, continuationToken);
		ArrayList<String> owned = new ArrayList<String>();
		owned.add("fullgame");
		ret.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
		ret.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
		return ret;
	}
}
