/*
 * Covers its area with a green gradient background that consumes all touches and centers the title
 * image on it, to sit over other content while loading. hide empties it by removing both children.
 */
package com.dravibex.tichu.global;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;

public class LoadingLayout extends RelativeLayout {
    
    ImageView mTitle = null;
    
    GradView mBG = null;
    
    public LoadingLayout( Context context ) {
        super( context );
        
        mBG = new GradView( context );
        mBG.setColor( define_v.COLOR_GREEN );
        // swallow touches while loading
        mBG.setOnTouchListener( new OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                return true;
            }
        } );
        
        mTitle = new ImageView( context );
        
        mTitle.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
        
        mTitle.setImageResource( R.drawable.title );
        initLayout();
    }
    
    private void initLayout() {
        
        // The title box is half the screen height tall and twice that wide. A 1080 px tall screen
        // gives 1080 wide by 540 tall, and CENTER_INSIDE fits the image within it.
        int h = global_v.screenSize.y / 2;
        int w = h * 2;
        
        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        super.addView( mBG, params );
        params = new LayoutParams( w, h );
        params.addRule( CENTER_IN_PARENT );
        super.addView( mTitle, params );
        
    }
    
    public void hide() {
        // Removing the children also removes the touch-consuming background, so touches can reach
        // the views beneath again.
        super.removeAllViews();
    }
    
}
