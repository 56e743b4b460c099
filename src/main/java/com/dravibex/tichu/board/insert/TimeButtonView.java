/*
 * Round grey button that shows a two-digit number as two digit images inside the inherited mInner
 * container, tens on the left and ones on the right. setTime() picks each image, and onSizeChanged
 * keeps both at half the button height.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.CircleButtonView;

public class TimeButtonView extends CircleButtonView{
	ImageView mRight= null;
	ImageView mLeft= null;
	public TimeButtonView(Context context) {
		super(context);
		addAnimView();
	}

	private void addAnimView()
	{
		// Both digits start at 1 by 1 px showing zero; their real size is set once the button is
		// measured.
		mLeft= new ImageView(getContext());
		mRight= new ImageView(getContext());
		LayoutParams params= new LayoutParams(1,1);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(5,0,0,0);
		mInner.addView(mLeft,params);
		params= new LayoutParams(1,1);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0,0,5,0);
		mInner.addView(mRight,params);
		mLeft.setImageResource(R.drawable.num0);
		mRight.setImageResource(R.drawable.num0);
		setColor(Color.GRAY);
		enable(true);
	}

    public void onSizeChanged(int w, int h, int oldw, int oldh){
    	super.onSizeChanged(w, h, oldw, oldh);
    	LayoutParams params= (LayoutParams)mLeft.getLayoutParams();
    	// Square digits at half the height, e.g. 40 px for an 80 px button.
    	params.width= h/2;
    	params.height= h/2;
    	mLeft.setLayoutParams(params);
    	params= (LayoutParams)mRight.getLayoutParams();
    	params.width= h/2;
    	params.height= h/2;
    	mRight.setLayoutParams(params);
    }
    
	/**
	 * The left digit comes from time/10 and the right from time%10, and any value outside 0 to 9
	 * shows mark_bong instead. For example, 42 gives 4 and 2, and 105 gives mark_bong and 5
	 * because 105/10 is 10. Likewise, -3 gives 0 and mark_bong, because in Java -3/10 is 0 and
	 * -3%10 is -3.
	 */
	public void setTime(int time) {
		ImageView mNumber= mLeft;
		switch(time/10){
		case 0:
			mNumber.setImageResource(R.drawable.num0);
			break;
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
		default:
			mNumber.setImageResource(R.drawable.mark_bong);
			break;
		}
		

		mNumber= mRight;
		switch(time%10){
		case 0:
			mNumber.setImageResource(R.drawable.num0);
			break;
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
		default:
			mNumber.setImageResource(R.drawable.mark_bong);
			break;
		}
	}
    
}
