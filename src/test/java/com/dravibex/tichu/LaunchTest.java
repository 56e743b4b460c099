package com.dravibex.tichu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.menu.MenuActivity;
import com.dravibex.tichu.title.DummyActivity;
import com.dravibex.tichu.title.TitleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaunchTest {

	@Before
	public void setUp() {
		Device.start();
	}

	@Test
	public void launcherLoadsAndATapOpensTheMenu() {
		DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
		TitleActivity title = Device.next(dummy, TitleActivity.class);
		TextView text = (TextView) title.findViewById(1);
		String ready = title.getString(R.string.title_loading4);
		Device.waitFor(() -> ready.contentEquals(text.getText()), 5000);

		Device.tap(title.findViewById(R.id.main_layout));
		Device.next(title, MenuActivity.class);
		assertEquals(false, licence_v.fullgame);
		assertEquals("e5f60718", licence_v.id);
	}
}
