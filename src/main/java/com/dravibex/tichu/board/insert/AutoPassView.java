/*
 * A round button that toggles a checked state and lets the user choose one of four auto modes from
 * a context menu. Two images are stacked at the centre of the inner layout. Each size change sizes
 * both to half the button's height. Each onMyTouched call flips isClicked and either starts or
 * stops an endless spin on mRotate alone. getContextMenu lists the modes whose licence_v flag is
 * set, plus a cancel entry. resultContextMenu stores the chosen item id as mAutoType, so the
 * constants serve as menu ids.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.CircleButtonView;
import com.dravibex.tichu.global.licence_v;

public class AutoPassView extends CircleButtonView{
	/**
	 * These values act as both menu item ids and mAutoType values, so they must stay different
	 * from the cancel id 99.
	 */
	static final int AUTO_PASS= 0;
	static final int SMART_PASS= 1;
	static final int AUTO_PLAY= 2;
	static final int SMART_PLAY= 3;
	
	ImageView   mRotate= null;
	ImageView   mRotateA= null;
	boolean     isClicked= false;
	/**
	 * -1 means no mode has been chosen; it changes only through setAutoType or a menu choice other
	 * than cancel.
	 */
	int         mAutoType= -1;
	
	public AutoPassView(Context context){
		super(context);
		addAnimView();
	}
	
	private void addAnimView(){
		mRotate= new ImageView(getContext());
		mRotateA= new ImageView(getContext());

		// A 1x1 placeholder that onSizeChanged replaces with the real size once the button is
		// measured.
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(1, 1);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mInner.addView(mRotate, params);

		params= new RelativeLayout.LayoutParams(1, 1);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// mRotateA is added after mRotate, so it draws above the spinning image.
		mInner.addView(mRotateA, params);

		mRotateA.setImageResource(R.drawable.rotate_a);
		mRotate.setImageResource(R.drawable.rotate);
		setColor(Color.GRAY);
	}
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams)mRotate.getLayoutParams();
		// Both sides use h, so the images stay square whatever the width; a 120 px tall button
		// gives 60x60 images.
		params.width= h / 2;
		params.height= h / 2;
		mRotate.setLayoutParams(params);

		params= (RelativeLayout.LayoutParams)mRotateA.getLayoutParams();
		params.width= h / 2;
		params.height= h / 2;
		mRotateA.setLayoutParams(params);
	}

	@Override
	public void onMyTouched(){
		isClicked= !isClicked;
		if(isClicked){
			// Pivots at 0.5 of the image's own size spin it about its centre, one turn per 1000
			// ms, repeated without end at constant speed.
			Animation anim= new RotateAnimation(0.0f, 360.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(new LinearInterpolator());
			mRotate.startAnimation(anim);
		}else {
			mRotate.clearAnimation();
		}
	}
	public boolean isChecked(){
		return isClicked;
	}
	public int getAutoType(){
		return mAutoType;
	}
	public void setAutoType(int type){
		mAutoType= type;
	}

	public void getContextMenu(ContextMenu menu){
		menu.setHeaderTitle(R.string.ctx_autopass_title);
		if(licence_v.autopass)
			menu.add(0, AUTO_PASS, 0, R.string.ctx_autopass_autopass);
		if(licence_v.autoplay)
			menu.add(0, AUTO_PLAY, 0, R.string.ctx_autopass_autoplay);
		if(licence_v.smartpass)
			menu.add(0, SMART_PASS, 0, R.string.ctx_autopass_smartpass);
		if(licence_v.smartplay)
			menu.add(0, SMART_PLAY, 0, R.string.ctx_autopass_smartplay);

		// The cancel entry uses id 99, which resultContextMenu ignores.
		menu.add(0, 99, 0, R.string.cancel);
	}

	public void resultContextMenu(MenuItem item){
		int type= item.getItemId();
		// Cancel leaves the previous mAutoType in place.
		if(type == 99)
			return;
		setAutoType(type);
	}
}
