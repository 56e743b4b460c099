/*
 * Lays out a row of overlapping CardViews built from a CardDeck and tracks which cards are picked.
 * mList holds the views in display order. initView, reload, removeCardView and addCardView edit
 * mList and then post alignView to the UI thread, which rebuilds every child along with its touch
 * listener. When a touch ends, dispatchTouchEvent gathers the picked cards, evaluates them with
 * CardHand.justHand and passes the result to BoardActivity's mDiscardBtn.
 */
package com.dravibex.tichu.board;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dravibex.tichu.board.data.Card;
import com.dravibex.tichu.board.data.CardDeck;
import com.dravibex.tichu.board.data.CardHand;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;

import java.util.ArrayList;

public class CardDeckView extends RelativeLayout
{
    CardDeck mDeck;
    /**
     * -1 matches no case in CardImageView.setDirection, so the card images stay unchanged until
     * setDirection picks a side.
     */
    int mDirection = -1;
    boolean mFreeMove = false;

    public CardHand.HandInfo mSelectedInfo;

    public CardDeckView(Context context)
    {
        super(context);
    }

    public ArrayList<CardView> mList = new ArrayList<>();


    public void setCardDeck(CardDeck in_deck)
    {
        mDeck = in_deck;
        initView();
    }

    public void setDirection(int d)
    {
        mDirection = d;
        for (CardView v : mList)
        {
            v.setDirection(mDirection);
        }
    }

    public void initView()
    {
        mList.clear();
        for(Card card : mDeck.mCardList)
        {
            mList.add(new CardView(getContext(), card));
        }
        // Freshly built views carry neither setting, so the stored direction and touch mode are
        // applied to them again.
        setDirection(mDirection);
        setFreeMove(mFreeMove);

        ((Activity)getContext()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        alignView();
                    }
                }
        );
    }

    public void alignView()
    {
        removeAllViews();
        // Spacing is two card-head widths unless the screen width left after two button heights,
        // split into size + 3 slots, is narrower. In that case it shrinks, but never below one
        // head width. With head width 40 and 880 pixels left, 5 cards give 110 (80 is kept), 14
        // cards give 51, and 20 cards give 38, which is raised to 40.
        int unit = global_v.getCardHeadWidth()*2;
        int unit2 = (global_v.screenSize.x - global_v.getBtnHeight()*2) / (mList.size() + 3);

        global_util.printf(" u = " + unit + " u " + unit2);
        if( unit2 < unit )
        {
            if( unit2 > global_v.getCardHeadWidth() )
                unit = unit2;
            else
                unit = global_v.getCardHeadWidth();
        }

        int hmargin = global_v.getCardHeadHeight();
        // The first list entry gets the largest left margin, so the list reads right to left. Each
        // later view is added later and drawn over the one to its right.
        int idx = mList.size() - 1;

        for (CardView v : mList)
        {
            // Clears any selection: every realigned card goes back to mode 0, sits lowered by one
            // head height and gets a fresh listener.
            initTouch(v);
            LayoutParams params = new LayoutParams(global_v.getCardWidth(), global_v.getCardHeight());
            params.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
            params.addRule( RelativeLayout.ALIGN_PARENT_TOP );
            params.topMargin = hmargin;
            params.leftMargin = idx*unit;
            addView(v,params);
            idx--;
        }
        invalidate();
    }

    private void initTouch(CardView v)
    {
        v.mMode = 0;
        v.enableTouch();
    }

    public void reload() // drops views whose card is no longer in this deck
    {
        for( int i = 0 ; i <  mList.size() ; ++i )
        {
            CardView cv = mList.get(i);
            Card target = cv.mCard;

            if(mDeck.mCardList.contains(target) == false )
            {
                mList.remove(cv);
                // Stepping i back after a removal keeps the element that slid into slot i from
                // being skipped.
                --i;
            }
        }
        ((Activity)getContext()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        alignView();
                        invalidate();
                    }
                }
        );
    }

    public void removeCardView(CardDeck deck) // drops views for the cards of the given deck
    {
        for( int i = 0 ; i <  mList.size() ; ++i )
        {
            CardView cv = mList.get(i);
            Card target = cv.mCard;

            if(deck.mCardList.contains(target))
            {
                mList.remove(cv);
                --i;
            }
        }
        ((Activity)getContext()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        alignView();
                        invalidate();
                    }
                }
        );
    }

    public void addCardView(CardDeck deck)
    {
        // Only mList changes here; mDeck is not touched.
        for(Card target : deck.mCardList)
        {
            boolean added = false;
            for( int i = 0 ; i < mList.size() ; ++i )
            {
                Card comp = mList.get(i).mCard;
                // Inserts before the first view with a lower type, which keeps a descending list
                // descending; equal types go after the existing ones. With types [13, 9, 4],
                // adding 9 gives [13, 9, 9, 4], while 14 goes first and 2 falls to the end.
                if( target.type> comp.type )
                {
                    mList.add(i, new CardView(getContext(), target));
                    added = true;
                    break;
                }
            }
            // lowest card so far goes to the end
            if( !added )
                mList.add(new CardView(getContext(), target));
        }

        ((Activity)getContext()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        alignView();
                        invalidate();
                    }
                }
        );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Children handle the event first, so a tap's ACTION_UP has already toggled that card's
        // mMode by the time the selection is rebuilt below.
        boolean ret = super.dispatchTouchEvent(ev);
        if( ret == false ) return ret;

        if( MotionEvent.ACTION_UP  == ev.getActionMasked() )
            checkPickedHand();
        return ret;
    }

    private void checkPickedHand()
    {
        CardDeck deck = new CardDeck();
        for (CardView c:mList)
        {
            if( c.mMode == 1 )
                deck.mCardList.add(c.mCard);
        }
        // The result can be null, which the check below covers, and it is passed to mDiscardBtn
        // either way.
        mSelectedInfo = CardHand.justHand(deck);

        ((BoardActivity)getContext()).mDiscardBtn.setSelectedInfo(mSelectedInfo);

        if( mSelectedInfo == null )
        {
            global_util.printf(" null ");
        }else
        {
            global_util.printf(" s,p " +mSelectedInfo.straight +  ":" +mSelectedInfo.pair);
        }

    }
    public void setFreeMove(boolean freeMove)
    {
        // Free move switches every card from tap-to-pick to dragging; initView applies the stored
        // value again to rebuilt views.
        mFreeMove = freeMove;
        for (CardView c : mList)
        {
            c.setTouchFree(mFreeMove);
        }
    }
}
