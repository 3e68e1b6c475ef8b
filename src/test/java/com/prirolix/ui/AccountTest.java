/*
 * Robolectric tests of the account screens against the server the app's web calls reach. Each test
 * starts the app through AppRun or builds a single screen, then acts on its views. It checks
 * toasts, alert titles, started intents and what the app stores in the "jsnews" preferences.
 * newMember registers a fresh number through WebServiceIml so a test can log in without the form,
 * and meTab starts the app as a later start on the me tab. Most checks wait through AppRun.until,
 * which runs the main looper for up to 15 seconds, because results appear only after the looper
 * has run.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirolix.AppRun;
import com.prirolix.main.CommunityFragment;
import com.prirolix.main.MyEventListActivity;
import com.prirolix.main.MyIntegralActivity;
import com.prirolix.main.MyOrderActivity;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.service.AlarmService;
import com.prirolix.service.UserInfo;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.webservice.WebServiceIml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me page, log in, register, forgotten password, profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The app keeps the logged-in account, mobile and avatar URL here, so the tests read this file
	 * to see what a login, logout or upload stored.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("jsnews", 0);

	@Test
	public void mePageShowsTheMemberTakesANewAvatarAndOpensEachScreen() throws Exception {
		String mobile = newMember("pw29");
		AppRun.login(mobile, "pw29");
		String uid = prefs.getString("account", "");
		// One collection is stored for the member beforehand, so the me page must count "收藏  1".
		WebServiceIml.collection_submit(uid, "N102", "地铁三号线试运行", "1", app);
		TabActivity tabs = meTab();
		// A new member's name defaults to "用户" followed by the last four digits of the 11-digit
		// mobile.
		assertTrue(AppRun.until(() -> ("用户" + mobile.substring(7)).equals(text(tabs, R.id.me_name))));
		assertEquals("0", text(tabs, R.id.jifen));
		assertEquals("0条未读消息", text(tabs, R.id.me_msgnum));
		assertEquals("收藏  1", text(tabs, R.id.me_marknum));
		assertFalse(AppRun.shown(tabs.findViewById(R.id.gotoLogin)));

		tabs.findViewById(R.id.me_touxiang).performClick();
		// Item 1 of the avatar menu picks from the gallery; item 0, used further down, takes a
		// photo.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = AppRun.nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A picture in the device's media store, which the gallery hands back (the host's part).
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "head.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The inserted row gets a file path in DATA. An 8x8 PNG is written there so the picked
		// image has real bytes to compare.
		Uri picked = tabs.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		File photo;
		try (Cursor row = tabs.getContentResolver().query(picked, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			photo = new File(row.getString(0));
		}
		photo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Handing back the picked URI makes the app start the crop.
		shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = AppRun.nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop returns a 150x150 bitmap, yet the check below expects the server to serve the
		// original picked file's bytes.
		shadowOf(tabs).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(picked)
				.putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		assertTrue(toast("上传成功"));
		// A fresh start re-reads the profile, whose image URL must lie under the member's photo
		// folder.
		meTab();
		assertTrue(AppRun.until(() -> prefs.getString("image", "").contains("/img/photoapp/" + uid + "/")));
		String gallery = prefs.getString("image", "");
		assertArrayEquals(Files.readAllBytes(photo.toPath()), AppRun.fetch(gallery));

		// The camera's path: the crop hands back the picture alone, which the app puts in the media store.
		tabs.findViewById(R.id.me_touxiang).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = AppRun.nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera returns no data at all, so the picture comes only from the crop's "data"
		// bitmap.
		shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, null);
		crop = AppRun.nextStarted();
		shadowOf(tabs).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		meTab();
		// Waits for a new avatar URL that differs from the gallery one.
		assertTrue(AppRun.until(() -> !gallery.equals(prefs.getString("image", ""))));
		File stored;
		try (Cursor rows = tabs.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			// The last row is taken to be the one the app added for the camera picture, and the
			// server must serve exactly its bytes.
			rows.moveToLast();
			stored = new File(rows.getString(0));
		}
		assertArrayEquals(Files.readAllBytes(stored.toPath()), AppRun.fetch(prefs.getString("image", "")));

		// items and screens pair by index. Each click's started activity is consumed in turn, so
		// the two arrays must stay in the same order.
		int[] items = { R.id.my_setting, R.id.my_message, R.id.my_baoliao, R.id.setting, R.id.me_marknum, R.id.me_msgnum,
				R.id.me_readnum, R.id.me_commnum, R.id.my_yuyue, R.id.my_jifen, R.id.my_huodong };
		Class<?>[] screens = { Me_Setting.class, MyNotice.class, MySuipai.class, Setting.class, ShouCang.class, MyNotice.class,
				Readed.class, MyPinglun.class, MyOrderActivity.class, MyIntegralActivity.class, MyEventListActivity.class };
		for (int i = 0; i < items.length; i++) {
			tabs.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), AppRun.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void loginKeepsTheMemberAndRefusesAWrongPasswordAndLogOutForgetsIt() {
		// loginFromMeTab needs a logged-out start, with the login link shown.
		Login login = loginFromMeTab();
		type(login, R.id.login_user_icon_et, "13800000001");
		type(login, R.id.login_pw_icon_et, "654321");
		login.findViewById(R.id.userLogin).performClick();
		assertTrue(toast("登录失败"));
		assertFalse(login.isFinishing());
		// A refused login stores no account.
		assertEquals("", prefs.getString("account", ""));

		type(login, R.id.login_pw_icon_et, "123456");
		login.findViewById(R.id.userLogin).performClick();
		assertTrue(AppRun.until(login::isFinishing));
		assertEquals("U1001", prefs.getString("account", ""));
		assertEquals("13800000001", prefs.getString("mobile", ""));

		// The earlier meTab start already stored FIRST_START as false, so the splash goes straight
		// to TabActivity, and that intent builds the tabs here.
		Robolectric.buildActivity(Welcome_Activity.class).setup(); // a later start, as meTab's
		ActivityController<TabActivity> run = Robolectric.buildActivity(TabActivity.class, AppRun.nextStarted()).setup();
		TabActivity tabs = run.get();
		((AbBottomTabView) tabs.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
		assertTrue(AppRun.until(() -> AppRun.shown(tabs.findViewById(R.id.me_name))));
		tabs.findViewById(R.id.my_setting).performClick();
		// Pausing before the profile and resuming after the logout lets the me page refresh on
		// resume and show the login link.
		run.pause(); // the me page is left for the profile, and comes back when it closes
		AppRun.follow(Me_Setting.class).findViewById(R.id.out_btn).performClick();
		run.resume();
		assertTrue(AppRun.until(() -> AppRun.shown(tabs.findViewById(R.id.gotoLogin))));
		assertFalse(AppRun.shown(tabs.findViewById(R.id.me_name)));
		// A new start still shows the link, which proves the logout was stored and not just
		// displayed.
		TabActivity later = meTab();
		assertTrue(AppRun.until(() -> AppRun.shown(later.findViewById(R.id.gotoLogin))));
	}

	@Test
	public void registerWithTheCodeTheServerSentThenLogIn() throws Exception {
		Login login = loginFromMeTab();
		login.findViewById(R.id.userLogin_regin).performClick();
		Regin regin = AppRun.follow(Regin.class);
		regin.findViewById(R.id.regin_tv1).performClick();
		Xieyi terms = AppRun.follow(Xieyi.class);
		String url = shadowOf((WebView) terms.findViewById(R.id.xieyi_webview)).getLastLoadedUrl().trim();
		try (Scanner page = new Scanner(app.getAssets().open(url.replace("file:///android_asset/", "")), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("用户协议"));
		}

		String mobile = newMobile();
		type(regin, R.id.regin_et1, mobile);
		regin.findViewById(R.id.regin_yanzhenma).performClick();
		assertTrue(toast("验证码发送成功"));
		// Regin keeps the split code reply in res, with the code at index 1, the same field
		// newMember takes from getVcode.
		type(regin, R.id.regin_et2, regin.res[1]);
		type(regin, R.id.regin_et3, "pw31");
		type(regin, R.id.regin_et4, "pw31");
		// The terms box must be ticked, or registration stops at "请勾选用户协议".
		regin.findViewById(R.id.regin_checkbox).performClick();
		regin.findViewById(R.id.regin_btn).performClick();
		AlertDialog done = alert("成功注册，是否登录？");
		// The positive button opens Login with the mobile filled in, so only the password has to
		// be typed.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Login again = AppRun.follow(Login.class);
		assertEquals(mobile, text(again, R.id.login_user_icon_et));
		type(again, R.id.login_pw_icon_et, "pw31");
		again.findViewById(R.id.userLogin).performClick();
		assertTrue(AppRun.until(again::isFinishing));
		assertEquals(mobile, prefs.getString("mobile", ""));
	}

	@Test
	public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() {
		String mobile = newMember("old32");
		Login login = loginFromMeTab();
		login.findViewById(R.id.userLogin_forgetpassword).performClick();
		ForgetPassword reset = AppRun.follow(ForgetPassword.class);
		type(reset, R.id.forget_et, mobile);
		reset.findViewById(R.id.forget_yanzhenma).performClick();
		assertTrue(toast("验证码发送成功"));
		// The screen keeps no copy of the code; the test asks the server for it as the SMS would bring it.
		type(reset, R.id.forget_et1, WebServiceIml.getVcode(app, mobile, "2").split(",")[1]);
		type(reset, R.id.forget_et3, "new32");
		type(reset, R.id.forget_et4, "new32");
		reset.findViewById(R.id.forget_btn).performClick();
		// A successful reset shows its toast and closes the screen, and the new password then logs
		// in.
		assertTrue(toast("修改成功"));
		assertTrue(reset.isFinishing());
		AppRun.login(mobile, "new32");
		assertEquals(mobile, prefs.getString("mobile", ""));
	}

	@Test
	public void aNewNicknameShowsOnTheProfileAndTheMePage() {
		String mobile = newMember("pw33");
		AppRun.login(mobile, "pw33");
		TabActivity tabs = meTab();
		assertTrue(AppRun.until(() -> ("用户" + mobile.substring(7)).equals(text(tabs, R.id.me_name))));
		tabs.findViewById(R.id.my_setting).performClick();
		Me_Setting profile = AppRun.follow(Me_Setting.class);
		assertEquals(mobile, text(profile, R.id.me_setting_mobile));
		String name = "新名 " + mobile.substring(7);
		renameTo(profile, name);
		assertTrue(toast("修改成功"));
		assertEquals(name, text(profile, R.id.me_setting_nickname));
		TabActivity again = meTab();
		assertTrue(AppRun.until(() -> name.equals(text(again, R.id.me_name))));
	}

	@Test
	public void settingsTurnPushOnAndOffCleanTheCacheAndOpenAboutAndHelp() throws Exception {
		TabActivity tabs = meTab();
		tabs.findViewById(R.id.setting).performClick();
		Setting setting = AppRun.follow(Setting.class);
		UserInfo user = new UserInfo(app);
		setting.findViewById(R.id.sw_push_msg).performClick();
		// Turning push on starts AlarmService. Turning it off starts nothing further, so the next
		// started service is null.
		assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(AppRun.until(user::getPushMsg));
		setting.findViewById(R.id.sw_push_msg).performClick();
		assertTrue(AppRun.until(() -> !user.getPushMsg()));
		assertNull(shadowOf(app).getNextStartedService());

		// A file is placed under a unique URL in the image loader's disc cache, and cleaning the
		// cache must delete it.
		File cached = ImageLoader.getInstance().getDiscCache().get("http://api.paper.example:41001/img/cached" + System.nanoTime() + ".png");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		setting.findViewById(R.id.rl_clean).performClick();
		assertTrue(toast("已经成功清除缓存。"));
		assertFalse(cached.exists());

		setting.findViewById(R.id.rl_about).performClick();
		assertEquals("版本号：1.0", text(AppRun.follow(CommunityFragment.class), R.id.about_banben));
		setting.findViewById(R.id.rl_bangzhu).performClick();
		Intent help = AppRun.nextStarted();
		assertEquals(GuideActivity.class.getName(), help.getComponent().getClassName());
		// Help opens the guide and carries iswhere "00".
		assertEquals("00", help.getStringExtra("iswhere"));
	}

	@Test
	public void registrationRefusesAnEmptyMobileATakenOneDifferentPasswordsAndAWrongCode() {
		// The checks run in a fixed order, so each fix below reveals the next refusal: empty
		// mobile, taken mobile, unequal passwords, unticked terms, then the wrong code.
		Regin regin = Robolectric.buildActivity(Regin.class).setup().get();
		regin.findViewById(R.id.regin_yanzhenma).performClick();
		assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
		regin.findViewById(R.id.regin_btn).performClick();
		assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());

		type(regin, R.id.regin_et1, "13800000001");
		regin.findViewById(R.id.regin_yanzhenma).performClick();
		alert("该手机号已注册").dismiss();
		type(regin, R.id.regin_et1, newMobile());
		regin.findViewById(R.id.regin_yanzhenma).performClick();
		assertTrue(toast("验证码发送成功"));
		// Appending "0" makes the code wrong, but it is only checked once the passwords match and
		// the box is ticked.
		type(regin, R.id.regin_et2, regin.res[1] + "0");
		type(regin, R.id.regin_et3, "a1");
		type(regin, R.id.regin_et4, "a2");
		regin.findViewById(R.id.regin_btn).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(regin, R.id.regin_et4, "a1");
		regin.findViewById(R.id.regin_btn).performClick();
		assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
		regin.findViewById(R.id.regin_checkbox).performClick();
		regin.findViewById(R.id.regin_btn).performClick();
		alert("验证码错误");
	}

	@Test
	public void loggedOutTheMenuAsksForALoginAndTheFormsRefuseWhatIsMissingOrDiffers() {
		TabActivity tabs = meTab();
		assertTrue(AppRun.until(() -> AppRun.shown(tabs.findViewById(R.id.gotoLogin))));
		tabs.findViewById(R.id.my_setting).performClick();
		// The logged-out prompt is Util's two-button mdialog, and its right button leads to Login.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("请先登录您的账号", ((TextView) ask.findViewById(R.id.tv_dialog_info)).getText().toString());
		ask.findViewById(R.id.bt_dialog_right).performClick();
		Login login = AppRun.follow(Login.class);
		login.findViewById(R.id.userLogin).performClick();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

		ForgetPassword reset = Robolectric.buildActivity(ForgetPassword.class).setup().get();
		reset.findViewById(R.id.forget_yanzhenma).performClick();
		assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.forget_et3, "b1");
		type(reset, R.id.forget_et4, "b2");
		reset.findViewById(R.id.forget_btn).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		// Writing an account id directly is enough for Me_Setting to open as logged in. A nickname
		// of one space is then refused as blank.
		prefs.edit().putString("account", "U1001").commit();
		Me_Setting profile = Robolectric.buildActivity(Me_Setting.class).setup().get();
		renameTo(profile, " ");
		assertTrue(toast("昵称不能为空"));
	}

	/** A number nobody has registered. */
	private static String newMobile() {
		// The time in microseconds, taken modulo 100000000, gives eight zero-padded digits. For
		// example, 123456789012345 ns becomes 123456789012, then 56789012, giving "13956789012";
		// substring(7) elsewhere takes its last four digits, "9012".
		return String.format("139%08d", System.nanoTime() / 1000 % 100000000);
	}

	/** A new member, registered through the app's web calls with the code the server sent. */
	private String newMember(String password) {
		String mobile = newMobile();
		// The code reply is comma separated, with the code in the second field; regin then answers
		// "200" on success.
		String code = WebServiceIml.getVcode(app, mobile, "1").split(",")[1];
		assertEquals("200", WebServiceIml.regin(app, mobile, password, code).getCode());
		return mobile;
	}

	/** The app from its start, on the me tab. */
	private static TabActivity meTab() {
		// AppRun.start marks the guide as seen, so every call is a later start from the launcher;
		// index 4 is the me tab.
		TabActivity tabs = AppRun.start();
		((AbBottomTabView) tabs.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
		return tabs;
	}

	private static Login loginFromMeTab() {
		TabActivity tabs = meTab();
		assertTrue(AppRun.until(() -> AppRun.shown(tabs.findViewById(R.id.gotoLogin))));
		tabs.findViewById(R.id.gotoLogin).performClick();
		return AppRun.follow(Login.class);
	}

	private static void renameTo(Me_Setting profile, String name) {
		profile.findViewById(R.id.me_setting_rel2).performClick();
		// The rename dialog's view is the EditText itself, so setting its text and pressing the
		// positive button submits the name.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(name);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static AlertDialog alert(String title) {
		// Waits up to 15 seconds for the newest AlertDialog to carry this title; the title also
		// serves as the failure message.
		assertTrue(title, AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static boolean toast(String text) {
		// True once the latest toast reads text, false after 15 seconds.
		return AppRun.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
