/*
 * A circular reload button whose centred icon spins while a reload is pending. onMyTouched starts
 * an endless rotation and sets isClicked. clearChecked stops the rotation; until then, further
 * touches do nothing.
 */
package com.dravibex.tichu.lobby;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.CircleButtonView;

public class ReloadView extends CircleButtonView{

	public ReloadView(Context context) {
		super(context);		
		addAnimView();
	}
	
	private void addAnimView(){
		mRotate = new ImageView( getContext() );
		// The icon starts at 1x1. onSizeChanged resizes it to half the button height, for example
		// 40x40 for an 80 px button.
		RelativeLayout.LayoutParams rotateParams = new RelativeLayout.LayoutParams(1,1);
		rotateParams.addRule( RelativeLayout.CENTER_IN_PARENT );
		mInner.addView( mRotate, rotateParams );
		mRotate.setImageResource( R.drawable.rotate  );
		setColor( 0xff888888 );
	}
	
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		RelativeLayout.LayoutParams rotateParams = (RelativeLayout.LayoutParams) mRotate.getLayoutParams();
		rotateParams.width = h/2;
		rotateParams.height = h/2;
		mRotate.setLayoutParams(rotateParams);				
	}
	
	public void onMyTouched(){
		
		if ( isClicked == false){			
			isClicked = true;
			
			// Pivot at the icon's centre, one full turn per second at constant speed.
			Animation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(new LinearInterpolator());			
			mRotate.startAnimation(anim);			
		}		
	}
	
	public void clearChecked(){		
		isClicked = false;
		mRotate.clearAnimation();
	}
	
	ImageView mRotate = null;
	
	/**
	 * LobbyActivity's override reads this to skip refetches while the icon spins.
	 */
	boolean isClicked = false;
	
}
