// Stand-in for the ad service's banner view (Google Mobile Ads): no ad service is reachable here,
// so the banner is a plain placeholder box of the asked size that says it is an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	String mUnitId = "";

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void setAdUnitId(String unitId) {
		mUnitId = unitId;
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setWidth((int) (size.getWidth() * density));
		setHeight((int) (size.getHeight() * density));
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
