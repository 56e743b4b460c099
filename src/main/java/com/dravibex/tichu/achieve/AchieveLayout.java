/*
 * One achievement entry: a framed row with a title button and a check box, plus a detail text that
 * can be expanded below it. setData sets the texts and whether the entry is opened. Only an opened
 * entry responds to title taps, which alternately call show and hide. mBody is laid out in
 * initLayout but is attached only by show and detached by hide. A background image view tracks
 * mInner's bounds so the frame grows and shrinks with it.
 */
package com.dravibex.tichu.achieve;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_v;

public class AchieveLayout extends RelativeLayout {
    /**
     * Lets the anonymous title subclass reach this layout, because inside it "this" is the button.
     */
    AchieveLayout mThis = null;
    /**
     * Side of the check square and height of the title row; the constructor sets it to 1/8 of
     * screen height, e.g. 1920 px gives 240 px.
     */
    int mChatHeight = 100;
    boolean mOpened = false;

    SquareImageView mBackground = null;

    RelativeLayout mInner = null;
    SquareTextButton mTitle = null;
    SquareImageView mCheck = null;
    SquareTextView mBody = null;

    boolean mShow = false;

    public AchieveLayout(Context context) {
        super(context);
        mThis = this;
        mChatHeight = global_v.screenSize.y / 8;

        mBackground = new SquareImageView(context);
        mInner = new RelativeLayout(context);
        mTitle = new SquareTextButton(context) {
            // Per-title toggle: the first tap on an opened entry shows the body, the next hides
            // it, and so on.
            boolean show = false;
            @Override
            public void onMyTouched() {
                if (mOpened) {
                    show = !show;
                    if (show) mThis.show(0, 500);
                    else mThis.hide();
                }
            }
        };
        mCheck = new SquareImageView(context);
        mBody = new SquareTextView(context);

        // RelativeLayout rules refer to sibling ids. mBackground and mInner are siblings here,
        // while mTitle, mCheck and mBody are children of mInner, so the repeated numbers sit in
        // different parents.
        mBackground.setId(1);
        mInner.setId(2);
        mTitle.setId(1);
        mCheck.setId(2);
        mBody.setId(3);

        mBackground.setColor(0xFFFFFFFF, define_v.COLOR_BLUE);
        mTitle.setColor(define_v.COLOR_WHITE_BLUE, define_v.COLOR_BLUE);
        mCheck.setColor(0xFFFFFFFF, define_v.COLOR_BLUE);
        mBody.setColor(0xFFFFFFFF, define_v.COLOR_BLUE);

        initLayout();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams p;

        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pinned to all four edges of mInner, so the frame follows mInner's height as the body is
        // added or removed.
        p.addRule(ALIGN_LEFT, mInner.getId());
        p.addRule(ALIGN_TOP, mInner.getId());
        p.addRule(ALIGN_RIGHT, mInner.getId());
        p.addRule(ALIGN_BOTTOM, mInner.getId());
        addView(mBackground, p);

        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(CENTER_IN_PARENT);
        // The larger left padding (50 vs 15) indents the content inside the frame.
        mInner.setPadding(50, 15, 15, 15);
        addView(mInner, p);

        p = new RelativeLayout.LayoutParams(mChatHeight, mChatHeight);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.addRule(ALIGN_PARENT_TOP);
        mInner.addView(mCheck, p);

        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mChatHeight);
        // Title takes the width left of the check box, with a 15 px gap before it.
        p.addRule(LEFT_OF, mCheck.getId());
        p.setMargins(0, 0, 15, 0);
        mInner.addView(mTitle, p);

        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the params are stored here; the body is not added, so an entry starts collapsed
        // until show attaches it with these rules.
        p.addRule(ALIGN_LEFT, mTitle.getId());
        p.addRule(ALIGN_RIGHT, mCheck.getId());
        p.addRule(BELOW, mCheck.getId());
        p.setMargins(0, 15, 0, 0);
        mBody.setLayoutParams(p);
    }

    public void setData(boolean opened, int title, int detail) {
        mOpened = opened;
        // The check image is set only for opened entries; otherwise the box stays an empty frame.
        if (opened) mCheck.setImageResource(R.drawable.mark_own);

        mTitle.setText(title);
        mBody.setText(detail);
    }

    public void hide() {
        // Detaches the body at once with no animation, so mInner and its background shrink back to
        // the title row.
        mInner.removeView(mBody);
    }
    // dir: 0 = from left, 1 = from top, 2 = from right
    public void show(int dir, int time) {
        // Attaches the body, then slides it in. For dir 0 it starts 1.5 of its own widths to the
        // left and slows into place over time ms; fillAfter keeps the end position.
        mInner.addView(mBody);

        Animation anim = null;
        switch (dir) {
            case 0:
                anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                break;
            case 1:
                anim = new TranslateAnimation( Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0 );
                break;
            case 2:
                anim = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                break;
        }
        anim.setInterpolator(new DecelerateInterpolator() );
        anim.setDuration(time);
        anim.setFillAfter(true);
        mBody.startAnimation(anim);
    }
}
