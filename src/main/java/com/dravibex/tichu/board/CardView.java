/*
 * Builds the on-screen face of one Card from stacked children: a full-size illustration, an inner
 * layer holding the rank and suit images, and a tiled back. The back covers the face only while
 * turn(true) holds, and initLayout rebuilds the stack for the current card. The illustration
 * carries the touch listener. In free mode it shows the back and forwards the gesture, in screen
 * coordinates, to BoardActivity.dragCardAnim. Otherwise a tap toggles mMode and moves the card up
 * or down in its parent.
 */
package com.dravibex.tichu.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.global.global_v;

public class CardView extends RelativeLayout
{
    public boolean mTurned = false;
    /**
     * 0 means resting and 1 means picked; CardDeckView collects the cards at 1 and resets every
     * card to 0 on each realign.
     */
    public int mMode = 0;
    /**
     * Chooses the listener's branch: true drags the card, false toggles its pick state.
     */
    boolean mTouchMode = false;
    /**
     * Lets the anonymous listeners reach this view, since this inside them refers to the listener.
     */
    CardView mThisView = this;

    public Card mCard;
    RelativeLayout mInner;
    ImageView mNumber;
    ImageView mSymbol;
    CardImageView mIllust;

    CardImageView mBack;

    public CardView(Context context, Card card)
    {
        super(context);
        mCard = card;

        mInner = new RelativeLayout(context);

        mNumber = new ImageView(context);
        mSymbol = new ImageView(context);

        mIllust = new CardImageView(context);
        mBack = new CardImageView(context);

        // Number and symbol are added to mInner once; initLayout only detaches and re-attaches
        // mInner as a whole.
        mInner.addView(mNumber);
        mInner.addView(mSymbol);
        initLayout();

    }

    public void setCard(Card card)
    {
        mCard = card;
        initLayout();
    }

