/*
 * Builds a wordmark from five images in a row along the bottom edge: a square first image, then
 * four half-width letter images, each anchored RIGHT_OF the one before it by id.
 */
package com.dravibex.tichu.menu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_v;

public class TitleView extends RelativeLayout{
	
	ImageView mT = null;
	ImageView mI = null;
	ImageView mC = null;
	ImageView mH = null;
	ImageView mU = null;
	
	public TitleView(Context context) {
		super(context);
		mT = new ImageView(context);
		mT.setId(10);
		mI = new ImageView(context);
		mI.setId(11);
		mC = new ImageView(context);
		mC.setId(12);
		mH = new ImageView(context);
		mH.setId(13);
		mU = new ImageView(context);
		mU.setId(14);
		initLayout();
	}
	
	public void initLayout(){
		// Letters are a third of the screen high and half as wide; e.g. a 900-pixel screen gives a
		// 300×300 first image and 150×300 letters.
		int height = global_v.screenSize.y/3;
		int width = height / 2;
		
		mT.setImageResource(R.drawable.tichu1);
		mI.setImageResource(R.drawable.alpha_i);
		mC.setImageResource(R.drawable.alpha_c);
		mH.setImageResource(R.drawable.alpha_h);
		mU.setImageResource(R.drawable.alpha_u);
		
			
		
		LayoutParams tParams = new LayoutParams(height, height);
		tParams.addRule(ALIGN_PARENT_BOTTOM);
		tParams.addRule(ALIGN_PARENT_LEFT);
		addView(mT,tParams);
		
		LayoutParams iParams = new LayoutParams(width, height);
		iParams.addRule(ALIGN_PARENT_BOTTOM);
		iParams.addRule(RIGHT_OF, mT.getId());
		// Negative margins make the second letter overlap the first by half its width and pull the
		// third in by a third of a width; e.g. width 150 gives margins of -75 and -50.
		iParams.setMargins(-width/2, 0, -width/3, 0);
		addView(mI,iParams);
		
		LayoutParams cParams = new LayoutParams(width, height);
		cParams.addRule(ALIGN_PARENT_BOTTOM);
		cParams.addRule(RIGHT_OF, mI.getId());
		addView(mC,cParams);
		
		LayoutParams hParams = new LayoutParams(width, height);
		hParams.addRule(ALIGN_PARENT_BOTTOM);
		hParams.addRule(RIGHT_OF, mC.getId());
		addView(mH,hParams);
		
		LayoutParams uParams = new LayoutParams(width, height);
		uParams.addRule(ALIGN_PARENT_BOTTOM);
		uParams.addRule(RIGHT_OF, mH.getId());
		addView(mU,uParams);
		

	}

}
