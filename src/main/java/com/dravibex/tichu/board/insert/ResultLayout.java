/*
 * Builds a panel that shows the result of one round: a titled header bar sits above a grid with
 * Points, Extra, Round and Total columns and a red and a blue row. In the Points column, each row
 * holds a profile picture and a score for each of its two players. show() resets the cells and
 * slides the panel in from above. A worker thread then fills the cells step by step, 500 ms apart,
 * and ScoreView posts each text change to the UI thread. Grid cells are found by view id, so the
 * id chain built in init() must stay in step with the ids read in initShow() and show().
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.board.BoardProfileView;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;

public class ResultLayout extends RelativeLayout {
	// Value
	int mTextSize = 0;

	// Parent Information
	RelativeLayout mParent;
	/**
	 * The four profile cells in creation order. Indexes 0 and 2 are the red row (ids 17 and 21),
	 * and 1 and 3 are the blue row (ids 18 and 22). loadProfiles() indexes this list by each
	 * profile's mId.
	 */
	ArrayList<BoardProfileView> mProfiles = null;
	/**
	 * Alias for this panel, used inside the anonymous thread, runnable and listener, where plain
	 * this would name the inner object.
	 */
	ResultLayout mThis = this;

	// Layout - Background
	RoundImageView mTop;
	/**
	 * Grid container. Its 15 px padding leaves room for the green outline frame drawn behind it.
	 */
	RelativeLayout mLeft;
	/**
	 * The outline and the black backing are resized to the grid by mLeft's onSizeChanged. The
	 * black shows through the 5 px gaps between the green cells.
	 */
	RoundImageView mLeftOutline;
	ImageView mLeftBackground;

	TextView mTopText;

	public ResultLayout(Context context) {
		super(context);
		int h = global_v.getProfileHeight();
		// Computed from a three-digit sample with the profile height h as both bounds, since every
		// score cell is h by h.
		mTextSize = global_util.getTextSize("888", h, h, null);

		init();
	}

	/**
	 * Builds the header bar and the framed grid, then adds cells from left to right. Each addPoint
	 * call places its cells relative to ids created by the call before it, so the calls cannot be
	 * reordered on their own.
	 */
	public void init() {
		int h = global_v.getProfileHeight();
		
		mProfiles= new ArrayList<BoardProfileView>();
		mTop = new RoundImageView(getContext()){
			public void onSizeChanged(int w, int h, int oldw, int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				// Header text is 80% of the bar height, e.g. an 80 px bar gives 64 px text. It is
				// set here because the height is known only after layout.
				mTopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(h*0.8));
			}
		};
		mTop.setId(1);
		mTop.setColor(0xFFFF8888, Color.BLACK);
		// Header bar is half the screen wide and one profile height tall.
		LayoutParams params = new LayoutParams(global_v.screenSize.x / 2, h);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(mTop, params);

		mTopText= new TextView(getContext());
		mTopText.setId(5);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params1.addRule(RelativeLayout.ALIGN_TOP, 1);
		params1.addRule(RelativeLayout.ALIGN_LEFT, 1);
		addView(mTopText, params1);
		
		mLeft = new RelativeLayout(getContext()){
			public void onSizeChanged(int w, int h, int oldw, int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				// Runs only at layout, after init() has assigned mLeftOutline and mLeftBackground.
				LayoutParams params= (LayoutParams)mLeftOutline.getLayoutParams();
				params.width= w;
				params.height= h;
				mLeftOutline.setLayoutParams(params);
				
				LayoutParams params1= (LayoutParams)mLeftBackground.getLayoutParams();
				// The backing's 15 px margin plus its 30 px smaller size leave a 15 px green
				// border on every side, matching mLeft's padding.
				params1.width= w-30;
				params1.height= h-30;
				mLeftBackground.setLayoutParams(params1);
			}
		};
		mLeft.setId(2);
		mLeft.setPadding(15, 15, 15, 15);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.BELOW, 1);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Negative margin pulls the grid 15 px up under the header bar, so the two overlap.
		params2.topMargin= -15;
		addView(mLeft, params2);
		
		mLeftOutline= new RoundImageView(getContext());
		mLeftOutline.setId(3);
		// 500 by 5 is only a starting size; mLeft's onSizeChanged replaces it.
		LayoutParams params3 = new LayoutParams(500, 5);
		params3.addRule(RelativeLayout.ALIGN_LEFT, 2);
		params3.addRule(RelativeLayout.ALIGN_TOP, 2);
		addView(mLeftOutline, params3);
		mLeftOutline.setColor(Color.GREEN, Color.BLACK);
		
		mLeftBackground= new ImageView(getContext());
		mLeftBackground.setId(4);
		LayoutParams params4 = new LayoutParams(500, 5);
		params4.addRule(RelativeLayout.ALIGN_LEFT, 2);
		params4.addRule(RelativeLayout.ALIGN_TOP, 2);
		params4.setMargins(15, 15, 0, 0);
		addView(mLeftBackground, params4);
		mLeftBackground.setBackgroundColor(Color.BLACK);
				
		// Final stacking from bottom to top is outline, backing, grid, header bar, header text.
		mLeft.bringToFront();
		mTop.bringToFront();
		mTopText.bringToFront();
		
		// Id chain: 15 yields 17-20, 19 yields 21-24, 23 yields 25-26, 25 yields 27-28, and 27
		// yields 29-30. Each refid must already exist in mLeft.
		initLeft();
		addPointBoardExtends(15);
		addPointBoardExtends(19);
		addPointBoard(23);
		addPointBoard(25);
		addPointBoard(27);

	}

	/**
	 * Lays out the grid's title row (ids 10-14) and the red (15) and blue (16) row headers that
	 * the cells hang off.
	 */
	public void initLeft() {
		int h = global_v.getProfileHeight();

		// Corner cell
		ImageView v = new ImageView(getContext());
		v.setId(10);
		LayoutParams params = new LayoutParams(h / 2, h*2 / 3);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.setMargins(0, 0, 0, 0);
		mLeft.addView(v, params);
		v.setBackgroundColor(Color.GREEN);

		// Point Title
		RelativeLayout v1 = new RelativeLayout(getContext());
		v1.setId(11);
		// Points spans the two addPointBoardExtends columns pairs: 5 + h + h + 5 + h + h = 4h+10,
		// which equals this width plus its own 5 px margin.
		LayoutParams params1 = new LayoutParams(4 * h + 5, h*2 / 3);
		params1.addRule(RelativeLayout.RIGHT_OF, 10);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.setMargins(5, 0, 0, 0);
		mLeft.addView(v1, params1);
		v1.setBackgroundColor(Color.GREEN);

		TextView t = new TextView(getContext());
		t.setText(" Points ");
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		v1.addView(t, params2);

		// Extra Title
		RelativeLayout v2 = new RelativeLayout(getContext());
		v2.setId(12);
		LayoutParams params3 = new LayoutParams(h, h*2 / 3);
		params3.addRule(RelativeLayout.RIGHT_OF, 11);
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params3.setMargins(5, 0, 0, 0);
		mLeft.addView(v2, params3);
		v2.setBackgroundColor(Color.GREEN);

		TextView t1 = new TextView(getContext());
		t1.setText(" Extra ");
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_IN_PARENT);
		v2.addView(t1, params4);

		// Round Title
		RelativeLayout v3 = new RelativeLayout(getContext());
		v3.setId(13);
		LayoutParams params5 = new LayoutParams(h, h*2 / 3);
		params5.addRule(RelativeLayout.RIGHT_OF, 12);
		params5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params5.setMargins(5, 0, 0, 0);
		mLeft.addView(v3, params5);
		v3.setBackgroundColor(Color.GREEN);

		TextView t2 = new TextView(getContext());
		t2.setText(" Round ");
		LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.CENTER_IN_PARENT);
		v3.addView(t2, params6);

		// Total Title
		RelativeLayout v4 = new RelativeLayout(getContext());
		v4.setId(14);
		LayoutParams params7 = new LayoutParams(h, h*2 / 3);
		params7.addRule(RelativeLayout.RIGHT_OF, 13);
		params7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params7.setMargins(5, 0, 0, 0);
		mLeft.addView(v4, params7);
		v4.setBackgroundColor(Color.GREEN);

		TextView t3 = new TextView(getContext());
		t3.setText(" Total ");
		LayoutParams params8 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params8.addRule(RelativeLayout.CENTER_IN_PARENT);
		v4.addView(t3, params8);

		// Red team row
		ImageView v5 = new ImageView(getContext());
		v5.setId(15);
		// Row headers are h tall to match the h by h cells beside them, while the title row is
		// only 2h/3 tall.
		LayoutParams params9 = new LayoutParams(h / 2, h);
		params9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params9.addRule(RelativeLayout.BELOW, 10);
		params9.setMargins(0, 5, 0, 0);
		mLeft.addView(v5, params9);
		v5.setBackgroundColor(Color.GREEN);

		// Blue team row
		ImageView v6 = new ImageView(getContext());
		v6.setId(16);
		LayoutParams params10 = new LayoutParams(h / 2, h);
		params10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params10.addRule(RelativeLayout.BELOW, 15);
		params10.setMargins(0, 5, 0, 0);
		mLeft.addView(v6, params10);
		v6.setBackgroundColor(Color.GREEN);
	}

	/**
	 * Adds one column of two score cells beside refid. refid+2 goes on the red row, aligned to
	 * refid's top, and refid+3 goes below it for blue. For example, refid 23 gives cells 25 and
	 * 26.
	 */
	private void addPointBoard(int refid) {
		int h = global_v.getProfileHeight();

		ScoreView v = new ScoreView(getContext());
		v.setId(refid+2);
		v.setSingleLine();
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		// Placeholder text until initShow() writes real values.
		v.setText("999");
		LayoutParams params = new LayoutParams(h, h);
		params.addRule(RelativeLayout.ALIGN_TOP, refid);
		params.addRule(RelativeLayout.RIGHT_OF, refid);
		params.setMargins(5, 0, 0, 0);
		mLeft.addView(v, params);
		v.setBackgroundColor(Color.GREEN);

		ScoreView v1 = new ScoreView(getContext());
		v1.setId(refid+3);
		v1.setSingleLine();
		v1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		v1.setText("999");
		LayoutParams params1 = new LayoutParams(h, h);
		params1.addRule(RelativeLayout.BELOW, refid+2);
		params1.addRule(RelativeLayout.RIGHT_OF, refid);
		params1.setMargins(5, 5, 0, 0);
		mLeft.addView(v1, params1);
		v1.setBackgroundColor(Color.GREEN);
	}

	/**
	 * Adds profile cells refid+2 (red) and refid+3 (blue), then score cells refid+4 and refid+5 to
	 * their right. Only the profile cells go into mProfiles.
	 */
	private void addPointBoardExtends(int refid) {
		int h = global_v.getProfileHeight();

		BoardProfileView v = new BoardProfileView(getContext());
		v.setId(refid+2);
		LayoutParams params = new LayoutParams(h, h);
		params.addRule(RelativeLayout.ALIGN_TOP, refid);
		params.addRule(RelativeLayout.RIGHT_OF, refid);
		params.setMargins(5, 0, 0, 0);
		mLeft.addView(v, params);
		v.setBackgroundColor(Color.GREEN);
		mProfiles.add(v);
		
		BoardProfileView v1 = new BoardProfileView(getContext());
		v1.setId(refid+3);
		LayoutParams params1 = new LayoutParams(h, h);
		params1.addRule(RelativeLayout.BELOW, refid+2);
		params1.addRule(RelativeLayout.RIGHT_OF, refid);
		params1.setMargins(5, 5, 0, 0);
		mLeft.addView(v1, params1);
		v1.setBackgroundColor(Color.GREEN);
		mProfiles.add(v1);
		
		ScoreView v2 = new ScoreView(getContext());
		v2.setId(refid+4);
		v2.setSingleLine();
		v2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		v2.setText("999");
		LayoutParams params2 = new LayoutParams(h, h);
		params2.addRule(RelativeLayout.ALIGN_TOP, refid+2);
		params2.addRule(RelativeLayout.RIGHT_OF, refid+2);
		// No left margin, so the score sits flush against its profile cell, unlike the 5 px gap
		// before each profile.
		params2.setMargins(0, 0, 0, 0);
		mLeft.addView(v2, params2);
		v2.setBackgroundColor(Color.GREEN);

		ScoreView v3 = new ScoreView(getContext());
		v3.setId(refid+5);
		v3.setSingleLine();
		v3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		v3.setText("999");
		LayoutParams params3 = new LayoutParams(h, h);
		params3.addRule(RelativeLayout.BELOW, refid+4);
		params3.addRule(RelativeLayout.RIGHT_OF, refid+2);
		params3.setMargins(0, 5, 0, 0);
		mLeft.addView(v3, params3);
		v3.setBackgroundColor(Color.GREEN);
	}
	
    /**
     * Resets the point, extra and round cells (19, 20, 23-28) to 0 and sets totals 29 and 30 to
     * the carried-in values. It then detaches the panel so that showAnim() re-adds it.
     */
    public void initShow(int redBf, int blueBf, int round)
    {
    	mTopText.setText(" Round "+round);
    	for(int i = 17; i<29; i++)
    	{
    		// These four ids are BoardProfileViews, and casting them to ScoreView would throw
    		// ClassCastException.
    		if(i==17 || i==18 || i==21 || i==22) continue;
			ScoreView v = (ScoreView)mLeft.findViewById(i);
			v.show("0");
    	}
       	ScoreView v= (ScoreView)mLeft.findViewById(29);
    	v.show(""+redBf);
       	ScoreView v1= (ScoreView)mLeft.findViewById(30);
    	v1.show(""+blueBf);
    	
    	mParent.removeView(mThis);
    }
	
    /**
     * point0 and point2 are red, point1 and point3 are blue. Example: point0 30, point2 20,
     * redExtra 0, redTichu 100 and redBf 200 show points 30 and 20, extra 0 then 100, round 150
     * and total 350. A time of 0 or more hides the panel that many ms after the totals appear; a
     * negative time leaves it shown.
     */
    public void show(final int time,
    		final int point0, final int point1, final int point2, final int point3,
			final int redExtra, final int blueExtra,
			final int redTichu, final int blueTichu,
			final int redBf, final int blueBf,
			final int round)
    {
    	initShow(redBf, blueBf, round);
    	showAnim(1, 1000);
    	
    	// Runs off the UI thread so the pauses between steps do not block it. Each cell update
    	// goes through ScoreView, which posts it to the UI thread.
    	Thread t= new Thread(){
    		public void run()
    		{
    			int redTotal= 0;
    			int blueTotal= 0;
    	       	ScoreView v= (ScoreView)mLeft.findViewById(27);
    	    	v.init(""+redTotal);
    	       	ScoreView v1= (ScoreView)mLeft.findViewById(28);
    	    	v1.init(""+blueTotal);
    	    	
    	       	v= (ScoreView)mLeft.findViewById(29);
    	    	v.init(""+redBf);
    	       	v1= (ScoreView)mLeft.findViewById(30);
    	    	v1.init(""+blueBf);

    	    	
    	    	ScoreView v2;
    	    	// Even i feeds red and odd i feeds blue, matching the cells: 19 and 23 are on the
    	    	// red row, 20 and 24 on the blue row.
    	    	for(int i=0; i<4; i++)
    	    	{
    	    		int point= 0;
    	    		v2= null;
        	   		switch(i)
        	    	{
        	    	case 0:
        	    		point= point0;
        	    		v2= (ScoreView)mLeft.findViewById(19);
        	    		break;
        	    	case 1:	    		
        	    		point= point1;
        	    		v2= (ScoreView)mLeft.findViewById(20);
        	    		break;
        	    	case 2:
        	    		point= point2;
        	    		v2= (ScoreView)mLeft.findViewById(23);
        	    		break;
        	    	case 3:	    		
        	    		point= point3;
        	    		v2= (ScoreView)mLeft.findViewById(24);
        	    		break;
        	    	}
        	   		
        	   		if(i%2==0)
        	   		{
        	   			redTotal+=point;
        	   		}
        	   		else
        	   		{
        	   			blueTotal+=point;
        	   		}
        	   		v2.show(""+point);
    	    	}
    	    	try {
					// Four 500 ms pauses, so the totals appear about 2 s after the thread starts.
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    	    	
    	    	v2= (ScoreView)mLeft.findViewById(25);
    	    	v2.show(""+(redExtra));
				v2= (ScoreView)mLeft.findViewById(26);
    	    	v2.show(""+(blueExtra));
    	    	
    	    	redTotal+= redExtra;
    	    	blueTotal+= blueExtra;
    	    	
    	    	try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    	    	
    	    	v2= (ScoreView)mLeft.findViewById(25);
    	    	// The extra cell is rewritten to include the tichu value, so it first shows the
    	    	// extra alone, then extra plus tichu.
    	    	v2.show(""+(redExtra+redTichu));
				v2= (ScoreView)mLeft.findViewById(26);
    	    	v2.show(""+(blueExtra+blueTichu));
    	    	
    	    	redTotal+= redTichu;
    	    	blueTotal+= blueTichu;
    	    	
    	    	try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    	    	
    	       	v2= (ScoreView)mLeft.findViewById(27);
    	    	v2.show(""+redTotal);
    	       	v2= (ScoreView)mLeft.findViewById(28);
    	    	v2.show(""+blueTotal);
    	    	
    	    	
    	    	try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    	    	
    	       	v2= (ScoreView)mLeft.findViewById(29);
    	    	// Adds this round's sum to the carried-in values shown since initShow().
    	    	v2.show(""+(redBf+redTotal));
    	       	v2= (ScoreView)mLeft.findViewById(30);
    	    	v2.show(""+(blueBf+blueTotal));
    	    	
    	    	// hideAnim starts an animation on the view, so it is posted to the UI thread.
    	    	if(time>=0){
    	    		try {
    					sleep(time);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    	    		
    				((TouchActivity) getContext()).runOnUiThread(new Runnable(){
    					public void run()
    					{
    						hideAnim(1, 1000);
    					}
    				});
    	    	}
    		}
    	};
    	t.start();
    }

    // direction: 0 = from left, 1 = from top, 2 = from right
    public void showAnim(int direction, int t)
    {
    	// Re-adds the panel if it is detached, as after initShow() or a finished hideAnim().
    	// Offsets are in units of the panel's own size: 1.5 widths from the left or right, or 2
    	// heights from above.
    	int id= mParent.indexOfChild(mThis);
    	if(id<0)
    		mParent.addView(mThis);
    	Animation anim= null;
    	switch(direction)
    	{
    	case 0:
    		anim = new TranslateAnimation(
				    		Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0.0f,
				    		Animation.ABSOLUTE,
				    		0.0f,Animation.ABSOLUTE,0.0f);
    		break;
    	case 1:
    		anim = new TranslateAnimation(
				    		Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				    		Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    		break;
    	case 2:
    		anim = new TranslateAnimation(
    				Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f,
    				Animation.ABSOLUTE,
    				0.0f,Animation.ABSOLUTE,0.0f);
    		break;
    	}
    	anim.setInterpolator(new DecelerateInterpolator());
    	
    	anim.setDuration(t);
    	// Keeps the panel at its end position after the slide.
    	anim.setFillAfter(true);
    	startAnimation(anim);
    	
    }

    /**
     * Slides the panel up by two of its heights at constant speed and detaches it from mParent
     * when the slide ends. Does nothing if the panel is already detached.
     */
    public void hideAnim(int direction, int t)
    {
    	int id= mParent.indexOfChild(mThis);
    	if(id>=0){
        	Animation anim= null;
        	switch(direction)
        	{
        	case 1:
        		anim = new TranslateAnimation(
    		    		Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
    		    		Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f);
        		break;
        	}
        	
        	anim.setInterpolator(new LinearInterpolator());
        	
        	anim.setDuration(t);
        	anim.setFillAfter(true);
        	startAnimation(anim);
        	
    		anim.setAnimationListener(new Animation.AnimationListener(){
    			public void onAnimationEnd(Animation animation){
    				mParent.removeView(mThis);
    			}
    			
    			public void onAnimationRepeat(Animation arg0) {
    				
    			}
    			public void onAnimationStart(Animation arg0) {
    				
    			}
    		});
    	}
    }

	/**
	 * Must be called before show(), initShow(), showAnim() or hideAnim(), which all use mParent.
	 */
	public void addParentView(RelativeLayout parent) {
		mParent= parent;
	}

	/**
	 * Puts each of the four global profiles into the mProfiles cell at index mId, so mId must be 0
	 * to 3. Even ids land on the red row and odd ids on the blue row.
	 */
	public void loadProfiles() {
		for(int i=0; i<4; i++)
		{
			Profile p= global_v.mProfiles.get(i);
			int id= p.mId;
			mProfiles.get(id).setProfile(p);
		}
	}
}
