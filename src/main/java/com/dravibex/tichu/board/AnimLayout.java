/*
 * Shows a floating copy of a card that follows a drag gesture. onFakeTouch builds the copy from
 * the pressed CardView's Card on ACTION_DOWN, moves it on ACTION_MOVE and detaches it on ACTION_UP
 * or ACTION_CANCEL. getAnimCard returns the pressed view until the gesture ends, and null after
 * that.
 */
package com.dravibex.tichu.board;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dravibex.tichu.global.global_v;

public class AnimLayout extends RelativeLayout
{
    CardView mDragCard = null;
    CardView mDragCardArg = null;
    AnimLayout mThisLayout = this;

    public AnimLayout(Context context)
    {
        super(context);
    }

    public boolean onFakeTouch(CardView cv, MotionEvent event)
    {
        if ( event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            mDragCardArg = cv;

            // Detaches any copy left from an earlier gesture, so only one floating card is on
            // screen.
            mThisLayout.removeView(mDragCard);
            mDragCard = new CardView(getContext(), mDragCardArg.mCard);
            mThisLayout.addView(mDragCard, new LayoutParams(global_v.getCardWidth(), global_v.getCardHeight()));

            // Centers the copy on the touch point: with a card width of 100 and x = 300, the
            // copy's left edge lands at 250.
            mDragCard.setX(event.getX()- global_v.getCardWidth()/2);
            mDragCard.setY(event.getY()- global_v.getCardHeight()/2);
            mDragCard.invalidate();

        }
        if ( MotionEvent.ACTION_MOVE == event.getActionMasked())
        {
            mDragCard.setX(event.getX()- global_v.getCardWidth()/2);
            mDragCard.setY(event.getY()- global_v.getCardHeight()/2);
            mDragCard.invalidate();
        }
        if ( MotionEvent.ACTION_UP == event.getActionMasked() || MotionEvent.ACTION_CANCEL == event.getActionMasked() )
        {
            mThisLayout.removeView(mDragCard);
            mDragCard = null;
            mDragCardArg = null;
        }
        return true;
    }

    public CardView getAnimCard()
    {
        return mDragCardArg;
    }

    public void resetCard()
    {
        mThisLayout.removeView(mDragCard);
    }


}