    private void initLayout()
    {
        // Detaching everything first lets setCard add the same children again without Android
        // rejecting views that already have a parent.
        removeAllViews();

        RelativeLayout.LayoutParams illustParams;
        illustParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mIllust.setLayoutParams(illustParams);
        addView(mIllust);

        RelativeLayout.LayoutParams backParams;
        backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // mBack is configured here but not attached; turn decides when it is shown.
        mBack.setColor(0xffEEEE00, 0xff000000,1);
        mBack.setLayoutParams(backParams);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.tile_card));
        bitmapDrawable.setTileModeXY( Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );

        mBack.setImageDrawable(bitmapDrawable);
        mBack.setScaleType(ImageView.ScaleType.FIT_XY);

        // With a null card only the illustration is attached, and no rank, suit or inner layer
        // appears.
        if(mCard != null)
        {
            // Types 1 to 14 map to their rank images and the three special constants to their
            // marks; any other type falls back to card_mark0.
            switch (mCard.type)
            {
                case 1:
                    mNumber.setImageResource(R.drawable.num1);
                    break;
                case 2:
                    mNumber.setImageResource(R.drawable.num2);
                    break;
                case 3:
                    mNumber.setImageResource(R.drawable.num3);
                    break;
                case 4:
                    mNumber.setImageResource(R.drawable.num4);
                    break;
                case 5:
                    mNumber.setImageResource(R.drawable.num5);
                    break;
                case 6:
                    mNumber.setImageResource(R.drawable.num6);
                    break;
                case 7:
                    mNumber.setImageResource(R.drawable.num7);
                    break;
                case 8:
                    mNumber.setImageResource(R.drawable.num8);
                    break;
                case 9:
                    mNumber.setImageResource(R.drawable.num9);
                    break;
                case 10:
                    mNumber.setImageResource(R.drawable.num10);
                    break;
                case 11:
                    mNumber.setImageResource(R.drawable.num11);
                    break;
                case 12:
                    mNumber.setImageResource(R.drawable.num12);
                    break;
                case 13:
                    mNumber.setImageResource(R.drawable.num13);
                    break;
                case 14:
                    mNumber.setImageResource(R.drawable.num14);
                    break;
                case Card.BONG:
                    mNumber.setImageResource(R.drawable.mark_bong);
                    break;
                case Card.YONG:
                    mNumber.setImageResource(R.drawable.mark_dragon);
                    break;
                case Card.DOG:
                    mNumber.setImageResource(R.drawable.mark_dog);
                    break;
                default:
                    mNumber.setImageResource(R.drawable.card_mark0);
            }
            RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(
                    global_v.getCardHeadWidth(), global_v.getCardHeadHeight() / 2
            );
            numberParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            numberParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mNumber.setLayoutParams(numberParams);
            // The fixed id lets the symbol's layout rules below refer to this view inside mInner.
            mNumber.setId(10);

            switch (mCard.subtype)
            {
                case 1:
                    mSymbol.setImageResource(R.drawable.card_mark1);
                    break;
                case 2:
                    mSymbol.setImageResource(R.drawable.card_mark2);
                    break;
                case 3:
                    mSymbol.setImageResource(R.drawable.card_mark3);
                    break;
                case 0:
                    mSymbol.setImageResource(R.drawable.card_mark0);
                    break;
                // For SPECIAL the symbol image is left as it was and only the alpha is set to
                // fully opaque; unknown subtypes change nothing.
                case Card.SPECIAL:
                    mSymbol.setAlpha(1f);
                    break;
                default:
            }

            RelativeLayout.LayoutParams symbolParams = new RelativeLayout.LayoutParams(
                    global_v.getCardHeadWidth(), global_v.getCardHeadHeight() / 2);
            symbolParams.addRule(RelativeLayout.ALIGN_RIGHT,10);//aligned to the number
            symbolParams.addRule(RelativeLayout.BELOW,10);
            mSymbol.setLayoutParams(symbolParams);
            mSymbol.setId(11);

            RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            innerParams.setMargins(4,4,10,4);

            addView(mInner, innerParams);
            // Keeps rank and suit drawn above the illustration.
            mInner.bringToFront();
        }
    }

    public void setIllust( int main, int back)
    {
        invalidate();
    }

    public void setDirection(int d)
    {
        mIllust.setDirection(d);
        mBack.setDirection(d);
    }

    public void turn(boolean show)
    {
        // Removing first avoids adding mBack twice. Adding it again appends it last, so it is
        // drawn over the face.
        removeView(mBack);
        if(show) addView(mBack);
    }

    public void setTouchFree(boolean mode)
    {
        mTouchMode = mode;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void enableTouch(boolean enable)
    {
        if( enable )
        {
            enableTouch();
        }
        else
        {
            // Disabled state: the listener consumes every event and does nothing, so the card can
            // be neither dragged nor picked.
            mIllust.setOnTouchListener(
                    new OnTouchListener(){
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            return true;
                        }
                    }
            );
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void enableTouch()
    {
        mIllust.setOnTouchListener(
            new OnTouchListener(){
                // These persist across the events of one gesture because they are fields of this
                // single listener instance.
                float downX = 0;
                float downY = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if ( mTouchMode)
                    {
                        int act = event.getActionMasked();
                        float x,y;
                        int[] location = new int[2];
                        // The view's screen origin turns local touch coordinates into screen
                        // coordinates for the drag.
                        v.getLocationOnScreen(location);
                        // Starts from the press point, which is what ACTION_CANCEL passes on.
                        x = downX;
                        y = downY;

                        switch (act)
                        {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                // On press, the event is moved to the view's screen origin: a view
                                // at (200, 900) sends (200, 900) wherever it was touched.
                                x = 0;
                                y = 0;
                                // The back covers the face while the card is dragged and is
                                // removed again on release or cancel.
                                turn(true);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Later moves send the finger's position: a touch at local (30,
                                // 50) on that view becomes (230, 950).
                                x = event.getX();
                                y = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                x = event.getX();
                                y = event.getY();
                                turn(false);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                turn(false);
                                break;
                        }
                        // hand the event over in screen coordinates for the drag animation
                        event.setLocation(location[0]+x,location[1]+y);
                        ((BoardActivity)getContext()).dragCardAnim( mThisView,event);
                    }
                    else
                    {
                        int act = event.getActionMasked();
                        switch(act)
                        {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                // Only the release toggles, so one tap flips the card exactly
                                // once.
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThisView.getLayoutParams();
                                int hmargin = global_v.getCardHeadHeight();

                                // A picked card sits at top margin 0 and a resting one at one head
                                // height, the same base margin CardDeckView.alignView gives it.
                                // Picking therefore lifts the card by one head height.
                                if( mThisView.mMode == 0 )
                                {
                                    mThisView.mMode = 1;
                                    params.topMargin = 0;
                                }
                                else
                                {
                                    mThisView.mMode = 0;
                                    params.topMargin = hmargin;
                                }
                                mThisView.setLayoutParams(params);
                                mThisView.invalidate();
                                break;
                        }
                    }
                    // Consuming ACTION_DOWN is what makes Android deliver the rest of the gesture
                    // to this listener.
                    return true;
                }
            }
        );
    }
}
