/*
 * Draws a rounded card image with a 4-pixel white inset. It can push one edge of its drawing
 * rectangles outward to match a direction.
 */
package com.dravibex.tichu.board;

import android.content.Context;
import android.graphics.RectF;

import com.dravibex.tichu.global.RoundImageView;

public class CardImageView extends RoundImageView
{
    int mDir = -1;
    public CardImageView(Context context)
    {
        super(context);
        mPadding = 4;
        in_rect = new RectF(mPadding,mPadding,mPadding,mPadding);
        in_paint.setColor(0xffffffff);
    }

    public void setDirection(int d)
    {
        mDir = d;
        // Directions 0 and 1 set left or top to -30, directions 2 and 3 add 30 to right or bottom,
        // and any other value changes nothing.
        switch(mDir)
        {
            case 0:
                mRect.left = -30;
                in_rect.left = -30;
                break;
            case 1:
                mRect.top = -30;
                in_rect.top = -30;
                break;
            case 2:
                mRect.right += 30;
                in_rect.right += 30;
                break;
            case 3:
                mRect.bottom += 30;
                in_rect.bottom += 30;
                break;
            default:
                break;
        }
    }

    public void onSizeChanged(int w , int h , int oldw , int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);
        // Runs after super.onSizeChanged, so the shift is the last change made to mRect and
        // in_rect on each resize.
        setDirection(mDir);
    }
}
