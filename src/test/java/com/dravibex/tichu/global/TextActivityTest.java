/*
 * Starts TextActivity with the text in the "data" extra and an optional "limit", then checks the
 * result it finishes with, from the button or from Enter.
 */
package com.dravibex.tichu.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dravibex.tichu.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	TextActivity open(Intent intent) {
		return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
	}

	@Test
	public void theButtonReturnsTheTextCutAtItsLimit() {
		// A limit of 5 cuts "a longer name" to its first five characters, "a lon".
		Intent intent = new Intent(Device.app(), TextActivity.class).putExtra("data", "old").putExtra("limit", 5);
		TextActivity text = open(intent);
		assertEquals("old", text.editText.getText().toString());
		text.editText.setText("a longer name");
		text.button.performClick();

		assertTrue(text.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
		assertEquals("a lon", shadowOf(text).getResultIntent().getStringExtra("data"));
	}

	@Test
	public void enterReturnsTheWholeTextWithoutALimit() {
		// With no "limit" extra, the whole text comes back unchanged.
		TextActivity text = open(new Intent(Device.app(), TextActivity.class).putExtra("data", ""));
		text.editText.setText("a longer name");
		text.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

		assertTrue(text.isFinishing());
		assertEquals("a longer name", shadowOf(text).getResultIntent().getStringExtra("data"));
	}
}
