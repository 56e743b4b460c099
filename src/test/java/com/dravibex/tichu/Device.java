package com.dravibex.tichu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.StandInStore;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.menu.MenuActivity;
import com.dravibex.tichu.title.DummyActivity;
import com.dravibex.tichu.title.TitleActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The device's part in the tests: its id, its store, its clock and the user's taps. */
public class Device {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh device: an id, the store app bound as the given binder, and a new app process. */
	public static void start(IInAppBillingService.Stub store) throws ReflectiveOperationException {
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "StandInStore"), store);
		// the device plays each sound for a tenth of a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		global_v.context = null;
		// measured as the title screen does on every start
		global_v.reloadScreenSize(((WindowManager) app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
		global_v.mRoom = null;
		// a new process: no threads and no store binding yet; what the stopped threads still
		// posted runs on the screens they knew
		global_v.mThreadPool.stopAll();
		idle(300);
		Field binder = licence_v.class.getDeclaredField("mBinder");
		binder.setAccessible(true);
		binder.set(null, null);
		licence_v.fullgame = licence_v.netpass = false;
		licence_v.push_id = "";
		licence_v.push_mode = 0;
		licence_v.rule_round1 = licence_v.rule_round3 = licence_v.rule_round5 = licence_v.rule_point = false;
		licence_v.autopass = licence_v.ai_extend1 = licence_v.ai_extend2 = false;
		licence_v.user_winoff = licence_v.user_winon = licence_v.user_tichu = licence_v.user_large_tichu = 0;
	}

	public static void start() throws ReflectiveOperationException {
		start(new StandInStore());
	}

	/** Runs the main thread until the condition holds, as the device would while the app works. */
	public static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(50);
		}
	}

	/** Lets the given time pass on the main thread and on the app's own threads alike. */
	public static void idle(long millis) {
		for (long t = 0; t < millis; t += 10) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}

	public static void tap(View v) {
		tapAt(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** A tap at the given point of the view, which hands it on to the child there. */
	public static void tapAt(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(50);
	}

	/** The user starts the app from the launcher and taps through the title screen. */
	public static MenuActivity launch() {
		DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class).setup().get();
		TitleActivity title = next(dummy, TitleActivity.class);
		TextView text = (TextView) title.findViewById(1);
		String ready = title.getString(R.string.title_loading4);
		waitFor(() -> ready.contentEquals(text.getText()), 5000);

		tap(title.findViewById(R.id.main_layout));
		return next(title, MenuActivity.class);
	}

	/** Whether the view or one below it is such a view. */
	public static boolean has(View view, Predicate<View> such) {
		if (such.test(view))
			return true;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (has(((ViewGroup) view).getChildAt(i), such))
					return true;
			}
		}
		return false;
	}

	/** Whether a text view below the given view shows the text. */
	public static boolean shows(View view, String text) {
		return has(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
	}

	/** The activity that the given one started, created and shown. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
