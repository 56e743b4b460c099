/*
 * A square round button drawn in layers: a full-size inner layout holding a translucent disable
 * overlay, a circle image that paints a shadowed disc with a radial gradient fill, and a centered
 * single-line label. Touches land on the circle, which reports press and release through
 * onMyTouchedDown and onMyTouched for subclasses to override, and plays a click sound on release.
 * enable adds or removes the overlay, which swallows touches while attached. hide and show slide
 * the whole button sideways and swap the touch listeners. Drawing relies on onMeasure keeping
 * width and height equal.
 */
package com.dravibex.tichu.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;

public class CircleButtonView extends RelativeLayout {
    
    /**
     * Margin in pixels between the view edge and the disc; half of it sets the shadow blur and
     * offset.
     */
    int mShading = 6;
    ImageView mDisable = null;
    ImageView mCircle = null;
    TextView mText = null;
    protected RelativeLayout mInner = null;
    
    int mColor = Color.BLACK;
    
    OnTouchListener mTouch = null;
    OnTouchListener mNullTouch = null;
    OnTouchListener mBlockTouch = null;
    boolean mEnabled = false;
    
    /**
     * The circle's paint picks this up on every draw, so a new gradient from setColor shows at the
     * next redraw.
     */
    RadialGradient mGrad = null;
    
    String mTextStandard = "";
    
    boolean mShow = true;
    
