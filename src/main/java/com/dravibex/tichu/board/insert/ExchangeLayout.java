/*
 * A panel of three card slots, left, top and right, each showing an arrow illustration, into which
 * cards can be placed. Touching a slot clears it. If BoardActivity's mLayoutAnim then returns an
 * animated card view, that view's mCard goes into the slot and touch is turned back on for the
 * view. initData empties all three slots and calls turn(false) on each. show and hide attach and
 * detach the panel from the parent given to addParentView, which must be called before either.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.CardDeckView;
import com.dravibex.tichu.board.CardView;
import com.dravibex.tichu.global.global_v;

public class ExchangeLayout extends RelativeLayout {
    public CardView mTop   = null;
    public CardView mLeft  = null;
    public CardView mRight = null;
    CardDeckView  mBottom= null;
    RelativeLayout mParent= null;

    public ExchangeLayout(Context context){
        super(context);
        mTop= new CardView(getContext(), null);
        mTop.setIllust(R.drawable.yco_arrow_top, R.drawable.yco_dummy_34);
        mLeft= new CardView(getContext(), null);
        mLeft.setIllust(R.drawable.yco_arrow_left, R.drawable.yco_dummy_34);
        mRight= new CardView(getContext(), null);
        mRight.setIllust(R.drawable.yco_arrow_right, R.drawable.yco_dummy_34);
        initLayout();
        initTouch();
    }
    
    public void initData(){
        mLeft.setCard(null);
        mTop.setCard(null);
        mRight.setCard(null);
        mTop.turn(false);
        mLeft.turn(false);
        mRight.turn(false);
    }
    
    private void initLayout(){
        // With 100x150 cards, left sits at (0,75), top at (150,0) and right at (300,75). The side
        // slots are half a card lower, and the top slot is centred between them with half-card
        // gaps.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(global_v.getCardWidth(), global_v.getCardHeight());
        params.setMargins(0, global_v.getCardHeight() / 2, 0, 0);
        this.addView(mLeft, params);

        params= new RelativeLayout.LayoutParams(global_v.getCardWidth(), global_v.getCardHeight());
        params.setMargins((int)(global_v.getCardWidth() * 1.5), 0, 0, 0);
        this.addView(mTop, params);

        params= new RelativeLayout.LayoutParams(global_v.getCardWidth(), global_v.getCardHeight());
        params.setMargins(global_v.getCardWidth() * 3, global_v.getCardHeight() / 2, 0, 0);
        this.addView(mRight, params);
    }
    private void initTouch(){
        View.OnTouchListener l= new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event){
                switch(event.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    ((CardView)v).setCard(null);
                    CardView fv= ((BoardActivity)getContext()).mLayoutAnim.getAnimCard();
                    if(fv != null){
                        // enableTouch(true) is called on the view the card came from before its
                        // card is copied into the slot.
                        fv.enableTouch(true);
                        ((CardView)v).setCard(fv.mCard);
                        v.invalidate();
                    }
                    break;
                }
                // Every event is consumed, but only ACTION_DOWN changes anything.
                return true;
            }};

        mLeft.setOnTouchListener(l);
        mTop.setOnTouchListener(l);
        mRight.setOnTouchListener(l);
    }
    
    public void addParentView(RelativeLayout parent){
        mParent= parent;
    }
    
    public void show(){
        // Removing before adding avoids adding a view that already has a parent, and it leaves the
        // panel as the last child, drawn on top.
        mParent.removeView(this);
        mParent.addView(this);
    }
    
    public void hide(){
        mParent.removeView(this);
    }
}
