/*
 * Lets the user edit a text: it starts from the "data" extra, caps its length by the optional
 * "limit" extra, and returns RESULT_OK with the edited text as "data" when Enter or the confirm
 * button is pressed.
 */
package com.dravibex.tichu.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravibex.tichu.R;

public class TextActivity extends Activity {
	
	EditText editText=null;
	Button button=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		
	    String str = getIntent().getStringExtra("data");
	    int len = getIntent().getIntExtra("limit",-1);
		
		editText = (EditText)findViewById(R.id.editText1);
		editText.setGravity(Gravity.TOP|Gravity.LEFT);
		editText.setText(str);
		editText.requestFocus();
	    // A limit of -1, the default when the extra is absent, leaves the length uncapped;
	    // setFilters replaces any filters from the layout.
	    if (len!=-1)
	    {
	    	InputFilter[] filterArray = new InputFilter[1];
	    	filterArray[0] = new InputFilter.LengthFilter(len);  
	    	editText.setFilters(filterArray); 
	    }

		editText.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
	            boolean result = false;
	            // Enter closes the screen, and returning true stops it from reaching the text box.
	            if (keyCode == KeyEvent.KEYCODE_ENTER)
	            {
	            	closeActivity();
	                result = true;
	            }
	            return result;
			}
		});
		
		button = (Button)findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		button.setText(R.string.confirm);
	}
	
	public void closeActivity()
	{
		saveResult();
    	finish();
	}

	private void saveResult()
	{
		String str=editText.getText().toString();
        Intent ret = new Intent();
        ret.putExtra("data", str);
        // Leaving by Back skips this, so the caller gets the default RESULT_CANCELED with no data.
        setResult(RESULT_OK, ret);
	}
	
}