    public CircleButtonView( Context c ) {
        super( c );
        mInner = new RelativeLayout( c ) {
            @Override
            protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
                super.onSizeChanged( w, h, oldw, oldh );
                // Text size is fitted to this fixed sample string, not to the label, within 90% of
                // the width and 90% of the height less 6 px, so labels no longer than the sample
                // fit.
                mTextStandard = "Auto Pass";
                int textSize = global_util.getTextSize( mTextStandard, ( int ) ( w * 0.9 ), ( int ) ( ( h - 6 ) * 0.9 ), null );
                mText.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );
                
            }
        };
        mCircle = new ImageView( c ) {
            
            int mWidth = 0;
            
            Paint mPaint = null;
            
            Paint in_Paint = null;
            
            @Override
            protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
                super.onSizeChanged( w, h, oldw, oldh );
                
                mWidth = w;
                // Paints are created once, at the first size change; onDraw skips drawing until
                // then.
                if ( mPaint == null ) {
                    mPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
                    in_Paint = new Paint( Paint.ANTI_ALIAS_FLAG );
                    
                    // With mShading 6, integer halving gives a shadow with blur radius 3, offset 3
                    // px right and 3 px down.
                    mPaint.setShadowLayer( mShading / 2, mShading / 2, mShading / 2, Color.BLACK );
                    mPaint.setColor( Color.BLACK );
                }
            }
            
            @Override
            protected void onDraw( Canvas canvas ) {
                
                if ( mPaint == null ) {
                    return;
                }
                // Both circles use the width for x, y and radius, which works only because
                // onMeasure makes the view square. For a 100 px view the shadowed black disc has
                // radius 44 and the gradient disc over it radius 42, leaving a 2 px black rim.
                canvas.drawCircle( mWidth / 2, mWidth / 2, mWidth / 2 - mShading, mPaint );
                in_Paint.setShader( mGrad );
                canvas.drawCircle( mWidth / 2, mWidth / 2, mWidth / 2 - mShading - 2, in_Paint );
            }
        };
        
        // software layer so the shadow layer is drawn
        mCircle.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        
        // Installed while hidden: it returns false, so touches are neither handled nor blocked.
        mNullTouch = new OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                return false;
            }
        };
        
        // Attached to the overlay: consuming every touch keeps it from reaching the circle beneath
        // while disabled.
        mBlockTouch = new OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                return true;
            }
        };
        
        mTouch = new OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                int action = event.getActionMasked();
                switch ( action ) {
                case MotionEvent.ACTION_DOWN:
                    onMyTouchedDown();
                    break;
                // Cancel is treated like a release, so a gesture taken over by a parent still
                // plays the sound and fires onMyTouched.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    global_util.playAudio( R.raw.button );
                    onMyTouched();
                    break;
                }
                return true;
            }
        };
        
        mDisable = new ImageView( c ) {
            int mWidth = 0;
            Paint mPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
            
            @Override
            protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
                super.onSizeChanged( w, h, oldw, oldh );
                mWidth = w;
            }
            
            @Override
            protected void onDraw( Canvas canvas ) {
                // Black at alpha 0x77 darkens the button; the radius matches the outer disc.
                mPaint.setColor( 0x77000000 );
                canvas.drawCircle( mWidth / 2, mWidth / 2, mWidth / 2 - mShading, mPaint );
            }
        };
        
        mText = new TextView( c );
        
        initLayout();
        
        mCircle.setOnTouchListener( mTouch );
        mDisable.setOnTouchListener( mBlockTouch );
    }
    
    /**
     * Adding order sets drawing order: inner layout, then circle, then label. bringToFront at the
     * end moves the inner layout and its overlay above both.
     */
    private void initLayout() {
        
        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        
        params.addRule( CENTER_IN_PARENT );
        super.addView( mInner, params );
        
        params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        params.addRule( RelativeLayout.CENTER_IN_PARENT );
        super.addView( mCircle, params );
        
        mText.setSingleLine();
        mText.setGravity( Gravity.CENTER );
        
        params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        params.addRule( RelativeLayout.CENTER_IN_PARENT );
        super.addView( mText, params );
        
        params = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
        params.addRule( CENTER_IN_PARENT );
        // The overlay starts attached, matching mEnabled being false, so a new button is disabled
        // until enable(true).
        mInner.addView( mDisable, params );
        
        setColor( define_v.COLOR_BUTTON );
        
        mInner.bringToFront();
        
    }
    
    // keeps the view square
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        int widthSize = MeasureSpec.getSize( widthMeasureSpec );
        int heightSize = MeasureSpec.getSize( heightMeasureSpec );
        
        int dim = 0;
        // An unspecified side takes the other side's size; otherwise the smaller side wins. For
        // example, a width of 200 with a height of at most 150 gives 150 by 150.
        if ( MeasureSpec.getMode( widthMeasureSpec ) == MeasureSpec.UNSPECIFIED ) {
            dim = heightSize;
        } else if ( MeasureSpec.getMode( heightMeasureSpec ) == MeasureSpec.UNSPECIFIED ) {
            dim = widthSize;
        } else {
            dim = Math.min( widthSize, heightSize );
        }
        
        int measureSpec = MeasureSpec.makeMeasureSpec( dim, MeasureSpec.EXACTLY );
        
        // Children are measured against the same exact square size.
        super.onMeasure( measureSpec, measureSpec );
        setMeasuredDimension( dim, dim );
    }
    
    @Override
    protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
        super.onSizeChanged( w, h, oldw, oldh );
        
    }
    
    public void setColor( int color ) {
        mColor = color;
        // The gradient uses fixed pixels: white at (30, 30) blending to the color at radius 50 and
        // clamped beyond. The highlight therefore sits near the top left whatever the button's
        // size.
        mGrad = new RadialGradient( 30f, 30f, 50f, 0xffffffff, mColor, Shader.TileMode.CLAMP );
    }
    
    public void enable( boolean enabled ) {
        
        if ( mEnabled != enabled ) {
            mEnabled = enabled;
            // Removed unconditionally first, so disabling never adds the overlay twice; enabling
            // leaves it removed. Nothing happens when the state is unchanged.
            mInner.removeView( mDisable );
            if ( enabled ) {
                invalidate();
            } else {
                mInner.addView( mDisable );
                invalidate();
            }
        }
    }
    
    public boolean enabled() {
        return mEnabled;
    }
    
    /**
     * Empty hooks for subclasses: onMyTouchedDown runs on press, and onMyTouched runs on release
     * or cancel, after the click sound.
     */
    public void onMyTouchedDown() {
    };
    
    public void onMyTouched() {
    };
    
    public void setText( int id ) {
        
        mText.setText( id );
        
    }
    
    public void setTextStandard( int standard ) {
        
        setText( standard );
        
        mTextStandard = "Auto Pass";
        // Unlike the inner layout's sizing, this uses the full width and height with no margin,
        // and still fits the fixed sample string rather than the label.
        int textSize = global_util.getTextSize( mTextStandard, getWidth(), getHeight(), null );
        mText.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize );
        
    }
    
    // dir: 0 = left, 2 = right
    public void hide( int dir, int time ) {
        
        if ( mShow ) {
            mShow = false;
            
            Animation an = null;
            
            // Dir 0 slides the button one and a half of its own widths left and dir 2 the same
            // distance right, ending with a bounce; fill-after keeps it drawn there.
            switch ( dir ) {
            case 0:
                an = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -3 / 2f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                break;
            case 2:
                an = new TranslateAnimation( Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 3 / 2f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                break;
            }
            
            an.setInterpolator( new BounceInterpolator() );
            an.setDuration( time );
            
            an.setFillAfter( true );
            
            startAnimation( an );
            // A view animation moves only the drawing, so the button's laid-out area still gets
            // touches; the no-op listener keeps those from firing or being blocked.
            mCircle.setOnTouchListener( mNullTouch );
            mDisable.setOnTouchListener( mNullTouch );
            
        }
        
    }
    
    // dir: 0 = left, 2 = right
    public void show( int dir, int time ) {
        
        if ( !mShow ) {
            mShow = true;
            
            Animation an = null;
            
            switch ( dir ) {
            case 0:
                // Starts from the offset where hide ended and bounces back to the laid-out spot.
                an = new TranslateAnimation( Animation.RELATIVE_TO_SELF, -3 / 2f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                break;
            case 2:
                an = new TranslateAnimation( Animation.RELATIVE_TO_SELF, +3 / 2f, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0 );
                break;
            }
            
            an.setInterpolator( new BounceInterpolator() );
            an.setDuration( time );
            
            an.setFillAfter( true );
            
            startAnimation( an );
            // Restores the normal listeners, so the overlay blocks touches again if the button is
            // disabled.
            mCircle.setOnTouchListener( mTouch );
            mDisable.setOnTouchListener( mBlockTouch );
            
        }
        
    }
    
}
