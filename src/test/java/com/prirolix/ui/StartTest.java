/*
 * Covers the launch path from the welcome screen through the guide to the tabs, the guide opened
 * from settings, each tab's first page, and the update check and install. It also covers the
 * extras that choose a tab, the back key, and how a Weibo answer is handled. Each test builds its
 * own activities with Robolectric, and AppRun follows the activities they start and polls until a
 * condition holds. updateDialog() and shows() search the dialogs and views that are currently
 * shown.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.service.AlarmService;
import com.prirolix.service.UserInfo;
import com.prirolix.view.AbBottomTabView;
import com.sina.weibo.sdk.api.share.BaseResponse;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch, the guide, the five tabs and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartShowsTheGuideOnceAndRegistersTheDevice() {
		// Push is switched on before launch, and the welcome screen's first started service is
		// then AlarmService.
		new UserInfo(app).setPushMsg(true);
		Robolectric.buildActivity(Welcome_Activity.class).setup();
		assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// On a first start the welcome screen goes to the guide.
		GuideActivity guide = AppRun.follow(GuideActivity.class);
		// Polls until UserInfo's getDeviceId gives true.
		assertTrue(AppRun.until(() -> new UserInfo(app).getDeviceId()));
		guide.findViewById(R.id.guid_tiaoguo).performClick();
		AppRun.follow(TabActivity.class);

		// A second launch goes straight to the tabs without the guide, and by then the linkpic.db
		// database file exists.
		Robolectric.buildActivity(Welcome_Activity.class).setup();
		assertEquals(TabActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertTrue(new File(app.getDatabasePath("linkpic.db").getPath()).exists());
	}

	@Test
	public void guideFromSettingsOnlyCloses() {
		// With iswhere set to "00", skipping only finishes the guide and starts nothing.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				new Intent(app, GuideActivity.class).putExtra("iswhere", "00")).setup().get();
		guide.findViewById(R.id.guid_tiaoguo).performClick();
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theFiveTabsShowTheirFirstPageFromTheServer() {
		TabActivity tabs = AppRun.start();
		AbBottomTabView bar = (AbBottomTabView) tabs.findViewById(R.id.mBottomTabView);
		// The texts are in tab order, one expected text for each of the five pager pages.
		String[] seen = { "市政府召开常务会议", "江畔晨雾", "雨后彩虹", "美食", "登录" };
		for (int i = 0; i < seen.length; i++) {
			bar.setCurrentItem(i);
			View page = bar.getViewPager().getChildAt(i);
			String text = seen[i];
			assertTrue(text, AppRun.until(() -> shows(page, text)));
		}
	}

	@Test
	public void aNewerVersionOpensTheUpdateDialogAndAnEqualOneDoesNot() {
		AppRun.start();
		assertTrue(AppRun.until(() -> updateDialog() != null));
		Dialog dialog = updateDialog();
		// update_dialog_tv3 dismisses the dialog.
		dialog.findViewById(R.id.update_dialog_tv3).performClick();
		assertFalse(dialog.isShowing());

		// Clears the record of shown dialogs so the earlier dialog cannot satisfy the next check.
		ShadowDialog.reset();
		// Changes the version name the app reads for itself: 1.0.9 still brings up the dialog, and
		// 1.1 does not.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.9";
		Robolectric.buildActivity(TabActivity.class).setup();
		assertTrue(AppRun.until(() -> updateDialog() != null));

		ShadowDialog.reset();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		Robolectric.buildActivity(TabActivity.class).setup();
		// No event marks a dialog that never appears, so the test waits a fixed three seconds
		// before checking that there is none.
		long end = System.currentTimeMillis() + 3000;
		AppRun.until(() -> System.currentTimeMillis() > end);
		assertNull(updateDialog());
	}

	@Test
	public void theUpdateIsKeptInTheAppsOwnFolderAndHandedToTheInstaller() throws Exception {
		AppRun.start();
		assertTrue(AppRun.until(() -> updateDialog() != null));
		// update_dialog_tv2 starts the update and leads to an install intent.
		updateDialog().findViewById(R.id.update_dialog_tv2).performClick();
		Intent install = AppRun.nextStarted();
		assertEquals("content", install.getData().getScheme());
		// The installer gets a content URI with a read grant rather than a file path.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
			// Every APK is a zip archive, so the first two bytes read through the resolver must be
			// the zip signature PK.
			assertEquals("PK", new String(apk.readNBytes(2), "US-ASCII"));
		}
	}

	private static Dialog updateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The update dialog is recognised as the first showing dialog that contains
			// update_dialog_tv2.
			if (d.isShowing() && d.findViewById(R.id.update_dialog_tv2) != null) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void extrasPickTheTabAndBackAsksOnceBeforeLeaving() {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class,
				new Intent(app, TabActivity.class).putExtra("islogin", "1").putExtra("ismeishi", "1")).setup().get();
		AbBottomTabView bar = (AbBottomTabView) tabs.findViewById(R.id.mBottomTabView);
		// With both extras set to "1", the pager opens on index 3.
		assertEquals(3, bar.getViewPager().getCurrentItem());
		// One back press only shows the press-again toast; the activity keeps running.
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
	}

	@Test
	public void weiboAnswersAreBroadcastAndShown() {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		BaseResponse answer = new BaseResponse();
		// An errCode of 1 makes the tabs broadcast the cancel action and show the cancel toast.
		answer.errCode = 1;
		tabs.onResponse(answer);
		assertEquals("shard_sina_client_action_cancle", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertEquals("取消分享。", ShadowToast.getTextOfLatestToast());
	}

	private static boolean shows(View v, String text) {
		// Depth-first, true on the first visible TextView whose whole text matches.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
