/*
 * Abstract tappable button: a framed SquareImageView background with a single-line TextView over
 * it. Subclasses supply onMyTouched, which runs on finger-up after a click sound. hide and show
 * slide the whole button off or on screen with a bouncing animation. They also swap between
 * mTouchListener and mNullTouch, so a hidden button stops taking taps. mShow keeps repeated hide
 * or show calls from running again.
 */
package com.dravibex.tichu.achieve;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_util;

public abstract class SquareTextButton extends RelativeLayout {
    /**
     * mTouchListener is active while the button is shown, and mNullTouch while it is hidden.
     */
    View.OnTouchListener mTouchListener=null;
    View.OnTouchListener mNullTouch=null;

    SquareImageView mImg = null;
    TextView mText = null;

    boolean mEnabled = false;

    /**
     * Text height as a fraction of the text view's height.
     */
    double mTextScale = 0.8;
    /**
     * Starts true; hide sets it false and show sets it true again.
     */
    boolean mShow = true;

    public SquareTextButton(Context c) {
        super(c);

        mImg = new SquareImageView(c);
        mText = new TextView(c) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // Text size follows the text view's height, e.g. 50 px high gives 40 px text.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (h * mTextScale));
            }
        };

        initLayout();

        mTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                switch (action & MotionEvent.ACTION_MASK) {
                    // Only ACTION_UP triggers the action. Returning true for every event,
                    // including ACTION_DOWN, is what keeps the UP event coming to this listener.
                    case MotionEvent.ACTION_UP: {
                        global_util.playAudio(R.raw.button2);
                        synchronized (this) {
                            onMyTouched();
                        }
                        break;
                    }
                }
                return true;
            }
        };
        mNullTouch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes nothing, so touches on a hidden button are not handled here.
                return false;
            }
        };
        // The button starts shown, so the active listener is set first.
        setOnTouchListener(mTouchListener);
    }
    public void initLayout() {
        RelativeLayout.LayoutParams p;

        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(CENTER_IN_PARENT);
        // Added before the text, so the frame is drawn behind it.
        addView(mImg, p);

        mText.setSingleLine();
        mText.setGravity(Gravity.LEFT);
        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(CENTER_IN_PARENT);
        // Text inset 16 px (twice mImg.mPadding) on each side to keep it inside the frame.
        p.setMargins(mImg.mPadding * 2, mImg.mPadding * 2, mImg.mPadding * 2, mImg.mPadding * 2);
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

    public void setColor(int in, int out) { mImg.setColor(in, out); }
    /**
     * Always uses SquareImageView mode 3, a gradient darkened to 85%, whatever mode is passed.
     */
    public void setColor(int in, int out, int mode) { mImg.setColor(in, out, 3); }

    public void setImageResource(int resId) {
        // FIT_XY stretches the image to fill the whole frame.
        mImg.setScaleType(ImageView.ScaleType.FIT_XY);
        mImg.setImageResource(resId);
    }

    /**
     * Tap action supplied by subclasses; called from the touch listener after button2 plays.
     */
    public abstract void onMyTouched();

    // dir: 0 = left, 2 = right, 3 = bottom
    public void hide(int dir, int time) {
        if (mShow) {
            mShow = false;
            Animation anim = null;
            switch (dir) {
                case 0:
                    // Dir 0 moves from the current place to 1.5 of its own widths to the left; dir
                    // 3 moves 1.5 heights down.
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
            // A view animation moves only the drawing, so the layout area would still get touches;
            // swapping to mNullTouch stops taps on the empty spot.
            startAnimation(anim);
            setOnTouchListener(mNullTouch);
        }
    }
    public void show(int dir, int time) {
        if (mShow == false) {
            mShow = true;
            Animation anim = null;
            switch (dir) {
                case 0:
                    // Reverse of hide: starts 1.5 sizes off in the given direction and bounces
                    // back to place.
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
            // Restores the tap handler removed by hide.
            setOnTouchListener(mTouchListener);
        }
    }
}
