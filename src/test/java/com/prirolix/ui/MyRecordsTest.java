/*
 * Robolectric tests for the member's own record screens reached from the me tab, and for the push
 * service's notices. Most tests register a fresh member with register(), seed that member's data
 * through the same WebServiceIml calls the app makes, then reach the screen with openFromMe().
 * openFromMe() starts the app, moves the bottom bar to its fifth item, waits for the member's name
 * and clicks one entry. List checks go through rows(), which joins the text of every TextView in
 * every adapter row into one '|'-separated string, so each check is a substring test. The order
 * helpers book, openWaitingOrder and cancel are called in that order by both order tests.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.main.EventInfoActivity;
import com.prirolix.main.MyEventActivity;
import com.prirolix.main.MyEventListActivity;
import com.prirolix.main.MyIntegralActivity;
import com.prirolix.main.MyOrderActivity;
import com.prirolix.main.OrderInfoActivity;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.service.AlarmService;
import com.prirolix.service.UserInfo;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.webservice.WebServiceIml;
import com.rendanex.util.PullDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The member's own records reached from the me tab, and push notices. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {
	/**
	 * The context every web service call and preference read in these tests is given.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void favouritesListTheMembersOwnAndALongPressDeletes() {
		String uid = register();
		// The last argument sorts each favourite into a tab: the item sent with "1" is checked
		// under lay1, the one sent with "3" under lay3.
		WebServiceIml.collection_submit(uid, "N103", "全市新增五条公交线路", "1", app);
		WebServiceIml.collection_submit(uid, "P1003", "广场舞比赛", "3", app);
		ShouCang sc = openFromMe(R.id.me_marknum, ShouCang.class);
		ListView news = lay(sc, "lay1", R.id.shoucang_lay1_listview);
		assertTrue(AppRun.until(() -> rows(news).contains("全市新增五条公交线路")));
		// A title this member never saved must be absent, so the list holds only this member's
		// favourites.
		assertFalse(rows(news).contains("地铁三号线试运行"));
		// Switches ShouCang to its third tab so lay3 loads its list.
		sc.findViewById(R.id.shoucang_text3).performClick();
		ListView posts = lay(sc, "lay3", R.id.shoucang_lay3_listview);
		assertTrue(AppRun.until(() -> rows(posts).contains("广场舞比赛")));

		// The listener is called directly, so the view argument is null; position 1 picks the
		// saved news row.
		news.getOnItemLongClickListener().onItemLongClick(news, null, 1, 0);
		// Confirms the delete dialog that the long press opens.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		View nodata = sc.manager.getActivity("lay1").findViewById(R.id.shoucang_lay1_nodata);
		// The only news favourite is gone, so lay1 falls back to its empty view.
		assertTrue(AppRun.until(() -> nodata.getVisibility() == View.VISIBLE));
		assertFalse(rows(news).contains("全市新增五条公交线路"));
	}

	@Test
	public void myCommentsListTheMembersOwn() {
		String uid = register();
		// Offline the member's figures never come; the count still opens the list under the saved name.
		ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so it can be restored once the offline check is done and the later calls reach the
		// server again.
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network the app sees itself as offline.
		shadowOf(net).setActiveNetworkInfo(null);
		TabActivity offline = AppRun.start();
		((AbBottomTabView) offline.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
		offline.findViewById(R.id.me_commnum).performClick();
		// The started intent's name must equal the nickname saved under "jsnews"; the "?" default
		// makes the check fail if no nickname was saved.
		assertEquals(app.getSharedPreferences("jsnews", 0).getString("nickname", "?"), AppRun.nextStarted().getStringExtra("name"));
		shadowOf(net).setActiveNetworkInfo(online);
		// The nanoTime suffix makes the comment unique, so it cannot match a comment left by
		// another run.
		String text = "公交线路评论" + System.nanoTime();
		WebServiceIml.comment_submit(app, uid, "103", text, "1");
		MyPinglun mine = openFromMe(R.id.me_commnum, MyPinglun.class);
		ListView list = ((PullDownView) mine.findViewById(R.id.lv_mypinglun)).getListView();
		assertTrue(AppRun.until(() -> rows(list).contains(text)));
		// Each comment row also carries the title of the article it was left on, after this
		// prefix.
		assertTrue(rows(list).contains("原文： 全市新增五条公交线路"));
		// The adapter holds two items besides the comments, so subtracting two leaves exactly the
		// one comment sent.
		assertEquals(1, list.getAdapter().getCount() - 2);
	}

	@Test
	public void aNoticeOpenedIsNoLongerUnread() {
		// A fixed account that already has notices, not a freshly registered one.
		AppRun.login("13800000002", "abcdef");
		MyNotice notices = openFromMe(R.id.me_msgnum, MyNotice.class);
		ListView list = (ListView) notices.findViewById(R.id.mynotice_lv);
		assertTrue(AppRun.until(() -> rows(list).contains("欢迎注册")));
		list.performItemClick(null, 0, 0);
		MyNotice_detail detail = AppRun.follow(MyNotice_detail.class);
		assertEquals("欢迎加入，完善资料可得积分。",
				((TextView) detail.findViewById(R.id.mynoticeadapter_detail_content)).getText().toString());
		// Opening the detail must be what clears the notice: the server's list for this member and
		// filter comes back empty.
		assertTrue(AppRun.until(() -> WebServiceIml.Mynotice(app, "U1002", "2", "1").isEmpty()));

		// A fresh notice screen finds nothing left under its starting filter and shows its empty
		// view.
		notices = Robolectric.buildActivity(MyNotice.class).setup().get();
		View nodata = notices.findViewById(R.id.mynotice_nodata);
		assertTrue(AppRun.until(() -> nodata.getVisibility() == View.VISIBLE));
		// The all filter still lists the notice just read.
		notices.findViewById(R.id.mynotice_all).performClick();
		ListView all = (ListView) notices.findViewById(R.id.mynotice_lv);
		assertTrue(AppRun.until(() -> rows(all).contains("欢迎注册")));
		assertFalse(rows(all).contains("预约成功"));
	}

	@Test
	public void anArticleOrPictureSetOpenedShowsInReadingHistoryAndOpensAgain() {
		String uid = register();
		// Opening the article screen with these extras is enough to record a read for the
		// logged-in member.
		Robolectric.buildActivity(LayView1.class, new Intent(app, LayView1.class).putExtra("list_id", "N107")
				.putExtra("list_id2", "107").putExtra("title_name", "老旧小区改造启动")).setup();
		// The read list is null until the server has at least one entry for the member.
		assertTrue(AppRun.until(() -> WebServiceIml.news_listOwnRead(app, uid, 1, 320).getNews_listBean() != null));
		NewsTest.open("秋色图集", PicDetail.class);
		// The picture set makes the second entry.
		assertTrue(AppRun.until(() -> WebServiceIml.news_listOwnRead(app, uid, 1, 320).getNews_listBean().size() == 2));
		Readed readed = openFromMe(R.id.me_readnum, Readed.class);
		ListView list = ((PullDownView) readed.findViewById(R.id.readed_listview)).getListView();
		assertTrue(AppRun.until(() -> rows(list).contains("老旧小区改造启动") && rows(list).contains("秋色图集")));
		assertFalse(rows(list).contains("新区图书馆开馆"));
		list.performItemClick(null, 1, 1); // the newest, the picture set
		Intent again = AppRun.nextStarted();
		assertEquals(PicDetail.class.getName(), again.getComponent().getClassName());
		// The intent that reopens the set carries the set's id.
		assertEquals("201", again.getStringExtra("id"));
	}

	@Test
	public void anOrderCancelledMovesToTheCancelledList() {
		String uid = register();
		// Keeps the booked "date hour" text, which the order rows show after the store name.
		String when = book(uid);
		MyOrderActivity orders = openFromMe(R.id.my_yuyue, MyOrderActivity.class);
		// rows() gives the store name, a '|', then the booked time, so the store name and when
		// joined by '|' match one row.
		Intent open = openWaitingOrder(orders, "湘味小馆|" + when);
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, open).setup().get();
		TextView state = (TextView) info.findViewById(R.id.order_info_state);
		assertTrue(AppRun.until(() -> "未到店".contentEquals(state.getText())));
		cancel(info, "预约已取消");
		// Robolectric does not hand the result back to the list screen on its own; passing it in
		// makes the list reload.
		shadowOf(orders).receiveResult(open, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());

		// The only waiting order is gone, so the waiting list shows its no-data hint.
		View none = orders.findViewById(R.id.hint_no_data);
		assertTrue(AppRun.until(() -> none.getVisibility() == View.VISIBLE));
		orders.findViewById(R.id.my_order_switch_cancle).performClick();
		assertTrue(AppRun.until(() -> rows(orders.findViewById(R.id.cancle_order_fragment_list)).contains("湘味小馆|" + when)));
	}

	@Test
	public void pointsShowTheMembersGainsAndAllEntries() {
		AppRun.login("13800000002", "abcdef");
		MyIntegralActivity points = openFromMe(R.id.my_jifen, MyIntegralActivity.class);
		// The trailing separator ties the match to the end of one view's text.
		assertTrue(AppRun.until(() -> rows(points.findViewById(R.id.my_integral_revenue_fragment_list)).contains("新用户注册|")));
		// An entry from the all list must not appear among the gains.
		assertFalse(rows(points.findViewById(R.id.my_integral_revenue_fragment_list)).contains("兑换咖啡券"));
		points.findViewById(R.id.my_integral_switch_all).performClick();
		assertTrue(AppRun.until(() -> rows(points.findViewById(R.id.my_integral_all_fragment_list)).contains("兑换咖啡券|")));
		String all = rows(points.findViewById(R.id.my_integral_all_fragment_list));
		// Some view's whole text is "-", and the entry named here is absent; the full string is
		// the failure message.
		assertTrue(all, all.contains("|-|") && !all.contains("每日签到"));
	}

	@Test
	public void anActivitySignedUpForShowsWithItsRegistration() {
		String uid = register();
		// The last argument is the gender sent; with 1 the registration screen later shows the
		// label asserted at the end.
		WebServiceIml.FW_ActivityRegisterSubmit(app, uid, "A001", "王五", "13911112222", 1);
		MyEventListActivity events = openFromMe(R.id.my_huodong, MyEventListActivity.class);
		ListView list = (ListView) events.findViewById(R.id.my_event_list_view);
		// The row shows the event's name, time and review state, each view's text followed by '|'.
		assertTrue(AppRun.until(() -> rows(list).contains("老街茶社品茶会|2024-06-01 14:00|审核中")));
		assertFalse(rows(list).contains("面馆试吃"));
		// Position 1 opens the first event row.
		list.performItemClick(null, 1, 0);
		MyEventActivity event = AppRun.follow(MyEventActivity.class);
		Button state = (Button) event.findViewById(R.id.my_event_state_button);
		assertTrue(AppRun.until(() -> "审核中".contentEquals(state.getText())));
		state.performClick();
		EventInfoActivity info = AppRun.follow(EventInfoActivity.class);
		TextView phone = (TextView) info.findViewById(R.id.event_phone_number_id);
		assertTrue(AppRun.until(() -> "13911112222".contentEquals(phone.getText())));
		assertEquals("男", ((TextView) info.findViewById(R.id.event_gender_id)).getText().toString());
	}

	@Test
	public void withPushOnTheServicePostsEachNewNoticeThatOpensItsPage() {
		String uid = register();
		// Push has to be on both on the server side and in the app's saved user settings.
		WebServiceIml.SetDeviceOpenStatus(uid, "1", app);
		new UserInfo(app).setPushMsg(true);
		// A device id per member, set before the app starts.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("dev" + uid);
		AppRun.start();
		// Starting the app only asks for the service; the test builds it from that intent and runs
		// one command itself.
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
		ShadowNotificationManager shown = shadowOf(app.getSystemService(NotificationManager.class));
		// Notices are posted under tags "jsnews" plus an index with the icon as id; the one at
		// index 1 appearing means both are posted.
		assertTrue(AppRun.until(() -> shown.getNotification("jsnews1", R.drawable.icon1) != null));
		new UserInfo(app).setPushMsg(false);
		Notification first = shown.getNotification("jsnews0", R.drawable.icon1);
		assertEquals("地铁三号线试运行", shadowOf(first).getContentTitle());
		// The pending intent's saved intent is what tapping the notice would start.
		Intent open = shadowOf(first.contentIntent).getSavedIntent();
		WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
		assertEquals("http://www.newsapp.example/news/102", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		Intent second = shadowOf(shown.getNotification("jsnews1", R.drawable.icon1).contentIntent).getSavedIntent();
		// The second notice opens the welcome screen rather than a web page.
		assertEquals(Welcome_Activity.class.getName(), second.getComponent().getClassName());
	}

	@Test
	public void favouritePictureSetsComePageByPage() {
		String uid = register();
		// Eleven picture sets saved, more than the first page lists.
		String[] sets = { "T301", "T302", "T201", "T304", "T305", "T306", "T307", "T308", "T309", "T310", "T311" };
		for (String no : sets) {
			WebServiceIml.collection_submit(uid, no, "", "2", app);
		}
		ShouCang sc = openFromMe(R.id.me_marknum, ShouCang.class);
		sc.findViewById(R.id.shoucang_text2).performClick();
		ListView list = lay(sc, "lay2", R.id.shoucang_lay2_listView);
		// The first page gives twelve adapter items; loading the next page adds one more.
		assertTrue(AppRun.until(() -> list.getAdapter().getCount() == 12));
		((View) list.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
		assertTrue(AppRun.until(() -> list.getAdapter().getCount() == 13));
		assertTrue(rows(list).contains("江畔晨雾") && rows(list).contains("雨中公园"));
	}

	@Test
	public void aMemberWithoutCommentsIsToldSo() {
		register();
		MyPinglun mine = openFromMe(R.id.me_commnum, MyPinglun.class);
		assertTrue(AppRun.until(() -> "暂时还没有新的评论。".equals(ShadowToast.getTextOfLatestToast())));
		// With no comments the list stays hidden and only the message shows.
		assertFalse(mine.findViewById(R.id.lv_mypinglun).isShown());
	}

	@Test
	public void aCancelTheServerRefusesShowsItsMessageAndLeavesTheList() {
		book(register());
		Intent open = openWaitingOrder(openFromMe(R.id.my_yuyue, MyOrderActivity.class), "湘味小馆");
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, open).setup().get();
		// Cancels the order on the server first, so the screen's own cancel is refused.
		WebServiceIml.FW_OrderCancle(app, open.getIntExtra("orderId", 0));
		cancel(info, "该预约已取消，不能取消");
		// No result is set, so the order list is left as it was.
		assertEquals(null, shadowOf(info).getResultIntent());

		// An order the server does not give closes the loading dialog with a message.
		Robolectric.buildActivity(OrderInfoActivity.class, new Intent(open).putExtra("orderId", 999999)).setup();
		assertTrue(AppRun.until(() -> "获取预约信息失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A new member registered through the app's own calls; logged in through the Login screen. */
	private String register() {
		// "139" plus eight zero-padded digits of nanoTime modulo 100000000: a nanoTime ending in
		// 12345 gives "13900012345", a fresh number for each run.
		String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
		// The code answer is split on commas and its second field taken as the verification code.
		String code = WebServiceIml.getVcode(app, mobile, "1").split(",")[1];
		// The password is "pw" plus that code; the account the registration answers is the member
		// id returned.
		String uid = WebServiceIml.regin(app, mobile, "pw" + code, code).getAccount();
		AppRun.login(mobile, "pw" + code);
		return uid;
	}

	/** Books the first free hour at a store through the app's own calls; answers its date and hour. */
	private String book(String uid) {
		// The first date store S01 offers, then the first hour offered on that date.
		String date = WebServiceIml.FW_AppointmentDateMaster(app, "S01").get(0).getValue();
		String hour = WebServiceIml.FW_AppointmentHourMaster(app, "S01", date).get(0).getValue();
		WebServiceIml.FW_SubmitAppoinment(app, 0, 1, date, hour, 2, "", "张三", "13911112222", "", "", 0, "S01", uid);
		// Joined by a space, the form the order list rows show.
		return date + " " + hour;
	}

	/** Clicks the first waiting order once the list shows it; answers the intent it started. */
	private static Intent openWaitingOrder(MyOrderActivity orders, String shown) {
		// Waits for the waiting-orders list to contain the given text before clicking.
		assertTrue(AppRun.until(() -> rows(orders.findViewById(R.id.no_goto_order_fragment_list)).contains(shown)));
		((ListView) orders.findViewById(R.id.no_goto_order_fragment_list)).performItemClick(null, 1, 0);
		// The detail is started for a result, so the caller can pass that result back.
		return shadowOf(orders).getNextStartedActivityForResult().intent;
	}

	/** Cancels the order shown and confirms; the screen closes with the server's message. */
	private static void cancel(OrderInfoActivity info, String message) {
		// The cancel button opens a confirm dialog whose right button sends the cancel.
		info.findViewById(R.id.order_info_cancle_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_right).performClick();
		// The screen finishes whether the server accepts or refuses; the toast then tells which.
		assertTrue(AppRun.until(info::isFinishing));
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Starts the app, opens the me tab and clicks one of its entries. */
	private <T extends Activity> T openFromMe(int id, Class<T> type) {
		// A new app start each call, so every screen opens with the current login.
		TabActivity tabs = AppRun.start();
		((AbBottomTabView) tabs.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
		TextView name = (TextView) tabs.findViewById(R.id.me_name);
		// The member's name filling in shows the me tab has loaded the member before an entry is
		// clicked.
		assertTrue(AppRun.until(() -> name.getText().length() > 0));
		tabs.findViewById(id).performClick();
		return AppRun.follow(type);
	}

	/**
	 * ShouCang hosts each tab as its own activity in its manager, looked up by the tab's name.
	 */
	private static ListView lay(ShouCang sc, String tab, int id) {
		return ((PullDownView) sc.manager.getActivity(tab).findViewById(id)).getListView();
	}

	/** The texts of every row the list's adapter makes. */
	static String rows(View view) {
		ListView list = (ListView) view;
		StringBuilder b = new StringBuilder();
		// A missing list or adapter gives an empty string instead of failing.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// getView with no view to reuse builds every row fresh, so rows scrolled out of sight
			// are read too.
			texts(list.getAdapter().getView(i, null, list), b);
		}
		return b.toString();
	}

	/**
	 * Depth-first and in child order; a row holding "A" then "B" adds "A|B|". Buttons and
	 * EditTexts count, being TextViews.
	 */
	static void texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), b);
		}
	}
}
