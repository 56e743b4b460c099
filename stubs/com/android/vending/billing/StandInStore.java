// Stand-in for the device's store app behind the billing service: it knows the app's items and
// their prices, and answers unpaid: nothing is owned and no purchase can be started. The device
// (in a run or test, Robolectric) binds it for com.android.vending.billing.InAppBillingService.BIND.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInStore extends IInAppBillingService.Stub {
	static final int RESULT_OK = 0, RESULT_BILLING_UNAVAILABLE = 3;

	final Map<String, String> mPrices = new LinkedHashMap<>();

	public StandInStore() {
		mPrices.put("fullgame", "$2.99");
		mPrices.put("aipack1", "$0.99");
		mPrices.put("aipack2", "$0.99");
		mPrices.put("donate1", "$0.99");
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (!mPrices.containsKey(sku))
				continue;
			try {
				details.add(new JSONObject().put("productId", sku).put("type", type)
						.put("price", mPrices.get(sku)).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		Bundle ret = new Bundle();
		ret.putInt("RESPONSE_CODE", RESULT_OK);
		ret.putStringArrayList("DETAILS_LIST", details);
		return ret;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle ret = new Bundle();
		ret.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
		return ret;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle ret = new Bundle();
		ret.putInt("RESPONSE_CODE", RESULT_OK);
		ret.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		ret.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		ret.putStringArrayList("INAPP_DATA_SIGNATURE", new ArrayList<String>());
		return ret;
	}
}
