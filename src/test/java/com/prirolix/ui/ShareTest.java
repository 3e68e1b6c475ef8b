/*
 * Exercises the share panel on four kinds of detail screen through its Weibo, WeChat and QQ
 * buttons, and checks what each path records and which toast follows. Each test reaches a screen
 * from the running tabs with open(). The weibo, weChat and qq helpers then click a button in the
 * popup that panel() finds, and read the newest entry in the SDK class's static sent list. Those
 * static lists and switches (answer, installed) are shared by every test, so answersBack resets
 * them before AppRun.start and again after each test. weibo() also hands the intent its click
 * started back to the tabs through onNewIntent and idles the main looper before it reads what was
 * sent.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.AbBottomTabView;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Sharing to Weibo, WeChat and QQ from an article, a picture set, a post and a live report. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Used to resolve the intent returned by a Weibo share and to look up the latest popup window
	 * through its shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The tabs that open() navigates from, and the activity that weibo() delivers the returned
	 * Weibo intent to.
	 */
	private TabActivity tabs;

	@Before
	public void start() {
		// Resets the shared SDK state before the app starts as well as after each test, so start()
		// sees the default answers whatever ran earlier.
		answersBack();
		tabs = AppRun.start();
	}

	@After
	public void answersBack() {
		// All of these fields are static, so a value one test sets, such as a failing answer or an
		// uninstalled app, would otherwise carry into the next test.
		WeiboShareSDK.answer = WeiboShareSDK.ANSWER_OK;
		WeiboShareSDK.installed = true;
		WeiboShareSDK.sent.clear();
		WXAPIFactory.installed = true;
		WXAPIFactory.sent.clear();
		Tencent.answer = Tencent.ANSWER_OK;
		Tencent.sent.clear();
	}

	@Test
	public void anArticleGoesToWeiboWeChatAndQQWithItsOwnTitleAndLink() {
		// Tab 0, the list text to tap, the screen type expected, and a text that must appear once
		// that screen has loaded.
		LayView1 article = open(0, "市政府召开常务会议", LayView1.class, "市政府召开常务会议");
		String title = "市政府召开常务会议", link = "http://www.newsapp.example/news/111";
		SendMultiMessageToWeiboRequest weibo = weibo(article, R.id.lay1_share, title, link);
		// The Weibo text is the title, two spaces, the summary and then a short link under
		// t.example; weibo() separately checks that the long link was sent as url_long.
		assertTrue(weibo.multiMessage.textObject.text.startsWith(title + "  部署冬季供暖。http://t.example/"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		SendMessageToWX.Req wx = weChat(article, R.id.lay1_share, R.id.share_weixin, title, link);
		// For WeChat the description holds only the summary, because the title goes into its own
		// field.
		assertEquals("部署冬季供暖。", wx.message.description);
		assertEquals(SendMessageToWX.Req.WXSceneSession, wx.scene);
		// The share_weixin button sends to the chat scene and share_friend sends to the timeline
		// scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, weChat(article, R.id.lay1_share, R.id.share_friend, title, link).scene);

		// Even when QQ answers with a failure, the bundle is still recorded; the error toast comes
		// later, so the test polls for it.
		Tencent.answer = Tencent.ANSWER_FAIL;
		assertEquals("部署冬季供暖。", qq(article, R.id.lay1_share, title, link).getString("summary"));
		assertTrue(AppRun.until(() -> "onError: share failed".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aCancelledShareShowsAsCancelled() {
		LayView1 article = open(0, "市政府召开常务会议", LayView1.class, "市政府召开常务会议");
		WeiboShareSDK.answer = WeiboShareSDK.ANSWER_CANCEL;
		// This click bypasses weibo(), so no intent is handed back to the tabs; the cancel answer
		// alone still gives the cancel toast and one recorded request.
		panel(article, R.id.lay1_share).findViewById(R.id.share_sina).performClick();
		assertTrue(AppRun.until(() -> "取消".equals(ShadowToast.getTextOfLatestToast())));
		// The count is exactly 1 because answersBack emptied the list before the test started.
		assertEquals(1, WeiboShareSDK.sent.size());

		WeiboShareSDK.answer = WeiboShareSDK.ANSWER_OK;
		weibo(article, R.id.lay1_share, "市政府召开常务会议", "http://www.newsapp.example/news/111");
		// A cancel that is routed through onNewIntent shows a different toast from the direct
		// cancel above.
		WeiboShareSDK.answer = WeiboShareSDK.ANSWER_CANCEL;
		weibo(article, R.id.lay1_share, "市政府召开常务会议", "http://www.newsapp.example/news/111");
		assertEquals("取消分享。", ShadowToast.getTextOfLatestToast());
		// After the cancel, the latest dialog is a progress dialog that is no longer showing.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutTheWeiboAppItPostsThroughTheOpenApiAndWithoutWeChatThePanelStays() {
		PicDetail set = open(1, "江畔晨雾", PicDetail.class, "清晨的江面起了薄雾。");
		// Without the Weibo app, the click posts through the statuses/upload endpoint instead, and
		// the toast arrives asynchronously.
		WeiboShareSDK.installed = false;
		panel(set, R.id.pic_detail_share).findViewById(R.id.share_sina).performClick();
		assertTrue(AppRun.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
		// The newest recorded entry prints as the method, the URL and the parameter map.
		String upload = WeiboShareSDK.sent.get(WeiboShareSDK.sent.size() - 1).toString();
		assertTrue(upload, upload.startsWith("POST https://api.weibo.com/2/statuses/upload.json {source="));
		// Here the status puts the short link straight after the title with no spacing, and the
		// pic parameter is a Bitmap.
		assertTrue(upload, upload.contains("status=江畔晨雾http://t.example/") && upload.contains("pic=android.graphics.Bitmap"));

		// Without WeChat, the click leaves the panel open and records nothing.
		WXAPIFactory.installed = false;
		View panel = panel(set, R.id.pic_detail_share);
		panel.findViewById(R.id.share_weixin).performClick();
		assertTrue(panel.isShown());
		assertTrue(WXAPIFactory.sent.isEmpty());
	}

	@Test
	public void aPictureSetAPostAndALiveReportShareTheirOwnTitleAndLink() {
		PicDetail set = open(1, "江畔晨雾", PicDetail.class, "清晨的江面起了薄雾。");
		// The picture set and the post attach an image object to the Weibo message; the live
		// report checked below does not.
		assertNotNull(weibo(set, R.id.pic_detail_share, "江畔晨雾", "http://www.newsapp.example/atlas/301").multiMessage.imageObject);
		weChat(set, R.id.pic_detail_share, R.id.share_weixin, "江畔晨雾", "http://www.newsapp.example/atlas/301");
		qq(set, R.id.pic_detail_share, "江畔晨雾", "http://www.newsapp.example/atlas/301");

		Photo_Info post = open(2, "雨后彩虹", Photo_Info.class, "下班路上看到的彩虹。");
		assertNotNull(weibo(post, R.id.photo_info_share, "雨后彩虹", "http://www.newsapp.example/photo/P1001").multiMessage.imageObject);
		weChat(post, R.id.photo_info_share, R.id.share_weixin, "雨后彩虹", "http://www.newsapp.example/photo/P1001");
		qq(post, R.id.photo_info_share, "雨后彩虹", "http://www.newsapp.example/photo/P1001");

		Live_Deail live = open(0, "城市马拉松直播", Live_Deail.class, "全程冠军诞生。");
		assertNull(weibo(live, R.id.live_share, "城市马拉松直播", "http://www.newsapp.example/live/105").multiMessage.imageObject);
		// The live report's WeChat description differs from the text that open() waited for on its
		// screen.
		assertEquals("城市马拉松全程直播。", weChat(live, R.id.live_share, R.id.share_weixin, "城市马拉松直播", "http://www.newsapp.example/live/105").message.description);
		qq(live, R.id.live_share, "城市马拉松直播", "http://www.newsapp.example/live/105");
	}

	@Test
	public void aPostThatDidNotLoadSharesNothing() {
		// The post is built directly with an id the server does not return, so its load fails with
		// a toast.
		Photo_Info gone = Robolectric.buildActivity(Photo_Info.class,
				new Intent().putExtra("photono", "P9999").putExtra("id", "9999")).setup().get();
		assertTrue(AppRun.until(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
		// The counts are taken after the failure so that only the two share clicks are measured.
		int weibo = WeiboShareSDK.sent.size(), qq = Tencent.sent.size();
		panel(gone, R.id.photo_info_share).findViewById(R.id.share_sina).performClick();
		panel(gone, R.id.photo_info_share).findViewById(R.id.share_tencent).performClick();
		assertEquals(weibo, WeiboShareSDK.sent.size());
		assertEquals(qq, Tencent.sent.size());
	}

	/** Shares to Weibo through the app; hands the Weibo app's answer to the tabs as the system does. */
	private SendMultiMessageToWeiboRequest weibo(Activity screen, int share, String title, String link) {
		// Only entries added by this share are searched for url_long, so an earlier share's link
		// in the same test cannot satisfy the check.
		int before = WeiboShareSDK.sent.size();
		panel(screen, share).findViewById(R.id.share_sina).performClick();
		Intent back = AppRun.nextStarted();
		// The click must have started an intent that resolves to TabActivity, because that is
		// where Weibo's answer is received.
		assertEquals(TabActivity.class.getName(), app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
		// onNewIntent is protected, so it is called by reflection.
		ReflectionHelpers.callInstanceMethod(tabs, "onNewIntent", ClassParameter.from(Intent.class, back));
		// Runs the work posted while the answer is handled, so the checks below see its results.
		shadowOf(Looper.getMainLooper()).idle();
		String sent = WeiboShareSDK.sent.subList(before, WeiboShareSDK.sent.size()).toString();
		// The trailing comma pins the whole link: .../news/111 would otherwise also match a sent
		// .../news/1110.
		assertTrue(sent, sent.contains("url_long=" + link + ","));
		SendMultiMessageToWeiboRequest request = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sent.get(WeiboShareSDK.sent.size() - 1);
		assertTrue(request.multiMessage.textObject.text, request.multiMessage.textObject.text.startsWith(title));
		return request;
	}

	/** Shares to WeChat with the given button; WeChat takes it, and the panel closes. */
	private SendMessageToWX.Req weChat(Activity screen, int share, int button, String title, String link) {
		View panel = panel(screen, share);
		panel.findViewById(button).performClick();
		// A WeChat share closes the panel, so a later panel() call opens it again.
		assertFalse(panel.isShown());
		SendMessageToWX.Req req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
		assertEquals(title, req.message.title);
		// The media object is a web page object that carries the link.
		assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		return req;
	}

	/**
	 * Shares to QQ, checks the bundle's title and targetUrl keys, and returns the bundle so
	 * callers can read other keys such as summary.
	 */
	private Bundle qq(Activity screen, int share, String title, String link) {
		panel(screen, share).findViewById(R.id.share_tencent).performClick();
		Bundle sent = Tencent.sent.get(Tencent.sent.size() - 1);
		assertEquals(title, sent.getString("title"));
		assertEquals(link, sent.getString("targetUrl"));
		return sent;
	}

	/** The share panel, opened with the screen's share button unless it is open already. */
	private View panel(Activity screen, int share) {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// A popup is reused only when it is showing and its content belongs to this screen; one
		// that was dismissed, or one from an earlier screen, sends the click to the share button
		// instead.
		if (popup == null || !popup.isShowing() || popup.getContentView().getContext() != screen) {
			screen.findViewById(share).performClick();
			popup = shadowOf(app).getLatestPopupWindow();
		}
		return popup.getContentView();
	}

	/** Opens, on the given tab, the item that shows text, and waits until its screen shows shown. */
	private <T extends Activity> T open(int tab, String text, Class<T> type, String shown) {
		AbBottomTabView bar = (AbBottomTabView) tabs.findViewById(R.id.mBottomTabView);
		bar.setCurrentItem(tab);
		// The pager's child at the tab's index is treated as that tab's page.
		View page = bar.getViewPager().getChildAt(tab);
		// Each poll looks for the text and otherwise scrolls the page's lists by one row; scroll()
		// always returns false, so only finding the text ends the wait.
		assertTrue(text, AppRun.until(() -> find(page, text) != null || scroll(page)));
		// Walks up from the text view: the first ancestor that sits directly in an adapter view is
		// item-clicked, otherwise the first ancestor with a click listener is clicked.
		for (View v = find(page, text); v != null; v = (View) v.getParent()) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				list.performItemClick(v, list.getPositionForView(v), 0);
				break;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
		}
		// Picks up the activity that the tap started, as the given type.
		T screen = AppRun.follow(type);
		assertTrue(shown, AppRun.until(() -> find(screen.getWindow().getDecorView(), shown) != null));
		return screen;
	}

	/** Scrolls each list on the page down by what it shows, as a user's swipe does; says whether one moved. */
	private static boolean scroll(View v) {
		// Only visible lists that are not already at their last row move. For example, with rows
		// 0–5 of 20 showing, the selection becomes row 1.
		if (v instanceof ListView && v.isShown() && ((ListView) v).getLastVisiblePosition() < ((ListView) v).getCount() - 1) {
			((ListView) v).setSelection(((ListView) v).getFirstVisiblePosition() + 1);
		}
		// Recurses so that lists nested anywhere in the page are reached.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			scroll(((ViewGroup) v).getChildAt(i));
		}
		return false;
	}

	private static View find(View v, String text) {
		// Depth-first search; it returns the first visible TextView whose whole text equals the
		// given text.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
