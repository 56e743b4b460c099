/*
 * Shows a pair of bobbing arrow images on either side of a center child view and records which
 * arrow the user tapped. The center view must be added through addCenterView, which gives it id 10
 * so the arrows' layout rules can place them left and right of it and align their tops with it.
 * showSelecter resets the choice, starts the arrows' looping animations and attaches them;
 * hideSelecter stops and detaches them and resets the choice again. Callers poll getNumber between
 * the two calls to read the side.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_v;

public class YongSelecter extends RelativeLayout {
    
    // selected side: 0 = left, 2 = right, -1 = none
    int mNum = -1;
    /**
     * Guards showSelecter and hideSelecter, so repeated calls of either do nothing until the other
     * one runs.
     */
    boolean mShow = false;
    
    ImageView mLeft = null;
    ImageView mRight = null;
    View mCenter = null;
    
    public YongSelecter( Context context ) {
        super( context );
        initLayout();
    }
    
    /**
     * Builds the arrows but does not attach them; they are children only while the selecter is
     * shown. Each is card sized, using the sizes from global_v.
     */
    public void initLayout() {
        
        mLeft = new ImageView( getContext() );
        mRight = new ImageView( getContext() );
        
        LayoutParams params = new LayoutParams( global_v.getCardWidth(), global_v.getCardHeight() );
        // Id 10 is the center view set by addCenterView; without it these rules have no anchor.
        params.addRule( LEFT_OF, 10 );
        params.addRule( ALIGN_TOP, 10 );
        mLeft.setLayoutParams( params );
        mLeft.setImageResource( R.drawable.yco_arrow_left );
        
        params = new LayoutParams( global_v.getCardWidth(), global_v.getCardHeight() );
        params.addRule( RIGHT_OF, 10 );
        params.addRule( ALIGN_TOP, 10 );
        mRight.setLayoutParams( params );
        mRight.setImageResource( R.drawable.yco_arrow_right );
        
        mLeft.setId( 11 );
        mRight.setId( 12 );
        
        // Both listeners consume every event so the arrow keeps the whole gesture, but only the
        // finger lifting records a side, so a press that ends outside the arrow still counts.
        mLeft.setOnTouchListener( new OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                switch ( event.getActionMasked() ) {
                case MotionEvent.ACTION_UP:
                    mNum = 0;
                    break;
                }
                return true;
            }
        } );
        
        mRight.setOnTouchListener( new OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                switch ( event.getActionMasked() ) {
                case MotionEvent.ACTION_UP:
                    mNum = 2;
                    
                    break;
                }
                
                return true;
            }
        } );
    }
    /**
     * Stores the child as the arrows' anchor and gives it id 10, replacing any id it had.
     */
    public void addCenterView( View child ) {
        mCenter = child;
        mCenter.setId( 10 );
        super.addView( child );
    }
    public void addCenterView( View child, ViewGroup.LayoutParams params ) {
        mCenter = child;
        mCenter.setId( 10 );
        super.addView( child, params );
    }
    
    public void showSelecter() {
        
        
        if ( !mShow ) {
            mShow = true;
            
            // Removing first means the arrows have no parent when addView runs below, since adding
            // a view that already has one throws.
            removeView( mLeft );
            removeView( mRight );
            
            mNum = -1;
            
            {
                // The x offset runs from minus half the arrow's width to zero, and
                // CycleInterpolator(0.5) maps time t to sin(pi*t). The arrow therefore starts half
                // a width left, reaches its laid-out spot at mid-swing and returns. For a 100 px
                // arrow that is -50, 0, -50 px over each 700 ms, repeated forever.
                Animation an = new TranslateAnimation( Animation.RELATIVE_TO_SELF, -1 / 2f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                        0 );
                an.setInterpolator( new CycleInterpolator( 0.5f ) );
                
                an.setDuration( 700 );
                an.setRepeatCount( -1 );
                an.setRepeatMode( Animation.REVERSE );
                an.setFillAfter( true );
                an.setFillAfter( true );
                
                mLeft.startAnimation( an );
            }
            {
                // Mirror of the left arrow: it swings between half a width to the right and its
                // laid-out spot.
                Animation an = new TranslateAnimation( Animation.RELATIVE_TO_SELF, +1 / 2f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                        0 );
                an.setInterpolator( new CycleInterpolator( 0.5f ) );
                an.setDuration( 700 );
                an.setRepeatCount( -1 );
                an.setRepeatMode( Animation.REVERSE );
                an.setFillAfter( true );
                an.setFillAfter( true );
                
                mRight.startAnimation( an );
            }
            
            super.addView( mLeft );
            super.addView( mRight );
            
        }
    }
    public void hideSelecter() {
        
        if ( mShow ) {
            mShow = false;
            // The choice is cleared on hide too, so a caller must read getNumber before hiding.
            mNum = -1;
            // The animations repeat forever, so they are cleared before the arrows leave the
            // layout.
            mLeft.clearAnimation();
            mRight.clearAnimation();
            super.removeView( mLeft );
            super.removeView( mRight );
        }
    }
    public int getNumber() {
        return mNum;
    }
    
}
