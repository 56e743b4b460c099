/*
 * Shows cards as a tighter row with a profile badge in the top-left corner, reusing CardDeckView's
 * list handling. Because alignView is overridden, every realign the parent posts from initView,
 * reload, removeCardView or addCardView uses this layout. Cards sit one head width apart, with no
 * top margin and no touch setup, and the badge is added only when the list is not empty.
 */
package com.dravibex.tichu.board;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.profile.Profile;

public class CardDeckViewCenter extends CardDeckView
{
    BoardProfileView mPro = null;
    int mSelected = 0;
    public CardDeckViewCenter(Context context)
    {
        super(context);
        mPro = new BoardProfileView(context);
    }

    public void initView()
    {
        super.initView();
    }

    public void alignView()
    {
        removeAllViews();
        int unit = global_v.getCardHeadWidth();

        int hmargin = 0;
        int idx = mList.size() - 1;

        for (CardView v : mList)
        {
            LayoutParams params = new LayoutParams(global_v.getCardWidth(), global_v.getCardHeight());
            params.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
            params.addRule( RelativeLayout.ALIGN_PARENT_TOP );
            params.topMargin = hmargin;
            params.leftMargin = idx*unit;
            addView(v,params);
            idx--;
        }
        if( mList.size() != 0 )
        {
            LayoutParams params = new LayoutParams( global_v.getCardWidth() / 2, global_v.getCardWidth() / 2 );
            params.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
            params.addRule( RelativeLayout.ALIGN_PARENT_TOP );
            params.setMargins(5,5,0,0);
            // Added after the cards so it is drawn over them. removeAllViews above detaches it,
            // which is what allows it to be added again on every realign.
            addView(mPro, params);
        }
        invalidate();
    }

    public void setProfileView(Profile p)
    {
        mPro.setProfile(p);
        mPro.setIdNum(p.mId);
    }

}
