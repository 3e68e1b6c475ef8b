/*
 * Drives the app through Robolectric from its launcher to the tabs, then selects each of the five
 * bottom tabs in turn. After each selection it prints the visible texts of that screen as one
 * line. Started intents and all waiting go through AppRun, which runs the main looper in between.
 */
package com.prirolix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolix.main.TabActivity;
import com.prirolix.ui.GuideActivity;
import com.prirolix.ui.Welcome_Activity;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start (README): Robolectric starts the launcher with the Application of the
 * manifest, lets the splash finish, follows what it starts and prints what each screen shows.
 * Run it with: mvn -B test -Dtest=AppHost (the stub server running).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	@Test
	public void run() {
		Activity splash = Robolectric.buildActivity(Welcome_Activity.class).setup().get();
		print("splash", splash);
		// The splash's next started intent decides the path: the guide when it is a first start,
		// otherwise the tabs.
		String next = AppRun.nextStarted().getComponent().getClassName();
		TabActivity tabs;
		if (next.equals(GuideActivity.class.getName())) {
			GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
			print("guide", guide);
			guide.findViewById(R.id.guid_tiaoguo).performClick();
			// The intent the skip button starts is consumed and dropped, so TabActivity is built
			// below without an intent on both paths.
			AppRun.nextStarted();
		}
		tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		AbBottomTabView bar = (AbBottomTabView) tabs.findViewById(R.id.mBottomTabView);
		for (int i = 0; i < 5; i++) {
			bar.setCurrentItem(i);
			long end = System.currentTimeMillis() + 3000;
			// Each tab gets three seconds of looper time to load before its page is printed; until
			// returns as soon as that time has passed.
			AppRun.until(() -> System.currentTimeMillis() > end);
			// If the pager holds no child at index i, texts receives null and the line prints
			// empty.
			print("tab " + (i + 1), bar.getViewPager().getChildAt(i));
		}
	}

	private static void print(String title, Activity a) {
		print(title, a.getWindow().getDecorView());
	}

	private static void print(String title, View v) {
		StringBuilder out = new StringBuilder();
		texts(v, out);
		System.out.println("== " + title + ": " + out);
	}

	private static void texts(View v, StringBuilder out) {
		// A hidden view is skipped together with its whole subtree.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are gathered depth first in child order, each followed by " | "; empty ones are
		// left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
