/*
 * Builds the shop's detail card for one item. A rounded background holds a square image on the
 * left, a scrolling description in the middle, and a right column with the price above a buy
 * button. The card starts with a placeholder item marked as owned, and setItem swaps in whatever
 * item the list selects. Pressing the button opens the purchase flow through the ShopActivity in
 * global_v.context, but only for an unowned item.
 */
package com.dravibex.tichu.shop;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.global_v;

public class ItemLayout extends RelativeLayout {
    RelativeLayout mMain = null;
    RoundImageView mBackground = null;
    RoundImageView mImage = null;
    ScrollView mDetailScroll = null;
    TextView mDetail=null;
    RelativeLayout mRight = null;
    TextView mPrice = null;
    SquareButtonView mBuy = null;

    /**
     * The item currently shown; the buy button's touch handler reads it to decide whether to start
     * a purchase.
     */
    ShopItem mSelected = null;


    public ItemLayout(Context context) {
        super(context);

        mMain =new RelativeLayout(context);
        // Fixed ids let RelativeLayout rules such as RIGHT_OF, LEFT_OF and ABOVE refer to sibling
        // views, so they must be set before initLayout builds those rules.
        mMain.setId(8);
        mBackground = new RoundImageView(context);
        mBackground.setId(9);
        mImage = new RoundImageView(context);
        mImage.setId(10);
        mDetailScroll = new ScrollView(context);
        mDetailScroll.setId(11);
        mDetail = new TextView(context);
        mDetail.setId(12);
        mRight = new RelativeLayout(context) ;
        mRight.setId(13);
        mPrice = new TextView(context);
        mPrice.setId(14);
        mBuy = new SquareButtonView(context){
            @Override
            public void onMyTouched() {
                // Owned items, including the placeholder, make the button do nothing.
                if(mSelected != null && mSelected.isOwned == false)
                ((ShopActivity)global_v.context).openGoogleActivity(mSelected.id);

            }
        };
        mBuy.setId(15);


        mBackground.setColor(0xFF99D9EE,0xFF000000);
        mImage.setColor(0xFFDDDDDD, 0xFF000000);
        mBuy.setColor(0xFFFFE300,0xFF000000);
        initLayout();

        //set none item
        ShopItem temp = new ShopItem("no item", "");
        temp.isOwned = true;
        setItem(temp);
    }

    private void initLayout(){

        // All sizes derive from a third of the screen height. On a 1080-pixel-tall screen the
        // image and right column are 360 px squares, the detail text is 60 px, and the buy button
        // is 120 px tall.
        int height = global_v.screenSize.y / 3;

        //add main background
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mBackground, p);
        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 5 px inset lets the rounded background show as a border around the content.
        p.setMargins(5,5,5,5);
        addView(mMain, p);

        //image
        p  = new LayoutParams(
                height,height
        );
        p.addRule(ALIGN_PARENT_LEFT);
        p.addRule(CENTER_VERTICAL);
        p.setMargins(15, 0, 15, 0);
        mMain.addView(mImage, p);

        //detailScroll
        p  = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.addRule(RIGHT_OF, mImage.getId());
        // mRight is referenced before it is added; this works because its id was already set in
        // the constructor and RelativeLayout resolves rules at layout time.
        p.addRule(LEFT_OF, mRight.getId());
        p.addRule(CENTER_VERTICAL);
        p.setMargins(5, 5, 5, 5);
        mMain.addView(mDetailScroll,p);

        //detail
        p  = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 6);
        mDetailScroll.addView(mDetail,p);

        //right
        p  = new LayoutParams(
                height,height
        );
        p.addRule(ALIGN_PARENT_RIGHT);
        p.addRule(CENTER_VERTICAL);
        p.setMargins(15, 0, 15, 0);
        mMain.addView(mRight,p);

        //buy
        p = new LayoutParams(LayoutParams.MATCH_PARENT,height/3);
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.addRule(CENTER_HORIZONTAL);
        mRight.addView(mBuy,p);

        //price
        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The price sits directly above the buy button, which is pinned to the bottom of the right
        // column.
        p.addRule(ABOVE,mBuy.getId());
        p.addRule(CENTER_HORIZONTAL);
        mRight.addView(mPrice,p);

    }


    public void setItem(ShopItem item){
        mSelected = item;
        mPrice.setText(item.price);
        // The description and image are both looked up from the item id, while the price is shown
        // as the item's own string.
        mDetail.setText(ShopItem.getDetail(item.id));
        mImage.setImageResource(ShopItem.getImage(item.id));
        if(mSelected.isOwned)
            mBuy.setText(R.string.btn_owned);
        else
            mBuy.setText(R.string.btn_buy);
    }


}
