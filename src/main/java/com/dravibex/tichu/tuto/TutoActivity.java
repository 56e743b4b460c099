/*
 * Hosts the paged sequence: it builds a fixed list of TutoLayout pages and the bottom prev, next
 * and finish buttons plus a top title button. It keeps mTutoIdx and mFront pointing at the page in
 * view. The pages are attached later in a runnable posted from onCreatePending, which shows the
 * first page. Until that runs, mFront is null and the prev, next and title taps do nothing. Each
 * page change slides the old page out, slides the new one in, and calls checkState to refresh the
 * title and button visibility.
 */
package com.dravibex.tichu.tuto;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.CircleImageButton;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;

import java.util.ArrayList;

public class TutoActivity extends TouchActivity
{
	/**
	 * Background color for the title button.
	 */
	static final int mTitleColor = 0xFFB4D4E2;
	
	RelativeLayout mLayout = null;
	
	public CircleImageButton mPrevBtn = null;
	public CircleImageButton mNextBtn = null;
	
	public SquareButtonView mTitle = null;
	public SquareButtonView mFinishBtn = null;
	
	/**
	 * Pages in display order; mTutoIdx indexes this list.
	 */
	ArrayList< TutoLayout > mTuto = null;
	/**
	 * Page currently in view; stays null until the posted runnable in onCreatePending sets it.
	 */
	TutoLayout mFront = null;
	
	int mTutoIdx = 0;
	
	/**
	 * Slide duration in milliseconds for page changes, kept shorter than the 1000 used for the
	 * buttons.
	 */
	int mAnimTime = 400;
	
	@Override
	public void onCreateCore()
	{
		mLayout = (RelativeLayout)findViewById(R.id.main_layout);
		
		// The list order is the page order; seven pages are added, so the last index is 6.
		mTuto = new ArrayList< TutoLayout >();
		mTuto.add(new Tuto1(this));
		mTuto.add(new Tuto2(this));
		mTuto.add(new Tuto3(this));
		mTuto.add(new Tuto5(this));
		mTuto.add(new Tuto6(this));
		mTuto.add(new Tuto7(this));
		mTuto.add(new Tuto8(this));
		
		// direction codes: 0 = left, 2 = right, 3 = bottom
		mPrevBtn = new CircleImageButton(mThis)
		{
			@Override
			public void onMyTouched()
			{
				// Both arrow handlers lock the same object, so their read and update of mTutoIdx
				// and mFront run one at a time.
				synchronized(mThis)
				{
					if(mFront != null)
					{
						// Going back: the current page leaves to the right while the earlier page
						// comes in from the left. For example, index 3 becomes 2.
						mFront.hide(2, mAnimTime);
						--mTutoIdx;
						mFront = mTuto.get(mTutoIdx);
						mFront.show(0, mAnimTime);
						
						checkState();
					}
				}
			}
		};
		mNextBtn = new CircleImageButton(mThis)
		{
			@Override
			public void onMyTouched()
			{
				synchronized(mThis)
				{
					if(mFront != null)
					{
						// Going forward mirrors the back button: the current page leaves left and
						// the next page enters from the right.
						mFront.hide(0, mAnimTime);
						++mTutoIdx;
						mFront = mTuto.get(mTutoIdx);
						mFront.show(2, mAnimTime);
						
						checkState();
					}
				}
			}
		};
		mTitle = new SquareButtonView(this)
		{
			@Override
			public void onMyTouched()
			{
				// Tapping the title scrolls the front page back to its top.
				if(mFront != null)
					mFront.scrollToTop();
			}
		};
		mFinishBtn = new SquareButtonView(this)
		{
			@Override
			public void onMyTouched()
			{
				finish();
			}
		};
		
		// These first hide calls only set a starting state; checkState decides the real visibility
		// once the first page is shown.
		mPrevBtn.enable(true);
		mNextBtn.enable(true);
		mPrevBtn.hide(0, 1000);
		mNextBtn.hide(2, 1000);
		mPrevBtn.setImage(R.drawable.yco_arrow_left);
		mNextBtn.setImage(R.drawable.yco_arrow_right);
		mPrevBtn.setColor(0xffeeeeee);
		mNextBtn.setColor(0xffeeeeee);
		mFinishBtn.hide(3, 1000);
		mFinishBtn.setText(R.string.btn_finish);
		mFinishBtn.setColor(0xffeeeeee, Color.WHITE);
		mTitle.setText(R.string.tuto_title);
		mTitle.setColor(mTitleColor, Color.WHITE);
		
		initLayout();
	}
	
