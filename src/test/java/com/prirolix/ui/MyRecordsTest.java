package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.webservice.WebServiceIml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 35 to 42: the member's own records reached from the me tab, and push notices. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	@Config(shadows = NoSandbox.class)
	public void favouritesListTheMembersOwnAndALongPressDeletes() {
		String uid = register();
		WebServiceIml.collection_submit(uid, "N103", "全市新增五条公交线路", "1", app);
		WebServiceIml.collection_submit(uid, "T302", "老城夜色", "2", app);
		WebServiceIml.collection_submit(uid, "P1003", "广场舞比赛", "3", app);
		ShouCang sc = (ShouCang) openFromMe(R.id.me_marknum, ShouCang.class);
		ListView news = lay(sc, "lay1", R.id.shoucang_lay1_listview);
		assertTrue(AppRun.until(() -> rows(news).contains("全市新增五条公交线路")));
		assertFalse(rows(news).contains("地铁三号线试运行"));
		sc.findViewById(R.id.shoucang_text3).performClick();
		ListView posts = lay(sc, "lay3", R.id.shoucang_lay3_listview);
		assertTrue(AppRun.until(() -> rows(posts).contains("广场舞比赛")));
		ListView sets = lay(sc, "lay2", R.id.shoucang_lay2_listView);
		assertTrue(AppRun.until(() -> rows(sets).contains("老城夜色")));

		news.getOnItemLongClickListener().onItemLongClick(news, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		View nodata = sc.manager.getActivity("lay1").findViewById(R.id.shoucang_lay1_nodata);
		assertTrue(AppRun.until(() -> nodata.getVisibility() == View.VISIBLE));
		assertFalse(rows(news).contains("全市新增五条公交线路"));
	}

	/** A new member registered through the app's own calls; logged in through the Login screen. */
	private String register() {
		String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
		String code = WebServiceIml.getVcode(app, mobile, "1").split(",")[1];
		String uid = WebServiceIml.regin(app, mobile, "pw" + code, code).getAccount();
		AppRun.login(mobile, "pw" + code);
		return uid;
	}

	/** Starts the app, opens the me tab and clicks one of its entries. */
	private android.app.Activity openFromMe(int id, Class<? extends android.app.Activity> type) {
		TabActivity tabs = AppRun.start();
		((AbBottomTabView) tabs.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
		TextView name = (TextView) tabs.findViewById(R.id.me_name);
		assertTrue(AppRun.until(() -> name.getText().length() > 0));
		tabs.findViewById(id).performClick();
		return AppRun.follow(type);
	}

	/** The host's part for LocalActivityManager: Robolectric can't ask whether an intent is a sandbox's. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	private static ListView lay(ShouCang sc, String tab, int id) {
		return ((com.rendanex.util.PullDownView) sc.manager.getActivity(tab).findViewById(id)).getListView();
	}

	/** The texts of every row the list's adapter makes. */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts(list.getAdapter().getView(i, null, list), b);
		}
		return b.toString();
	}

	static void texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), b);
		}
	}
}
