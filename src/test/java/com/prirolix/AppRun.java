package com.prirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.ui.Login;
import com.prirolix.ui.Welcome_Activity;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part for the tests: runs the main looper, and starts what the app starts. */
public final class AppRun {
	private AppRun() {
	}

	/** Runs the main looper until cond holds, for at most 15 s; says whether it came. */
	public static boolean until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return false;
	}

	/** The next activity the app started, as an intent (waits for it). */
	public static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull("no activity was started", next[0]);
		return next[0];
	}

	/** Builds and shows the next activity the app started, which must be of the given type. */
	public static <T extends Activity> T follow(Class<T> type) {
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Starts the app from its launcher, as a later start (the guide seen), up to its tabs. */
	public static TabActivity start() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Welcome_Activity.PREFS_NAME, 0).edit()
				.putBoolean(Welcome_Activity.FIRST_START, false).commit();
		Robolectric.buildActivity(Welcome_Activity.class).setup();
		return follow(TabActivity.class);
	}

	/** Logs in through the app's own Login screen. */
	public static void login(String mobile, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_user_icon_et)).setText(mobile);
		((EditText) login.findViewById(R.id.login_pw_icon_et)).setText(password);
		login.findViewById(R.id.userLogin).performClick();
		until(login::isFinishing);
	}

	/** Whether the view is shown with its parents. */
	public static boolean shown(View v) {
		return v != null && v.isShown();
	}

	/** The bytes a picture URL serves. */
	public static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
