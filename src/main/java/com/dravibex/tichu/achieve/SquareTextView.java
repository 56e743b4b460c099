/*
 * Framed, non-clickable text block: a TextView with a SquareImageView frame behind it that matches
 * the text's bounds. Its text size is fixed from screen height, so its height follows the wrapped
 * text. hide and show slide it off or back on screen with a bouncing animation. mShow keeps repeat
 * calls from running the animation again.
 */
package com.dravibex.tichu.achieve;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.global.global_v;

public class SquareTextView extends RelativeLayout {
    /**
     * mImg is the frame drawn behind the text; mText holds the content.
     */
    SquareImageView mImg = null;
    TextView mText = null;

    boolean mEnabled = false;

    /**
     * Starts true; hide sets it false and show sets it true again.
     */
    boolean mShow = true;

    public SquareTextView(Context c) {
        super(c);
        // Text size is 1/16 of screen height, e.g. 1920 px gives 120 px, and does not depend on
        // the view's own height.
        int textSize = global_v.screenSize.y / 16;

        mImg = new SquareImageView(c);
        mText = new TextView(c);
        // Ids let mImg's rules refer to mText within this layout.
        mImg.setId(1);
        mText.setId(2);

        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        initLayout();
    }
    public void initLayout() {
        RelativeLayout.LayoutParams p;

        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Frame pinned to mText's four edges, so it grows with the wrapped text.
        p.addRule(ALIGN_LEFT, mText.getId());
        p.addRule(ALIGN_TOP, mText.getId());
        p.addRule(ALIGN_RIGHT, mText.getId());
        p.addRule(ALIGN_BOTTOM, mText.getId());
        addView(mImg, p);

        mText.setGravity(Gravity.LEFT);
        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        // 16 px padding (twice mImg.mPadding) keeps the text off the frame's border.
        mText.setPadding(mImg.mPadding*2, mImg.mPadding*2, mImg.mPadding*2, mImg.mPadding*2);
        addView(mText, p);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setText(int res) {
        mText.setText(res);
    }
    public void setText(String res) {
        mText.setText(res);
    }
    public String getText() { return (String) mText.getText(); }

    /**
     * in fills the frame's inner box, and out colours the outer box.
     */
    public void setColor(int in, int out) { mImg.setColor(in, out); }

    public void setImageResource(int resId) {
        // FIT_XY stretches the image across the whole frame.
        mImg.setScaleType(ImageView.ScaleType.FIT_XY);
        mImg.setImageResource(resId);
    }


    // dir: 0 = left, 2 = right, 3 = bottom
    public void hide(int dir, int time) {
        if (mShow) {
            mShow = false;
            Animation anim = null;
            switch (dir) {
                case 0:
                    // Dir 0 slides 1.5 own widths left, dir 2 right, and dir 3 1.5 heights down;
                    // fillAfter keeps it there.
                    anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.5f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                    break;
                case 2:
                    anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                    break;
                case 3:
                    anim = new TranslateAnimation( Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f );
                    break;
            }
            anim.setInterpolator(new BounceInterpolator() );
            anim.setDuration(time);
            anim.setFillAfter(true);
            // No touch listener is swapped here, unlike the button version.
            startAnimation(anim);
        }
    }
    public void show(int dir, int time) {
        if (mShow == false) {
            mShow = true;
            Animation anim = null;
            switch (dir) {
                case 0:
                    // Reverse of hide: starts 1.5 sizes off in the given direction and bounces
                    // back to its layout position.
                    anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                    break;
                case 2:
                    anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                    break;
                case 3:
                    anim = new TranslateAnimation( Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0 );
                    break;
            }
            anim.setInterpolator(new BounceInterpolator() );
            anim.setDuration(time);
            anim.setFillAfter(true);
            startAnimation(anim);
        }
    }
}
