/*
 * Draws one shop item's thumbnail with an owned badge in its top-right corner, shown only when the
 * item is owned. The badge is resized to half the thumbnail's height whenever the thumbnail
 * changes size.
 */
package com.dravibex.tichu.shop;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.global_v;

public class ItemThumbLayout extends RelativeLayout {
    ShopItem mItem = null;
    RoundImageView mBought = null;
    RoundImageView mMain = null;



    public ItemThumbLayout(Context context) {
        super(context);
        mMain = new RoundImageView(context);
        mMain.setColor(0xFFDDDDDD, 0xFF000000);

        mBought = new RoundImageView(context);
        mBought.setImageResource(R.drawable.mark_own);
        addLayout();

    }

    private void addLayout(){
        // Initial badge size is one sixteenth of the screen height, replaced once onSizeChanged
        // runs.
        int height = global_v.screenSize.y / 16;
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.addRule(CENTER_IN_PARENT);
        addView(mMain, p);

        p = new LayoutParams(height,height);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.addRule(ALIGN_PARENT_TOP);
        // The badge gets its layout params here but is only added as a child by setItem or
        // reloadView.
        mBought.setLayoutParams(p);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams p = (LayoutParams) mBought.getLayoutParams();
        // Half the thumbnail height, for example 90 px for a 180 px thumbnail.
        p.width = h / 2;
        p.height = h /2;
        mBought.setLayoutParams(p);
    }

    public void reloadView(){
        // Removing first means repeated calls never add the badge twice, since removing a view
        // that is not a child does nothing. mItem must already be set, or mItem.isOwned throws
        // NullPointerException.
        removeView(mBought);
        if(mItem.isOwned) {
            addView(mBought);
        }
    }

    public void setItem(ShopItem item){
        mItem = item;

        mMain.setImageResource(ShopItem.getImage(item.id));
        removeView(mBought);
        if(mItem.isOwned) {
            addView(mBought);
        }

    }

    public ShopItem getItem(){
        return mItem;
    }

}
