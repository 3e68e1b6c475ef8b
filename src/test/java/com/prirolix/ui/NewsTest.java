/*
 * Robolectric tests that drive the news tab of TabActivity through its channel bar and channel
 * pager, then follow the activities each tap starts: articles, comments, topics and live reports.
 * The helpers at the bottom locate views and are combined by every test. news finds the
 * MainFragment, channelBar and page wait for the bar and a channel's fragment view, channel
 * unwraps the PullDownView list, and titles reads News_listBean titles from its adapter. open,
 * comments and reopen chain these into multi-step navigation. Tests that need a member register a
 * fresh number through newMember and log in with AppRun.login, so one test's favourites, likes and
 * comments cannot show up in another's checks.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.bean.Live_CompereDetailBean;
import com.prirolix.bean.News_listBean;
import com.prirolix.main.MainFragment;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
import com.rendanex.util.PullDownView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Channels and lists, the city channel, articles, comments, topics and live reports. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void aChannelListsItsNewsPagesOnAndOpensEachItemByItsType() throws InterruptedException {
		// The news fragment of a freshly started app; the second bar button selects channel 1,
		// whose list must settle at three titles.
		MainFragment news = news(AppRun.start());
		ViewGroup bar = channelBar(news);
		bar.getChildAt(1).performClick();
		ListView local = channel(news, 1);
		// titles counts only News_listBean items, so header rows and items of other kinds never
		// count towards the three.
		assertTrue(AppRun.until(() -> titles(local).size() == 3));
		assertTrue(titles(local).contains("地铁三号线试运行"));

		bar.getChildAt(0).performClick();
		ListView top = channel(news, 0);
		// Channel 0's first page holds five titles, and a tap on the footer loads the next page,
		// giving eight. After that page the footer text is no longer shown.
		assertTrue(AppRun.until(() -> titles(top).size() == 5));
		View footer = top.findViewById(R.id.pulldown_footer_text);
		more(top);
		assertTrue(AppRun.until(() -> titles(top).size() == 8));
		assertEquals("新区图书馆开馆", titles(top).get(7));
		assertTrue(!AppRun.shown(footer));

		// The recommendation pager sits in channel 0's page, and the title under it follows the
		// current slide, checked here at slides 0 and 2.
		ViewPager slides = (ViewPager) page(news, 0).findViewById(R.id.main_activity_recommend_page);
		TextView slide = (TextView) page(news, 0).findViewById(R.id.main_activity_recommend_title);
		assertTrue(AppRun.until(() -> slides.getAdapter() != null && slides.getAdapter().getCount() == 3));
		assertEquals("聚焦城市更新", slide.getText().toString());
		slides.setCurrentItem(2, false);
		assertEquals("读书节报名开始", slide.getText().toString());
		// shownPage picks the child at the pager's scroll offset. Tapping it must open
		// WebActivity, with the slide's link as the second element of the "url" array extra.
		shownPage(slides).performClick();
		Intent web = AppRun.nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.newsapp.example/event/read", web.getStringArrayExtra("url")[1]);

		// opens and items are parallel arrays: the title at index i, tapped in the list, must
		// start the activity named at opens[i].
		String[] opens = { PicDetail.class.getName(), Live_Deail.class.getName(), ZhuantiActivity.class.getName(),
				LayView1.class.getName() };
		String[] items = { "秋色图集", "城市马拉松直播", "聚焦城市更新", "老旧小区改造启动" };
		for (int i = 0; i < items.length; i++) {
			// The adapter position is the title's index plus one, which skips the single row ahead
			// of the first title. This holds only while no non-title item lies between titles.
			int row = titles(top).indexOf(items[i]) + 1;
			top.performItemClick(null, row, row);
			// The title is passed as the assertion message, so a failure names the item that
			// opened the wrong screen.
			assertEquals(items[i], opens[i], AppRun.nextStarted().getComponent().getClassName());
		}

		// Away far enough that the channel's view goes, and back: its pages show once each. The
		// pager is moved without its scroll, which needs drawing that the host does not do.
		Fragment first = news.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
		ViewPager channels = (ViewPager) news.getView().findViewById(R.id.mViewPager);
		// Moving to channel 2 and waiting until first has no view makes sure channel 0's view was
		// really destroyed before the test returns to it.
		channels.setCurrentItem(2, false);
		assertTrue(AppRun.until(() -> first.getView() == null));
		channels.setCurrentItem(0, false);
		// Coming back builds a new view for channel 0, so its pager is fetched again and the test
		// waits for that pager's adapter.
		ViewPager again = (ViewPager) page(news, 0).findViewById(R.id.main_activity_recommend_page);
		assertTrue(AppRun.until(() -> again.getAdapter() != null));
		// The pause and the extra until round give late work time to finish before the count.
		// Eight titles then means each of the two pages was added to the list only once.
		Thread.sleep(500);
		AppRun.until(() -> true);
		assertEquals(8, titles(channel(news, 0)).size());
	}

	@Test
	@Config(qualifiers = "w700dp-h1000dp-mdpi")
	public void aListExactly700PixelsWideShowsItsTitles() {
		ListView top = channel(news(AppRun.start()), 0);
		assertTrue(AppRun.until(() -> top.getChildCount() > 3 && titles(top).size() == 5));
		int plain = 0;
		for (int i = 0; i < top.getChildCount(); i++) {
			// Children are only the visible rows, so the adapter position is the child index
			// offset by the first visible position.
			Object item = top.getItemAtPosition(top.getFirstVisiblePosition() + i);
			// Only rows whose main_listview_rel1 layout is shown are checked; in those rows the
			// title view must show the bean's subtitle.
			if (item instanceof News_listBean && AppRun.shown(top.getChildAt(i).findViewById(R.id.main_listview_rel1))) {
				TextView title = (TextView) top.getChildAt(i).findViewById(R.id.main_list_title);
				assertEquals(((News_listBean) item).getSubtitle(), title.getText().toString());
				plain++;
			}
		}
		// At least one row must have been checked, otherwise the loop above would pass without
		// testing anything.
		assertTrue(plain > 0);
	}

	@Test
	public void aCityPickedShowsInTheCityChannel() {
		MainFragment news = news(AppRun.start());
		// Before a city is picked, the third channel's page shows the chose_city_tip view, which
		// opens CityListActivity.
		channelBar(news).getChildAt(2).performClick();
		View city = page(news, 2).findViewById(R.id.chose_city_tip);
		assertTrue(AppRun.shown(city));
		city.performClick();
		CityListActivity cities = AppRun.follow(CityListActivity.class);
		ListView areas = (ListView) cities.findViewById(R.id.newcity_list);
		assertTrue(AppRun.until(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 4));
		// Picking row 1 of the four areas must finish the city list.
		areas.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());

		// The tab activity that follows renames the third bar button to the picked city, and that
		// channel's list then loads two titles for it.
		news = news(AppRun.follow(TabActivity.class));
		ViewGroup bar = channelBar(news);
		assertEquals("南城", ((TextView) bar.getChildAt(2)).getText().toString());
		bar.getChildAt(2).performClick();
		ListView list = channel(news, 2);
		assertTrue(AppRun.until(() -> titles(list).size() == 2));
		assertTrue(titles(list).contains("南城夜市开张"));
	}

	@Test
	public void anArticleShowsItsTextAndPicturesAndItsFavouriteNeedsAMember() {
		// open taps the article in channel 0, loading the second page first when the title is not
		// among the first five.
		LayView1 article = (LayView1) open("新区图书馆开馆", LayView1.class);
		TextView title = (TextView) article.findViewById(R.id.lay1_title);
		assertTrue(AppRun.until(() -> "新区图书馆开馆".contentEquals(title.getText())));
		WebView text = (WebView) article.findViewById(R.id.showWV);
		// The article body is loaded as data with a base URL; the shadow keeps the last such call,
		// so its html can be searched.
		String html = shadowOf(text).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("藏书十万册"));

		// Calling onPageFinished by hand runs the client's hook, which must load a URL that
		// mentions imagelistner.openImage.
		shadowOf(text).getWebViewClient().onPageFinished(text, null);
		assertTrue(shadowOf(text).getLastLoadedUrl().contains("imagelistner.openImage"));
		// The first img src in the body is passed to the JavaScript interface at index 0, as the
		// page would. ImagePagerActivity must then get it as the first entry of image_urls.
		Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
		assertTrue(img.find());
		((LayView1.Javascript) shadowOf(text).getJavascriptInterface("imagelistner")).openImage(new String[] { img.group(1) }, 0);
		Intent pictures = AppRun.nextStarted();
		assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(img.group(1), pictures.getStringArrayExtra("image_urls")[0]);

		View favourite = article.findViewById(R.id.lay1_shoucang);
		// As a guest, the favourite button shows the login dialog, and its right button starts
		// Login.
		favourite.performClick();
		assertEquals("请先登录您的账号", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_right).performClick();
		assertEquals(Login.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		// Once a fresh member is logged in, the same tap adds the favourite. The middle button
		// closes the dialog.
		AppRun.login(newMember(), "pw2024");
		favourite.performClick();
		assertTrue(AppRun.until(() -> "已添加收藏".equals(dialogText())));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_middle).performClick();

		// reopen builds a new LayView1 from the same intent and waits until the button's
		// background comes from shoucanged, which shows the favourite was kept. The next tap
		// removes it, and a second reopen waits for the plain drawable.
		LayView1 again = reopen(article, R.drawable.shoucanged);
		again.findViewById(R.id.lay1_shoucang).performClick();
		assertTrue(AppRun.until(() -> "已取消收藏".equals(dialogText())));
		again = reopen(article, R.drawable.shoucang);
		TextView count = (TextView) again.findViewById(R.id.lay1_commentcount_num);
		assertTrue(count.getText().toString().endsWith("条评论"));
		// The comment count opens Pinlun_List with the article's id in the list_id2 extra.
		count.performClick();
		Intent comments = AppRun.nextStarted();
		assertEquals(Pinlun_List.class.getName(), comments.getComponent().getClassName());
		assertEquals("N101", comments.getStringExtra("list_id2"));
	}

	@Test
	public void aCommentSentShowsInTheArticlesListAndCanBeLikedOnce() throws InterruptedException {
		AppRun.login(newMember(), "pw2024");
		Pinlun_List comments = comments();
		// The nanoTime suffix keeps the text unique, so row can only find the comments this test
		// sent.
		String text = "好消息" + System.nanoTime();
		String other = text + "又一条";
		for (String sent : new String[] { other, text }) {
			// The toast is reset before each send, so until waits for this send's toast and not
			// the previous one.
			ShadowToast.reset();
			((EditText) comments.findViewById(R.id.pinlun_list_gopinlun)).setText(sent);
			comments.findViewById(R.id.pinlun_list_go).performClick();
			assertTrue(AppRun.until(() -> "评论审核中，谢谢".equals(ShadowToast.getTextOfLatestToast())));
		}

		// Rebuilding the activity from the same intent loads the comment list again, now holding
		// both comments.
		comments = Robolectric.buildActivity(Pinlun_List.class, comments.getIntent()).setup().get();
		ListView rows = (ListView) comments.findViewById(R.id.pinlun_list_listView);
		View mine = row(rows, text);
		View second = row(rows, other);
		assertEquals("0", likes(mine).toString());
		// Two rows liked one right after the other, both replies in before the list handles them.
		mine.findViewById(R.id.lay2_adaapter_praise).performClick();
		second.findViewById(R.id.lay2_adaapter_praise).performClick();
		// The rows are looked up again inside until, because the list may have rebuilt its row
		// views; each of the two rows must show exactly one like.
		Thread.sleep(1000);
		assertTrue(AppRun.until(() -> "1".contentEquals(likes(row(rows, text))) && "1".contentEquals(likes(row(rows, other)))));

		// A fresh activity shows the like count that was kept, and a second like on the same
		// comment gets the "already liked" toast.
		comments = Robolectric.buildActivity(Pinlun_List.class, comments.getIntent()).setup().get();
		mine = row((ListView) comments.findViewById(R.id.pinlun_list_listView), text);
		assertEquals("1", ((TextView) mine.findViewById(R.id.lay2_adaapter_praise_tv)).getText().toString());
		ShadowToast.reset();
		mine.findViewById(R.id.lay2_adaapter_praise).performClick();
		assertTrue(AppRun.until(() -> "你已经点赞过了".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aGuestIsAskedToLogInAndAnEmptyCommentIsRefusedByTheAppOrTheServer() {
		Pinlun_List comments = comments();
		// comments() runs as a guest, so sending shows the login dialog.
		comments.findViewById(R.id.pinlun_list_go).performClick();
		assertEquals("请先登录您的账号", dialogText());

		AppRun.login(newMember(), "pw2024");
		comments.findViewById(R.id.pinlun_list_go).performClick();
		// An empty box is refused at once with a toast, so no waiting is needed. Three spaces pass
		// that check, and the failure toast that follows the server's reply is awaited with until.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) comments.findViewById(R.id.pinlun_list_gopinlun)).setText("   ");
		comments.findViewById(R.id.pinlun_list_go).performClick();
		assertTrue(AppRun.until(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pinLunAndLayView2OpenedByIntentSendAndListComments() {
		Application app = RuntimeEnvironment.getApplication();
		AppRun.login(newMember(), "pw2024");
		String text = "菜价稳了" + System.nanoTime();
		// PinLun is built directly with the title, article id and type extras. A successful send
		// finishes it.
		PinLun send = Robolectric.buildActivity(PinLun.class, new Intent(app, PinLun.class)
				.putExtra("title_name", "菜市场升级改造完成").putExtra("list_id2", "109").putExtra("type", "1")).setup().get();
		((EditText) send.findViewById(R.id.pinlun_et)).setText(text);
		send.findViewById(R.id.pinlun_btn).performClick();
		assertTrue(AppRun.until(send::isFinishing));

		// LayView2 is built with no extras, so the article ids it lists comments for are first
		// written into the "jsnews" preferences. commit writes them before the activity is
		// created.
		app.getSharedPreferences("jsnews", 0).edit().putString("list_id", "N109").putString("list_id2", "109").commit();
		LayView2 list = Robolectric.buildActivity(LayView2.class).setup().get();
		// row asserts that the comment sent through PinLun is listed.
		row((ListView) list.findViewById(R.id.lay2_listView), text);
		String second = text + "再评";
		((EditText) list.findViewById(R.id.lay2_gopinlun)).setText(second);
		list.findViewById(R.id.lay2_go).performClick();
		assertTrue(AppRun.until(() -> "评论审核中，谢谢".equals(ShadowToast.getTextOfLatestToast())));
		// A fresh LayView2 loads the list again, so the second comment must appear in it.
		list = Robolectric.buildActivity(LayView2.class).setup().get();
		row((ListView) list.findViewById(R.id.lay2_listView), second);
	}

	@Test
	public void aTopicShowsItsPartsAndTheirNews() {
		// The topic is opened from channel 0. The test checks its title, its intro text, a grid of
		// two parts and an expandable list of two groups with group 1 expanded.
		ZhuantiActivity topic = (ZhuantiActivity) open("聚焦城市更新", ZhuantiActivity.class);
		TextView title = (TextView) topic.findViewById(R.id.zhuanti_info_title);
		assertTrue(AppRun.until(() -> "聚焦城市更新".contentEquals(title.getText())));
		assertTrue(((TextView) topic.findViewById(R.id.zhuanti_title)).getText().toString().contains("老城区改造全程追踪。"));
		GridView parts = (GridView) topic.findViewById(R.id.zhuanti_gridview);
		assertEquals(2, parts.getAdapter().getCount());
		ExpandableListView groups = (ExpandableListView) topic.findViewById(R.id.zhuanti_lv);
		assertTrue(AppRun.until(() -> groups.getExpandableListAdapter().getGroupCount() == 2));
		assertTrue(groups.isGroupExpanded(1));
		// getChildView builds the first child row of group 1 straight from the adapter, instead of
		// searching the list's children. Tapping it opens LayView1 with that item's list_id.
		View piece = groups.getExpandableListAdapter().getChildView(1, 0, true, null, groups);
		assertEquals("评论：留住烟火气", ((TextView) piece.findViewById(R.id.main_list_title)).getText().toString());
		piece.performClick();
		Intent article = AppRun.nextStarted();
		assertEquals(LayView1.class.getName(), article.getComponent().getClassName());
		assertEquals("N108", article.getStringExtra("list_id"));
	}

	@Test
	public void aLiveReportListsItsEntriesNewestFirstAndPagesOn() {
		Live_Deail live = (Live_Deail) open("城市马拉松直播", Live_Deail.class);
		TextView name = (TextView) live.findViewById(R.id.live_name);
		ListView entries = (ListView) live.findViewById(R.id.live_listView);
		// rows excludes header and footer views, so the list must hold five entries once the
		// report's name is shown.
		assertTrue(AppRun.until(() -> "城市马拉松直播".contentEquals(name.getText()) && rows(entries) == 5));
		// The update count stays over the shown list for 3 s, without holding the screen up.
		View count = live.findViewById(R.id.live_num);
		assertTrue(AppRun.shown(count));
		// idleFor moves the main looper's clock on by three seconds and runs the tasks that fall
		// due, after which the update count must be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(AppRun.shown(count));
		// Position 0 is taken by the list header, so position 1 is the first entry, which must be
		// the newest one.
		Live_CompereDetailBean newest = (Live_CompereDetailBean) entries.getAdapter().getItem(1);
		assertEquals("全程冠军诞生。", newest.getContent());
		// Each footer tap loads another page: 5, then 10, then 12 entries, after which the
		// footer's "no more" view is visible.
		live.findViewById(R.id.zlistview_footer_content).performClick();
		assertTrue(AppRun.until(() -> rows(entries) == 10));
		live.findViewById(R.id.zlistview_footer_content).performClick();
		assertTrue(AppRun.until(() -> rows(entries) == 12));
		assertEquals(View.VISIBLE, live.findViewById(R.id.zlistview_footer_nomore).getVisibility());
		// onRefresh starts again from page 1, and the footer then pages on as before.
		live.onRefresh(); // pulled down: page 1 again, and more pages after it
		assertTrue(AppRun.until(() -> rows(entries) == 5));
		live.findViewById(R.id.zlistview_footer_content).performClick();
		assertTrue(AppRun.until(() -> rows(entries) == 10));

		// The row at position 5 is built straight from the adapter. Tapping its first picture
		// opens ImagePagerActivity with that picture's URL first.
		View row = entries.getAdapter().getView(5, null, entries);
		ViewGroup pictures = (ViewGroup) row.findViewById(R.id.live_detail_adapter_image);
		pictures.getChildAt(0).performClick();
		Intent viewer = AppRun.nextStarted();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("http://api.paper.example:41001/img/run1.png", viewer.getStringArrayExtra("image_urls")[0]);
	}

	/** The article opened again, once its favourite shows the picture given. */
	static LayView1 reopen(LayView1 article, int favourite) {
		// A new activity loaded from the same intent, so the button's state comes from what the
		// server kept, not from the old screen.
		LayView1 again = Robolectric.buildActivity(LayView1.class, article.getIntent()).setup().get();
		View v = again.findViewById(R.id.lay1_shoucang);
		assertTrue(AppRun.until(() -> v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == favourite));
		return again;
	}

	/** Opens an item of the first channel by its title, as a tap does. */
	static Activity open(String item, Class<? extends Activity> type) {
		// Waits for the first page of five titles and loads the second page only when the item is
		// not among them; the tapped position is the title's index plus one.
		ListView top = channel(news(AppRun.start()), 0);
		assertTrue(AppRun.until(() -> titles(top).size() == 5));
		if (!titles(top).contains(item)) {
			more(top);
		}
		assertTrue(AppRun.until(() -> titles(top).contains(item)));
		int row = titles(top).indexOf(item) + 1;
		top.performItemClick(null, row, row);
		return AppRun.follow(type);
	}

	static int rows(ListView list) {
		// Data rows only: the adapter count minus header and footer views, or 0 before any adapter
		// is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The comments of an article, reached through the article's comment count. */
	static Pinlun_List comments() {
		LayView1 article = (LayView1) open("市政府召开常务会议", LayView1.class);
		TextView count = (TextView) article.findViewById(R.id.lay1_commentcount_num);
		// The suffix appears once the count has loaded; tapping earlier might not start the
		// comment list.
		assertTrue(AppRun.until(() -> count.getText().toString().endsWith("条评论")));
		count.performClick();
		return AppRun.follow(Pinlun_List.class);
	}

	/** The row of a comment list that shows the text. */
	static View row(ListView list, String text) {
		// A one-element array lets the lambda store the match. When several visible children
		// match, the last one wins. Only rows currently shown are searched, and the text is the
		// failure message.
		View[] row = new View[1];
		AppRun.until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(R.id.lay2_adapter_bg);
				if (t != null && text.contentEquals(t.getText())) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		assertNotNull(text, row[0]);
		return row[0];
	}

	static CharSequence likes(View row) {
		// The like count label inside a comment row.
		return ((TextView) row.findViewById(R.id.lay2_adaapter_praise_tv)).getText();
	}

	/** Registers a member with a number of its own (password pw2024), as Regin does; gives the number. */
	static String newMember() {
		Application app = RuntimeEnvironment.getApplication();
		// "139" followed by the last eight digits of nanoTime in microseconds, zero-padded. For
		// example, nanoTime 1,234,567,890,123,456 becomes 1,234,567,890,123, then 67,890,123,
		// giving "13967890123".
		String mobile = String.format("139%08d", (System.nanoTime() / 1000) % 100000000);
		// The verification code is the second comma-separated field of getVcode's reply; a reply
		// without a comma throws ArrayIndexOutOfBoundsException.
		String code = WebServiceIml.getVcode(app, mobile, "1").split(",")[1];
		WebServiceIml.regin(app, mobile, "pw2024", code);
		return mobile;
	}

	static void more(ListView list) {
		((View) list.findViewById(R.id.pulldown_footer_text).getParent()).performClick();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog was made or the latest one has closed; otherwise the text of its
		// tv_dialog_info view.
		return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tv_dialog_info)).getText().toString();
	}

	static MainFragment news(TabActivity tabs) {
		// The first MainFragment among the tab activity's fragments; with none, the test fails
		// with "no news tab".
		for (Fragment f : tabs.getFragmentManager().getFragments()) {
			if (f instanceof MainFragment) {
				return (MainFragment) f;
			}
		}
		throw new AssertionError("no news tab");
	}

	/** The channel bar, once it is filled. */
	static ViewGroup channelBar(MainFragment news) {
		ViewGroup bar = (ViewGroup) news.getView().findViewById(R.id.mRadioGroup_content);
		// The tests use bar index 2, so the wait is for more than two buttons.
		assertTrue(AppRun.until(() -> bar.getChildCount() > 2));
		return bar;
	}

	static View page(MainFragment news, int i) {
		Fragment[] f = new Fragment[1];
		// The fragment is looked up again on each try, because the pager may create it or replace
		// its view between tries.
		AppRun.until(() -> (f[0] = news.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i)) != null
				&& f[0].getView() != null);
		return f[0].getView();
	}

	static ListView channel(MainFragment news, int i) {
		// The ListView inside the channel's PullDownView.
		return ((PullDownView) page(news, i).findViewById(R.id.listView)).getListView();
	}

	/** The page a pager shows now. */
	static View shownPage(ViewPager pager) {
		// The shown page is the child whose left edge equals the scroll offset; for example, width
		// 480 and scrollX 960 match the child at left 960. Width 0 means no layout yet, when every
		// left would be 0, so nothing matches.
		View[] v = new View[1];
		AppRun.until(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
					v[0] = pager.getChildAt(i);
				}
			}
			return v[0] != null;
		});
		return v[0];
	}

	static List<String> titles(ListView list) {
		// Items that are not News_listBean are skipped. Before an adapter is set, the list is
		// empty.
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof News_listBean) {
				out.add(((News_listBean) a.getItem(i)).getTitle());
			}
		}
		return out;
	}
}
