/*
 * Adds two badge images to the inherited profile view, mTichu and mMedal, both pinned to the
 * top-right corner. The constructor creates the badges, and addLayout gives them their placement
 * rules. onSizeChanged later gives them real sizes taken from the profile image's width. showTichu
 * and showMedal attach a badge and play a scale animation on it; resetView detaches both.
 */
package com.dravibex.tichu.board;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.ProfileView;

public class BoardProfileView extends ProfileView
{
    protected ImageView mTichu = null;
    protected ImageView mMedal = null;

    public BoardProfileView(Context context)
    {
        super(context);
        mTichu = new ImageView(context);
        mMedal = new ImageView(context);

        addLayout();
    }

    public void addLayout()
    {
        // Starts at 1×1 because the real size is only set in onSizeChanged; only the placement
        // rules matter here.
        RelativeLayout.LayoutParams tichuParams = new RelativeLayout.LayoutParams(1,1);
        tichuParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
        tichuParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
        mTichu.setLayoutParams(tichuParams);

        RelativeLayout.LayoutParams medalParams = new RelativeLayout.LayoutParams(1,1);
        medalParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
        medalParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
        mMedal.setLayoutParams(medalParams);

        RelativeLayout.LayoutParams idParams = new RelativeLayout.LayoutParams(1,1);
        idParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
        // Keeps the id view at the left edge, with its bottom lined up with the profile image's
        // bottom.
        idParams.addRule( RelativeLayout.ALIGN_BOTTOM, mImg.getId() );
        mIdView.setLayoutParams(idParams);

    }

    public void onSizeChanged(int w , int h , int oldw , int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);

        // Badge sizes come from the width held in the profile image's layout params: a width of 90
        // gives a 45-pixel square mTichu and a 30-pixel square mMedal.
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams)mImg.getLayoutParams();
        int refh = rparams.width ;
        RelativeLayout.LayoutParams tichuParams = (RelativeLayout.LayoutParams)mTichu.getLayoutParams();
        tichuParams.width = refh /2 ;
        tichuParams.height = refh /2 ;
        mTichu.setLayoutParams(tichuParams);

        RelativeLayout.LayoutParams medalParams = (RelativeLayout.LayoutParams)mMedal.getLayoutParams();
        medalParams.width = refh /3 ;
        medalParams.height = refh /3 ;
        mMedal.setLayoutParams(medalParams);

        RelativeLayout.LayoutParams idParams = (RelativeLayout.LayoutParams)mIdView.getLayoutParams();
        // The id view follows this view's own width instead: w = 120 makes it 40×40.
        idParams.width = w/3 ;
        idParams.height = w/3 ;
        mIdView.setLayoutParams(idParams);
    }

    public void resetView()
    {
        removeView(mTichu);
        removeView(mMedal);
    }

    public void showTichu(int type, int time)
    {
        // Detaches the badge first, because Android's addView rejects a view that already has a
        // parent; repeated calls therefore replace the badge and replay the animation.
        removeView(mTichu);
        switch(type)
        {
            case 1:
                mTichu.setImageResource(R.drawable.tichu1);
                break;
            case 2:
                mTichu.setImageResource(R.drawable.tichu2);
                break;
            // Any other type leaves whatever image the badge showed last.
            default:
                break;
        }

        Animation anim  = new ScaleAnimation(
                0.8f, 1f, // Start and end values for the X axis scaling
                0.8f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        // Grows the badge from 80% to full size around its center over time milliseconds.
        anim.setDuration(time);

        addView(mTichu);
        mTichu.startAnimation(anim);
    }

    public void showMedal(int type, int time)
    {
        switch(type)
        {
            case 1:
                mMedal.setImageResource(R.drawable.medal1);
                break;
            case 2:
                mMedal.setImageResource(R.drawable.medal2);
                break;
            case 3:
                mMedal.setImageResource(R.drawable.medal3);
                break;
            default:
                break;
        }
        Animation anim;
        // Shrinks from 140% down to full size around a point at 60% of the badge's width and
        // height, slowing toward the end.
        anim  = new ScaleAnimation(
                1.4f, 1f, // Start and end values for the X axis scaling
                1.4f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.6f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.6f); // Pivot point of Y scaling

        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(time);

        // Unlike showTichu, there is no removal beforehand, so mMedal must be detached first
        // (resetView does this) before a second call.
        addView(mMedal);
        mMedal.startAnimation(anim);
    }
}
