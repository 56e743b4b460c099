/*
 * A dialog that builds a chat phrase from three wheel pickers, holding six, four and four string
 * resources. The pickers form a row in the dialog's content area: picker2 is centred at the top,
 * and the other two align to its top on its left and right. On confirm, getString joins the three
 * shown choices with single spaces and stores the result in the hosting BoardActivity's
 * mChatString. The context must therefore be a BoardActivity. Cancel stores nothing.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.content.res.Resources;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.global.global_v;

public class ChatPickerLayout extends DialogLayout{
	NumberPicker picker1= null;
	NumberPicker picker2= null;
	NumberPicker picker3= null;

	public ChatPickerLayout(Context context){
		super(context);
		addPicker();
	}

	private void addPicker(){
		// Ids 1 to 3 go to the pickers so the layout rules below can refer to picker2 by id.
		int id= 1;
		Resources res= getContext().getResources();
		String t1[]= {
				res.getString(R.string.chat_pick_0_0),
				res.getString(R.string.chat_pick_0_1),
				res.getString(R.string.chat_pick_0_2),
				res.getString(R.string.chat_pick_0_3),
				res.getString(R.string.chat_pick_0_4),
				res.getString(R.string.chat_pick_0_5),
		};
		NumberPicker np= new NumberPicker(getContext());
		np.setMinValue(0);
		// The max equals the last index of t1, so every value maps to a shown string; getString
		// relies on this when it indexes getDisplayedValues.
		np.setMaxValue(5);
		np.setDisplayedValues(t1);
		np.setMinimumWidth(global_v.screenSize.x / 8);
		np.setMeasureWithLargestChildEnabled(true);
		// Blocking descendant focus keeps the picker's text field from taking focus, so values are
		// scrolled rather than typed.
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		np.setId(id++);
		picker1= np;

		String t2[]= {
				res.getString(R.string.chat_pick_1_0),
				res.getString(R.string.chat_pick_1_1),
				res.getString(R.string.chat_pick_1_2),
				res.getString(R.string.chat_pick_1_3),
		};
		np= new NumberPicker(getContext());
		np.setMinValue(0);
		np.setMaxValue(3);
		np.setDisplayedValues(t2);
		np.setMinimumWidth(global_v.screenSize.x / 8);
		np.setMeasureWithLargestChildEnabled(true);
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		np.setId(id++);
		picker2= np;

		String t3[]= {
				res.getString(R.string.chat_pick_2_0),
				res.getString(R.string.chat_pick_2_1),
				res.getString(R.string.chat_pick_2_2),
				res.getString(R.string.chat_pick_2_3),
		};
		np= new NumberPicker(getContext());
		np.setMinValue(0);
		np.setMaxValue(3);
		np.setDisplayedValues(t3);
		np.setMinimumWidth(global_v.screenSize.x / 8);
		np.setMeasureWithLargestChildEnabled(true);
		np.setShowDividers(NumberPicker.SHOW_DIVIDER_NONE);
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		np.setId(id++);
		picker3= np;

		RelativeLayout.LayoutParams params= 
				new RelativeLayout.LayoutParams(global_v.screenSize.x / 6, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// picker2 anchors the row, and picker1 and picker3 place themselves relative to its id.
		mContentLayout.addView(picker2, params);

		params= new RelativeLayout.LayoutParams(global_v.screenSize.x / 6, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_TOP, picker2.getId());
		params.addRule(RelativeLayout.LEFT_OF, picker2.getId());
		mContentLayout.addView(picker1, params);

		params= new RelativeLayout.LayoutParams(global_v.screenSize.x / 6, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_TOP, picker2.getId());
		params.addRule(RelativeLayout.RIGHT_OF, picker2.getId());
		mContentLayout.addView(picker3, params);
	}

	public String getString(){
		// Each picker's current value indexes its own displayed array; choices 0, 2 and 1 give the
		// texts of chat_pick_0_0, chat_pick_1_2 and chat_pick_2_1 separated by spaces.
		String r= picker1.getDisplayedValues()[picker1.getValue()]; r+= " ";
		r+= picker2.getDisplayedValues()[picker2.getValue()]; r+= " ";
		r+= picker3.getDisplayedValues()[picker3.getValue()];

		return r;
	}

	@Override
	public void onConfirm(){
		((BoardActivity)getContext()).mChatString= getString();
	}

	@Override
	public void onCancel(){
	}
}
