/*
 * Turns the round button into a toggle: each release while enabled flips a checked flag, and any
 * enable call clears the flag and sets the fill to red.
 */
package com.dravibex.tichu.global;

import android.content.Context;

public class CircleSwitchView extends CircleButtonView {
    
    protected boolean mClicked = false;
    
    Object lock = new Object();
    
    public CircleSwitchView( Context c ) {
        super( c );
    }
    
    @Override
    public void enable( boolean enable ) {
        // The same lock guards onMyTouched, so a toggle and a reset do not interleave.
        synchronized( lock ) {
            super.enable( enable );
            mClicked = false;
            setColor( 0xffff0000 );
        }
        invalidate();
    }
    
    @Override
    public void onMyTouched() {
        synchronized( lock ) {
            if ( mEnabled ) {
                mClicked = !mClicked;
                invalidate();
            }
        }
    }
    
    public boolean isChecked() {
        return mClicked;
    }
    
}
