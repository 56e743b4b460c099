/*
 * Adds a centered image to the inner layer of CircleButtonView and keeps it sized to seven tenths
 * of the button, so it scales with each size change.
 */
package com.dravibex.tichu.global;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CircleImageButton extends CircleButtonView {
    
    ImageView mImageView = null;
    
    public CircleImageButton( Context c ) {
        super( c );
        mImageView = new ImageView( c );
        initLayout();
    }
    
    private void initLayout() {
        
        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        params.addRule( CENTER_IN_PARENT );
        
        mInner.addView( mImageView, params );
        
    }
    
    public void setImage( int image ) {
        mImageView.setImageResource( image );
    }
    
    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {
        super.onSizeChanged( w, h, oldw, oldh );
        RelativeLayout.LayoutParams lp = ( RelativeLayout.LayoutParams ) mImageView.getLayoutParams();
        // Integer math: a 100 px button gives a 70 by 70 image, centered by its layout rule.
        lp.width = w * 7 / 10;
        lp.height = h * 7 / 10;
        mImageView.setLayoutParams( lp );
    }
    
}
