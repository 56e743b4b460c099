/*
 * An abstract modal dialog built on the cover, with a rounded background, a title, a content area
 * and a row of Cancel and Confirm buttons. Subclasses put their widgets into mContentLayout and
 * implement onConfirm and onCancel. Each button runs its hook and then slides the dialog away with
 * hideAnim(1, 300). Alignment rules size the background to mMainDialog, so it grows with the
 * content. Touches on the background are consumed and never reach the cover's tap-to-hide
 * listener.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.global_v;

public abstract class DialogLayout extends CoverLayout{
	TextView         mTitle= null;
	RelativeLayout   mMainDialog= null;
	RelativeLayout   mContentLayout= null;
	RoundImageView   mBack= null;
	SquareButtonView mConfirm= null;
	SquareButtonView mCancel= null;

	static final int color_bg= 0xffa4d5f3;
	static final int color_btn= 0xffffc90e;


	public DialogLayout(Context context){
		super(context);
		// These private methods do not override CoverLayout's methods of the same names, so the
		// parent's versions have already run by this point and mInner exists.
		initLayout();
		initButton();
		setTouchEvent();
	}

	private void setTouchEvent(){
		mBack.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				return true;
			}});
	}

	private void initLayout(){
		int id= 1;

		RelativeLayout.LayoutParams params= 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Replaces the 80% screen size from CoverLayout, so the panel wraps the dialog and stays
		// centred.
		mInner.setLayoutParams(params);

		//// add Back Image view 
		mBack= new RoundImageView(getContext());
		mBack.setPadding(50, 50, 50, 50);
		mBack.setId(id++);
		mBack.setColor(color_bg, 0xffffffff);

		//// add Main dialog 
		mMainDialog= new RelativeLayout(getContext());
		mMainDialog.setPadding(15, 15, 15, 15);
		mMainDialog.setId(id++);

		params= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Aligning all four edges to mMainDialog makes the background exactly as big as the dialog
		// content.
		params.addRule(RelativeLayout.ALIGN_LEFT, mMainDialog.getId());
		params.addRule(RelativeLayout.ALIGN_TOP, mMainDialog.getId());
		params.addRule(RelativeLayout.ALIGN_RIGHT, mMainDialog.getId());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, mMainDialog.getId());
		// mBack is added before mMainDialog, so it draws beneath it.
		mInner.addView(mBack, params);
		params= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mInner.addView(mMainDialog, params);

		// A 1080x1920 screen gives a 405x120 px title with a 96 px text size.
		int w= global_v.screenSize.x / 8 * 3;
		int h= global_v.screenSize.y / 16;

		//// add title
		mTitle= new TextView(getContext());
		mTitle.setId(id++);
		params= new RelativeLayout.LayoutParams(w, h);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mMainDialog.addView(mTitle, params);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 8 / 10);
		mTitle.setSingleLine();
		// Every subclass gets this title unless it changes mTitle.
		mTitle.setText(R.string.dialog_chat);

		//// add content layout
		mContentLayout= new RelativeLayout(getContext());
		params= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, mTitle.getId());
		mMainDialog.addView(mContentLayout, params);
	}

	private void initButton(){
		// Ids start at 11 to stay apart from the 1 to 3 used in initLayout.
		int id= 11;

		// On a 1920 px tall screen the buttons are 192 px high.
		int h= global_v.screenSize.y / 10;
		int w= global_v.screenSize.x / 8 * 3;

		LinearLayout bottom= new LinearLayout(getContext());
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				w, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The button row sits under mMainDialog and has the same width as the title.
		params.addRule(RelativeLayout.BELOW, mMainDialog.getId());
		params.setMargins(15, 15, 15, 15);
		mInner.addView(bottom, params);

		//// add Confirm & Cancel Button
		mConfirm= new SquareButtonView(getContext()){
			@Override
			public void onMyTouched(){
				// The hook runs before the hide starts, so the subclass reads its widgets while
				// the dialog is still attached.
				DialogLayout.this.onConfirm();
				DialogLayout.this.hideAnim(1, 300);
			}
		};
		mConfirm.setId(id++);
		mConfirm.setText(R.string.confirm);
		mConfirm.setColor(color_btn, 0xffffffff);

		mCancel= new SquareButtonView(getContext()){
			@Override
			public void onMyTouched(){
				DialogLayout.this.onCancel();
				DialogLayout.this.hideAnim(1, 300);
			}
		};
		mCancel.setId(id++);
		mCancel.setText(R.string.cancel);
		mCancel.setColor(color_btn, 0xffffffff);

		LinearLayout.LayoutParams lparams= new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, h);
		// Equal 0.5 weights split the row evenly; Cancel is added first, so it sits on the left.
		lparams.weight= 0.5f; lparams.setMargins(15, 15, 15, 15);
		bottom.addView(mCancel, lparams);

		lparams= new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, h);
		lparams.weight= 0.5f; lparams.setMargins(15, 15, 15, 15);
		bottom.addView(mConfirm, lparams);
	}

	/**
	 * hideAnim follows each call, so implementations need not hide the dialog themselves.
	 */
	public abstract void onConfirm();
	public abstract void onCancel();
}
