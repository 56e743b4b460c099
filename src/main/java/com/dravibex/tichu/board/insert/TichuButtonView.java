/*
 * Round white button showing the tichu image centred in the inherited mInner container, with a
 * checked flag that flips on each touch.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.CircleButtonView;

public class TichuButtonView extends CircleButtonView {
	ImageView mTichu;
	
	/**
	 * Starts unchecked; onMyTouched flips it after the base touch handling runs.
	 */
	boolean isClicked= false;
	public TichuButtonView(Context context) {
		super(context);
		addAnimView();
	}

	private void addAnimView()
	{
		mTichu= new ImageView(getContext());
		LayoutParams params = new LayoutParams(1,1);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.setMargins(5,0,0,0);
		mInner.addView(mTichu,params);
		mTichu.setImageResource(R.drawable.tichu1);
		setColor(Color.WHITE);
		enable(true);
	}
	
    public void onSizeChanged(int w, int h, int oldw, int oldh){
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	LayoutParams params= (LayoutParams)mTichu.getLayoutParams();
    	// Square image at 4/5 of the button height, e.g. 48 px for a 60 px button.
    	params.width= h*4/5;
    	params.height= h*4/5;
    	mTichu.setLayoutParams(params);
    }
    
	@Override
	public void onMyTouched() {
		super.onMyTouched();
		isClicked = !isClicked;
	}

	public boolean isChecked()
	{
		return isClicked;
	}
}
