/*
 * Stacks AchieveLayout entries vertically inside a ScrollView. addAchievement builds each entry,
 * numbers it by its position and places it below the previous entry. The order of calls is
 * therefore the order on screen. scrollToTop returns the view to the first entry.
 */
package com.dravibex.tichu.achieve;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dravibex.tichu.global.global_v;

import java.util.ArrayList;

public class AchieveList extends RelativeLayout {
    /**
     * mScroll wraps mMain so that a long list can scroll; mMain holds the entries.
     */
    ScrollView mScroll = null;
    RelativeLayout mMain = null;

    /**
     * Entries in the order they were added; the entry at index i has view id i+1.
     */
    ArrayList<AchieveLayout> mAchieves = null;

    public AchieveList(Context context) {
        super(context);
        mAchieves = new ArrayList<AchieveLayout>();
        mScroll = new ScrollView(context);
        mMain = new RelativeLayout(context);
        initLayout();
    }

    public void initLayout() {
        RelativeLayout.LayoutParams param;

        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mScroll.setPadding(5, 5, 5, 5);
        addView(mScroll, param);

        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mScroll.addView(mMain, param);

        // Padding derived from button height h, e.g. h=150 leaves 135 px above the first entry and
        // 150 px below the last.
        int h = global_v.getBtnHeight();
        mMain.setPadding(0, h - 15, 0, h);
    }

    public void addAchievement(boolean isOpen, int title, int detail) {
        RelativeLayout.LayoutParams param;
        // top serves only to test whether the list is empty; bottom is the id of the last entry so
        // far.
        int top=-1, bottom=-1;
        if (mAchieves.size() > 0) {
            top = mAchieves.get(0).getId();
            bottom = mAchieves.get(mAchieves.size()-1).getId();
        }

        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(ALIGN_PARENT_LEFT);
        param.setMargins(5, 5, 5, 5);

        AchieveLayout v = new AchieveLayout(getContext());
        // Ids run 1, 2, 3 by position. On a third call size is 2, so the new entry gets id 3 and
        // is placed BELOW id 2.
        v.setId(mAchieves.size() + 1);
        v.setData(isOpen, title, detail);

        if (top == -1) param.addRule(ALIGN_PARENT_TOP);
        else param.addRule(BELOW, bottom);

        mAchieves.add(v);
        mMain.addView(v, param);
    }

    public void scrollToTop() {
        // Jumps straight to the top without a smooth scroll.
        mScroll.scrollTo(0, 0);
    }
}