	/**
	 * Syncs the title and buttons to mTutoIdx. At index 0 the prev button hides. At the last index
	 * the next button hides, finish shows and onLastPage runs. With seven pages, reaching index 6
	 * triggers all three.
	 */
	public void checkState()
	{
		if(mFront != null)
			mTitle.setText(mFront.getTitle());
		
		if(mTutoIdx == 0)
			mPrevBtn.hide(0, 1000);
		else
			mPrevBtn.show(0, 1000);
		
		if(mTutoIdx == mTuto.size() - 1)
		{
			mNextBtn.hide(2, 1000);
			mFinishBtn.show(3, 1000);
			// This runs every time the last page is reached, not only the first time.
			onLastPage();
		}
		else
		{
			mNextBtn.show(2, 1000);
			mFinishBtn.hide(3, 1000);
		}
	}
	
	private void onLastPage()
	{
		// Only while licence_v.rule_round1 is false does it call openLicence with the
		// "rule_round1" key and show the matching notice through global_v.context cast to
		// TouchActivity.
		if(licence_v.rule_round1 == false)
		{
			licence_v.openLicence("rule_round1");
			((TouchActivity)global_v.context).showNotice(R.string.notice_rule_round1);
		}
	}
	
	private void initLayout()
	{
		int menuSize = global_v.getBtnHeight();
		
		// 70% of the screen width; for example 1080 pixels gives 756.
		int titleWidth = global_v.screenSize.x * 7 / 10;
		
		RelativeLayout.LayoutParams lparams = 
				new RelativeLayout.LayoutParams(menuSize, menuSize);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.addView(mPrevBtn, lparams);
		
		lparams = new RelativeLayout.LayoutParams(menuSize, menuSize);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.addView(mNextBtn, lparams);
		
		// The finish button is half the screen width, centered at the bottom between the two arrow
		// buttons.
		lparams = new RelativeLayout.LayoutParams(global_v.screenSize.x / 2, menuSize);
		lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.addView(mFinishBtn, lparams);
		
		lparams = new RelativeLayout.LayoutParams(titleWidth, menuSize);
		lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mLayout.addView(mTitle, lparams);
	}
	
	@Override
	public void onCreatePending()
	{
		// The work is posted to mUI, so it runs after this call returns rather than during
		// creation.
		mUI.post(new Runnable()
		{
			@Override
			public void run()
			{
				RelativeLayout.LayoutParams lparams;
				for(TutoLayout tuto : mTuto)
				{
					lparams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					// Pixel margins of 50 on the left, top and right, and none at the bottom.
					lparams.setMargins(50, 50, 50, 0);
					mLayout.addView(tuto, lparams);
					
					// Pages start with mShow true, so this hide really runs and moves each page
					// off to the right; the 10 ms duration makes it near instant.
					tuto.hide(2, 10);
				}
				
				// The first page is shown at index 0, so checkState hides prev and sets the first
				// title.
				mFront = mTuto.get(0);
				mFront.show(2, 10);
				checkState();
				
				// The pages were added after the buttons and would draw above them; bringing each
				// button to the front keeps it visible and reachable.
				mPrevBtn.bringToFront();
				mNextBtn.bringToFront();
				mTitle.bringToFront();
				mFinishBtn.bringToFront();
			}
		});
	}
}
