/*
 * Shows purchasable items as a horizontal strip of thumbnails with a detail card below it.
 * Thumbnails are chained left to right inside a scrolling container, and releasing a touch on one
 * loads its item into the card. Calling clearItems and then addItem repeatedly rebuilds the strip,
 * and mItems mirrors the thumbnails added.
 */
package com.dravibex.tichu.shop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.global_v;

import java.util.ArrayList;

public class ItemList extends RelativeLayout {
    HorizontalScrollView mScroll =null;
    RoundImageView mBackground = null;
    RelativeLayout mMain = null;

    ItemLayout mItemDetail = null;
    ArrayList<ItemThumbLayout> mItems = null;

    /**
     * The last id handed to a thumbnail. Ids start at 1 after each clear and chain each thumbnail
     * to the one before it.
     */
    int idx = 0;

    public ItemList(Context context) {
        super(context);
        mScroll = new HorizontalScrollView(context);
        mBackground = new RoundImageView(context);
        mMain = new RelativeLayout(context);
        mMain.setBackgroundColor(0xFFFF0000);
        mItems = new ArrayList<ItemThumbLayout>();

        mItemDetail = new ItemLayout(context);

        mBackground.setColor(0xFFFF8822,0xFF000000, 3);
        idx=0;
        initLayout();
    }

    public void initLayout(){
        //main view
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.addRule(CENTER_IN_PARENT);
        mBackground.setId(1);
        addView(mBackground, p);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_HORIZONTAL);
        p.addRule(ALIGN_PARENT_TOP);
        p.setMargins(15,15,15,15);
        mScroll.setId(2);
        addView(mScroll,p);

            mScroll.addView(mMain, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));



        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The detail card fills the space left below the thumbnail strip.
        p.addRule(BELOW,mScroll.getId());
        p.addRule(ALIGN_PARENT_LEFT);
        p.setMargins(15,15,15,15);
        mItemDetail.setId(3);
        addView(mItemDetail,p);



    }


    public void addItem(ShopItem item){
        //icon size
        idx++;
        // Thumbnails are squares of one sixth of the screen height, for example 180 px on a
        // 1080-pixel-tall screen.
        int height = global_v.screenSize.y / 6;
        LayoutParams p = new LayoutParams(height, height);
        p.addRule(ALIGN_PARENT_TOP);
        p.setMargins(5,5,5,5);

        //new item view
        ItemThumbLayout v = new ItemThumbLayout(getContext());
        v.setItem(item);
        v.setId(idx);
        setTouchEvent(v);


        //add item
        if(mItems.size() == 0){
            p.addRule(ALIGN_PARENT_LEFT);
        }
        else{
            p.addRule(RIGHT_OF, idx-1);
        }



        //add item to list
        mItems.add(v);

        //add view
        mMain.addView(v, p);
        mMain.invalidate();
        invalidate();

    }

    public void clearItems(){
        // Resetting idx makes new ids start at 1 again, matching the first-item case in addItem.
        idx=0;
        mMain.removeAllViews();
        mItems.clear();
    }

    public void setTouchEvent(ItemThumbLayout v){
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Only a release selects, so one press updates the card once; returning true
                // consumes every touch event on the thumbnail.
                if(action == MotionEvent.ACTION_UP){
                    mItemDetail.setItem(((ItemThumbLayout) v).getItem());
                }
                return true;
            }
        });
    }


}
