/*
 * Builds the room's setting grid: a row with point and skill toggles, a row with wait and rule
 * toggles, and a row with the start button, each row taking an equal share of the height. Every
 * toggle's touch handler writes its selection into global_v.mRoom and calls
 * RoomActivity.updateRoomInfo, which broadcasts the room on the host. reload goes the other way,
 * setting the toggles from the room data on clients. Handlers cast global_v.context to
 * RoomActivity, so it must be that activity when buttons are touched.
 */
package com.dravibex.tichu.room;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.SquareConvertButton;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;

public class RoomButtonLayout extends RelativeLayout {
	
	SquareConvertButton mPoint = null; 
	SquareConvertButton mSkill = null; 
	SquareConvertButton mWait = null; 
	SquareConvertButton mRule = null; 
	
	SquareButtonView mRun = null;
	
	
	public RoomButtonLayout(Context context) {
		super(context);
		
		mRun = new SquareButtonView(context){
			@Override
			public void onMyTouched() {
				((RoomActivity)global_v.context).openBoardActivity();			
			}
		};
				
		mPoint = new SquareConvertButton(context){
			@Override
			public void onMyTouched() {
				// The point options offered depend on licence flags, so the button index is not
				// the stored value; the handler maps the text id back to a fixed value 0 to 5. If
				// only rule_point is set, index 0 shows btn_point5 and stores 4.
				int mode = getNum();
				
				int text = getText(mode);
				
				int point = 0;
				
				switch (text) {
					case R.string.btn_point1:
						point = 0;					
						break;
					case R.string.btn_point2:
						point = 1;					
						break;
					case R.string.btn_point3:
						point = 2;					
						break;
					case R.string.btn_point4:
						point = 3;					
						break;
					case R.string.btn_point5:
						point = 4;					
						break;
					case R.string.btn_point6:
						point = 5;					
						break;
				}
				
				global_v.mRoom.mPoint = point;				
				
				((RoomActivity)global_v.context).updateRoomInfo();
			}
		};
		
		mSkill = new SquareConvertButton(context){
			@Override
			public void onMyTouched() {
				int mode = getNum();
				
				// Skill, wait and rule store the button index directly.
				global_v.mRoom.mSkill = mode;
				
				((RoomActivity)global_v.context).updateRoomInfo();
			}
		};
		
		mWait = new SquareConvertButton(context){
			@Override
			public void onMyTouched() {
				int mode = getNum();
				
				global_v.mRoom.mWaitTime = mode;
				
				((RoomActivity)global_v.context).updateRoomInfo();
			}
		};
		
		mRule = new SquareConvertButton(context){
			@Override
			public void onMyTouched() {
				int mode = getNum();
				
				global_v.mRoom.mRule = mode;	
				
				((RoomActivity)global_v.context).updateRoomInfo();
			}
		};
		
		initLayout();
	}

	
	/**
	 * global_v.mRoom.mPoint must lie in 0..5 or the array lookup fails; if that option is not
	 * offered here, mPoint keeps its current index. It changes views, so callers post it to the UI
	 * thread.
	 */
	public void reload() {
		// mPoint holds the point value; the button's index is that value's place in the offered
		// list, as in mPoint's onMyTouched.
		int[] points = {R.string.btn_point1, R.string.btn_point2, R.string.btn_point3,
				R.string.btn_point4, R.string.btn_point5, R.string.btn_point6};
		for (int i = 0; i < points.length; i++)
			if (mPoint.getText(i) == points[global_v.mRoom.mPoint])
				mPoint.setNum(i);
		mSkill.setNum(global_v.mRoom.mSkill);
		mWait.setNum(global_v.mRoom.mWaitTime);
		mRule.setNum(global_v.mRoom.mRule);
	}

	public void initLayout(){
		LinearLayout
		layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		//--------------------------------------------------------------------
		LinearLayout hLayout = new LinearLayout(getContext());
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Only the first pos entries are used; each flag adds one option and rule_point adds two,
		// so at most six are filled.
		int[] texts = new int[20];
		int pos = 0;
		if( licence_v.rule_round1 ){
			texts[pos] = R.string.btn_point1;
			pos++;				
		}
		if( licence_v.rule_round3 ){
			texts[pos] = R.string.btn_point2;
			pos++;				
		}
		if( licence_v.rule_round5 ){
			texts[pos] = R.string.btn_point3;
			pos++;				
		}
		if( licence_v.fullgame ){
			texts[pos] = R.string.btn_point4;
			pos++;				
		}
		if( licence_v.rule_point ){
			texts[pos] = R.string.btn_point5;
			pos++;				
			texts[pos] = R.string.btn_point6;
			pos++;				
		}
		mPoint.setTexts(texts, pos);
		// Every toggle starts at index 0, matching the zeroed values of a new room.
		mPoint.setNum(0);
		mPoint.setColor(0xff00ff00, 0xffffffff);
		hLayout.addView(
				mPoint,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);		
		
		
		texts = new int[]{R.string.btn_skill1, R.string.btn_skill2};
		// Without rule_skill only the first skill option is offered.
		if( licence_v.rule_skill )
			mSkill.setTexts(texts, 2);
		else
			mSkill.setTexts(texts, 1);
		mSkill.setNum(0);
		mSkill.setColor(0xff00ff00, 0xffffffff);
		hLayout.addView(
				mSkill,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);
		layout.addView(
				hLayout,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);
		
		//--------------------------------------------------------------------
		hLayout = new LinearLayout(getContext());
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		texts = new int[]{R.string.btn_wait1, R.string.btn_wait2, R.string.btn_wait3};
		mWait.setTexts(texts, 3);
		mWait.setNum(0);
		mWait.setColor(0xff00ff00, 0xffffffff);
		hLayout.addView(
				mWait,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);	
		
		texts = new int[]{R.string.btn_rule1, R.string.btn_rule2};
		// Only the first of the two rule texts is offered.
		mRule.setTexts(texts, 1);
		mRule.setNum(0);
		mRule.setColor(0xff00ff00, 0xffffffff);
		hLayout.addView(
				mRule,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);
		
		layout.addView(
				hLayout,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);
		
		//------------------------------------------
		hLayout = new LinearLayout(getContext());
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		mRun.setColor(0xff00ff00, 0xffffffff);
		mRun.setText(R.string.btn_start);
		hLayout.addView(
				mRun,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);		
		
		layout.addView(
				hLayout,	
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1.0f
						)
				);
		//-------------------------------------------
		
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT
						);			
		this.addView(layout, params);
	}


	/**
	 * Clears the touch listener of each of the five buttons and relabels the start button with the
	 * client text; the values then change only through reload.
	 */
	public void setPassiveMode() {
		mPoint.setOnTouchListener(null);
		mSkill.setOnTouchListener(null);
		mWait.setOnTouchListener(null);
		mRule.setOnTouchListener(null);	
		mRun.setOnTouchListener(null);
		
		mRun.setText(R.string.btn_start_client);
	}
	
}
