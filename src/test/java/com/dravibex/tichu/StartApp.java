/*
 * Walks the launcher, title and menu screens on a landscape 800 by 480 dp device with native
 * graphics, so that each screen is really drawn before it is saved.
 */
package com.dravibex.tichu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravibex.tichu.menu.MenuActivity;
import com.dravibex.tichu.title.DummyActivity;
import com.dravibex.tichu.title.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a device does: the launcher activity, the title screen while it loads, a tap,
 * the menu. Each screen reached is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

	@Test
	public void start() throws Exception {
		Device.start();
		DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
		TitleActivity title = Device.next(dummy, TitleActivity.class);
		// View id 1 is the title's loading text; the menu may be opened only once it shows the
		// last loading message.
		String ready = title.getString(R.string.title_loading4);
		Device.waitFor(() -> ready.contentEquals(((android.widget.TextView) title.findViewById(1)).getText()), 5000);
		// Half a second passes on the main and app threads before the capture.
		Device.idle(500);
		save(title, "title");

		Device.tap(title.findViewById(R.id.main_layout));
		MenuActivity menu = Device.next(title, MenuActivity.class);
		Device.idle(1500);
		save(menu, "menu");
	}

	/**
	 * Draws the window's decor view into an ARGB bitmap of its laid-out size and writes it at full
	 * quality to target/screen-name.png, a path relative to the working directory; the target
	 * directory must already exist or FileOutputStream throws.
	 */
	static void save(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/screen-" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + ": " + file);
	}
}
