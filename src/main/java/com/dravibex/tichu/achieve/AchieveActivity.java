/*
 * Builds the achievements screen: a scrolling AchieveList under a title button, both placed in the
 * R.id.main_layout RelativeLayout. onCreateCore must run before onCreatePending, because it
 * creates mList and adds it to the layout, and onCreatePending fills that list. Each entry pairs
 * one licence_v flag with a title string and a detail string. Tapping the title scrolls the list
 * back to its first entry.
 */
package com.dravibex.tichu.achieve;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;

/**
 * 업적
 */
public class AchieveActivity extends TouchActivity {

    /**
     * Passed as the first colour to mTitle.setColor, with white as the second.
     */
    static final int mTitleColor = 0xFFB4D4E2;
    public SquareButtonView mTitle = null;

    RelativeLayout mLayout = null;
    AchieveList mList = null;

    @Override
    public void onCreateCore() {
        super.onCreateCore();

        mLayout = (RelativeLayout)findViewById(R.id.main_layout);
        mList = new AchieveList(this);

        // Anonymous subclass so that a tap on the title jumps the list back to its top.
        mTitle = new SquareButtonView(this) {
            @Override
            public void onMyTouched() {
                if (mList != null) mList.scrollToTop();
            }
        };

        initLayout();
    }

    public void initLayout() {
        RelativeLayout.LayoutParams param;
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 50 px margins on the left, top and right, and none at the bottom, so the list runs down
        // to the bottom edge.
        param.setMargins(50, 50, 50, 0);
        mLayout.addView(mList, param);

        mTitle.setText(R.string.achieve_title);
        mTitle.setColor(mTitleColor, 0xFFFFFFFF);

        // Title height comes from global_v.getBtnHeight, and its width is 70% of the screen width,
        // e.g. 1080 px wide gives 756 px.
        int h = global_v.getBtnHeight();
        int w = global_v.screenSize.x * 7 / 10;

        param = new RelativeLayout.LayoutParams(w, h);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title is added after the list, so RelativeLayout draws it on top of the list's upper
        // part.
        mLayout.addView(mTitle, param);


    }

    @Override
    public void onCreatePending() {
        mUI.post(new Runnable() {
            @Override
            public void run() {
                // Call order sets the order on screen, since AchieveList places each entry below
                // the one added before it. Each licence_v flag decides whether that entry is shown
                // as opened.
                mList.addAchievement(licence_v.rule_round1, R.string.achieve_round1_title, R.string.achieve_round1_main);
                mList.addAchievement(licence_v.rule_round3, R.string.achieve_round3_title, R.string.achieve_round3_main);
                mList.addAchievement(licence_v.rule_round5, R.string.achieve_round5_title, R.string.achieve_round5_main);
                mList.addAchievement(licence_v.autopass, R.string.achieve_win1_title, R.string.achieve_win1_main);
                mList.addAchievement(licence_v.ai_extend2, R.string.achieve_win10_title, R.string.achieve_win10_main);
                mList.addAchievement(licence_v.ai_extend1, R.string.achieve_large5_title, R.string.achieve_large5_main);
                mList.addAchievement(licence_v.rule_point, R.string.achieve_score500_title, R.string.achieve_score500_main);
            }
        });
    }


}
