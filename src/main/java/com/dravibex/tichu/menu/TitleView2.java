/*
 * Shows one title image centred in a box a third of the screen high and twice that wide.
 */
package com.dravibex.tichu.menu;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_v;

public class TitleView2 extends RelativeLayout{
	
	ImageView mTitle = null;
	
	public TitleView2(Context context) {
		super(context);
		mTitle = new ImageView(context);
		mTitle.setId(10);
		initLayout();
	}
	
	public void initLayout(){
		int height = global_v.screenSize.y/3;
		int width = height * 2;
		
		// CENTER_INSIDE only shrinks an image larger than the box and never crops; e.g. a
		// 900-pixel screen gives a 600×300 box.
		mTitle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mTitle.setImageResource(R.drawable.title);
		
			
		LayoutParams tParams = new LayoutParams(width, height);
		tParams.addRule(CENTER_IN_PARENT);
		addView(mTitle,tParams);
		

	}

}
