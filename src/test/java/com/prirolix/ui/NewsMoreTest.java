/*
 * Robolectric tests for the news tab's week list, weather and air, search, carousel, article page
 * and picture viewer. Each test starts the app and reaches its screen from the first page of the
 * bottom bar's pager, mostly by what a view shows rather than by row ids. find() walks the view
 * tree for a shown TextView with exactly the given text; tap() climbs from it to the first
 * ancestor with a click listener, or to its row in an AdapterView, and clicks that. current()
 * picks the pager child laid out at the pager's scroll position, for carousels and the picture
 * viewer.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.main.PagesFragment;
import com.prirolix.main.R;
import com.prirolix.view.AbBottomTabView;
import com.rendanex.util.PullDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The week's news, weather and air, search, the web page and the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class NewsMoreTest {

	@Test
	public void weekListGroupsTheNewsByDayAndOpensAPictureSet() {
		Yaowen week = week();
		View root = week.getWindow().getDecorView();
		assertTrue(AppRun.until(() -> find(root, "市政府召开常务会议") != null));
		// The day heading is this timestamp formatted as month and day in the default time zone.
		assertNotNull(find(root, new SimpleDateFormat("MM月dd日").format(new Date(1700400000000L))));
		tap(find(root, "图集：满城秋色"));
		Intent open = AppRun.nextStarted();
		assertEquals(PicDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("201", open.getStringExtra("id"));
	}

	@Test
	public void weatherShowsTheAirAndItsGridOpensTheAboutPages() {
		Weather weather = weather();
		View root = weather.getWindow().getDecorView();
		assertTrue(AppRun.until(() -> find(root, "南城") != null));
		assertEquals("78", text(weather, R.id.tv_AQI));
		assertEquals("良", text(weather, R.id.tv_Pollution));
		// A grid entry that only answers with a toast.
		tap(find(root, "夜间"));
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		tap(find(root, "关于金山"));
		PagesFragment about = AppRun.follow(PagesFragment.class);
		ImageView last = (ImageView) about.findViewById(R.id.page_image9);
		assertTrue(AppRun.until(() -> last.getDrawable() != null));
		// Opening the about pages finishes the weather screen.
		assertTrue(weather.isFinishing());
	}

	@Test
	public void searchListsWhatMatchesOpensItByItsKindAndANewSearchWithoutMatchShowsNone() {
		Search search = search();
		View root = search.getWindow().getDecorView();
		EditText words = (EditText) search.findViewById(R.id.seach_et);
		// An empty keyword only brings a toast and no search.
		words.setText("");
		search.findViewById(R.id.seach_btn).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

		words.setText("图集");
		search.findViewById(R.id.seach_btn).performClick();
		assertTrue(AppRun.until(() -> find(root, "图集：满城秋色") != null));
		tap(find(root, "图集：满城秋色"));
		Intent open = AppRun.nextStarted();
		assertEquals(PicDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("201", open.getStringExtra("id"));

		// Clears the screen before the next search.
		search.findViewById(R.id.seach_canel).performClick();
		words.setText("聚焦");
		search.findViewById(R.id.seach_btn).performClick();
		assertTrue(AppRun.until(() -> find(root, "专题：聚焦城市更新") != null));
		tap(find(root, "专题：聚焦城市更新"));
		assertEquals(ZhuantiActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		// The hot-word grid still holds its five words after a search.
		assertEquals(5, ((GridView) search.findViewById(R.id.seach_hotword_gridview)).getAdapter().getCount());

		search.findViewById(R.id.seach_canel).performClick();
		words.setText("火星");
		search.findViewById(R.id.seach_btn).performClick();
		assertTrue(AppRun.until(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
		// A search with no match also removes the earlier results.
		assertNull(find(root, "专题：聚焦城市更新"));

		words.setText("市");
		search.findViewById(R.id.seach_btn).performClick();
		ListView found = ((PullDownView) search.findViewById(R.id.seach_listview)).getListView();
		// Header and footer views are subtracted, leaving the seven items that match.
		assertTrue(AppRun.until(() -> found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount() == 7));
	}

	@Test
	public void aHotWordSearchesForItself() {
		Search search = search();
		View root = search.getWindow().getDecorView();
		assertTrue(AppRun.until(() -> find(root, "夜市") != null));
		tap(find(root, "夜市"));
		assertTrue(AppRun.until(() -> find(root, "南城夜市开张") != null));
		assertEquals("夜市", text(search, R.id.seach_et));
	}

	@Test
	public void searchScreensNothingStartsOpenByTheirIntent() {
		// The screen builds without any extras in its intent.
		assertNotNull(Robolectric.buildActivity(SearchNews.class).setup().get().findViewById(R.id.lv_search));
		ImportantNews important = Robolectric.buildActivity(ImportantNews.class).setup().get();
		important.findViewById(R.id.yaowen_back).performClick();
		assertTrue(important.isFinishing());
	}

	@Test
	public void aCarouselLinkOpensInTheWebPage() {
		// The news tab's current channel page, which holds the carousel.
		View channel = current((ViewPager) newsTab().findViewById(R.id.mViewPager));
		ViewPager slides = (ViewPager) channel.findViewById(R.id.main_activity_recommend_page);
		TextView title = (TextView) channel.findViewById(R.id.main_activity_recommend_title);
		assertTrue(AppRun.until(() -> slides.getAdapter() != null));
		// Steps through the slides until the wanted title shows; it stops at the last slide either
		// way.
		for (int i = 0; i < slides.getAdapter().getCount() && !"读书节报名开始".contentEquals(title.getText()); i++) {
			slides.setCurrentItem(i, false);
		}
		current(slides).performClick();
		WebActivity web = AppRun.follow(WebActivity.class);
		assertEquals("http://www.newsapp.example/event/read",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void thePictureViewerStartsAtTheTappedPictureAndSwipes() {
		Yaowen week = week();
		View root = week.getWindow().getDecorView();
		assertTrue(AppRun.until(() -> find(root, "新增五条公交线路") != null));
		tap(find(root, "新增五条公交线路"));
		LayView1 article = AppRun.follow(LayView1.class);
		WebView page = (WebView) article.findViewById(R.id.showWV);
		// The article registers this interface once its page has loaded.
		assertTrue(AppRun.until(() -> shadowOf(page).getJavascriptInterface("imagelistner") != null));
		// What the page's script hands over when its second picture is tapped: every picture, and that index.
		List<String> pictures = new ArrayList<String>();
		// The picture URLs are read from the HTML the article loaded, the same list the page's
		// script would pass.
		Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
		while (img.find()) {
			pictures.add(img.group(1));
		}
		((LayView1.Javascript) shadowOf(page).getJavascriptInterface("imagelistner")).openImage(pictures.toArray(new String[0]), 1);
		ImagePagerActivity viewer = AppRun.follow(ImagePagerActivity.class);
		assertEquals("2/3", text(viewer, R.id.indicator));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		// Index 2 is the last picture, so the indicator reads "3/3".
		pager.setCurrentItem(2, false);
		assertEquals("3/3", text(viewer, R.id.indicator));
		View shown = current(pager);
		// The picture has loaded once its drawable is set and the loading view is gone.
		assertTrue(AppRun.until(() -> ((ImageView) shown.findViewById(R.id.image)).getDrawable() != null
				&& shown.findViewById(R.id.loading).getVisibility() == View.GONE));
	}

	private static Yaowen week() {
		newsTab().findViewById(R.id.tab_yaowen).performClick();
		return AppRun.follow(Yaowen.class);
	}

	private static Weather weather() {
		newsTab().findViewById(R.id.tab_weather).performClick();
		return AppRun.follow(Weather.class);
	}

	private static Search search() {
		// Search is reached from the weather screen's search text.
		tap(find(weather().getWindow().getDecorView(), "搜索"));
		return AppRun.follow(Search.class);
	}

	private static View newsTab() {
		AbBottomTabView bar = (AbBottomTabView) AppRun.start().findViewById(R.id.mBottomTabView);
		// Child 0 of the bar's pager is the news tab's page.
		return bar.getViewPager().getChildAt(0);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The page a pager shows now: the child laid out where it has scrolled to. */
	private static View current(ViewPager pager) {
		// The wait's answer is not checked; if no page is laid out the loop below finds none and
		// throws.
		AppRun.until(() -> pager.getChildCount() > 0 && !pager.isLayoutRequested());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A ViewPager places each page's left edge at its own offset, so the child whose left
			// equals the scroll position is the one in view.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	/** Taps the view as a finger would: its first clickable holder, or its row in a list. */
	private static void tap(View v) {
		// Climbs from the view through its parents until something can take the tap.
		for (View x = v; x != null; x = (View) x.getParent()) {
			if (x.hasOnClickListeners()) {
				x.performClick();
				return;
			}
			// A row inside a list has no click listener of its own, so the list's item click runs
			// with the row's position and id.
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int at = list.getPositionForView(x);
				list.performItemClick(x, at, list.getItemIdAtPosition(at));
				return;
			}
		}
		throw new AssertionError("nothing to tap");
	}

	/** The shown view whose text is the one given, or null. */
	private static View find(View v, String text) {
		// isShown skips views that are hidden or on hidden parents; contentEquals also matches
		// styled text.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
