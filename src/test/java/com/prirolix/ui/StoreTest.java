/*
 * Drives the store screens through their real views under Robolectric. Each test opens the
 * services tab of TabActivity and clicks into a category's store list, a store's detail or its
 * photos, then asserts on the rendered text. The helpers build on one another: servicesTab starts
 * the app, foodList clicks its first category, and firstFoodStore opens the first row of that
 * list. Text is found with shows, which reads every adapter row. Filters are picked with choose,
 * which reads the latest popup window.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.prirolix.AppRun;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.AbBottomTabView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The services tab, the store list and its map, a store's detail, its photos. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void servicesTabShowsCategoriesAndAdsAndOpensTheirScreens() {
		View page = servicesTab();
		View dots = page.findViewById(R.id.ll_focus_indicator_container);
		// The indicator must settle at two dots, while the ad gallery's adapter need only report
		// more than two items, so the two counts are not tied one to one.
		assertTrue(AppRun.until(() -> ((ViewGroup) dots).getChildCount() == 2));
		assertTrue(((Gallery) page.findViewById(R.id.ag)).getAdapter().getCount() > 2);
		assertTrue(shows(page, "休闲") && shows(page, "优惠"));

		// Grid positions matter: 2 starts DirectPurchase, 1 opens the 休闲 list, and foodList uses 0
		// for 美食.
		click((GridView) page.findViewById(R.id.life_gv), 2);
		// The intent is only inspected, not followed, so the next click still lands on the
		// services page.
		assertEquals(DirectPurchase.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		click((GridView) page.findViewById(R.id.life_gv), 1);
		FW_StoreList list = AppRun.follow(FW_StoreList.class);
		assertEquals("休闲", ((TextView) list.findViewById(R.id.meishi_title)).getText().toString());
		assertTrue(AppRun.until(() -> shows(list.findViewById(R.id.meishi_listview), "星光KTV")));
		// 湘味小馆 belongs to the food list, so its absence shows the list holds only the chosen
		// category.
		assertFalse(shows(list.findViewById(R.id.meishi_listview), "湘味小馆"));
	}

	@Test
	public void aFilterNarrowsTheStoreListAndTheMapShowsItsStores() {
		FW_StoreList list = foodList();
		View lv = list.findViewById(R.id.meishi_listview);
		assertTrue(shows(lv, "湘味小馆"));
		choose(list.findViewById(R.id.expandtab_view), "地点", "城西");
		assertTrue(AppRun.until(() -> !shows(lv, "湘味小馆")));
		assertTrue(shows(lv, "辣府") && shows(lv, "牛肉粉店"));
		// The adapter count includes two rows that are not stores: position 0, since
		// firstFoodStore treats position 1 as the first store, and one more. So after the 城西
		// filter a count of 4 means exactly the two stores above.
		assertEquals(2, ((ListView) lv).getAdapter().getCount() - 2);

		list.findViewById(R.id.meishi_gomap).performClick();
		MapActivity map = AppRun.follow(MapActivity.class);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The map gets the same two stores as the filtered list, one marker each.
		assertEquals(2, baidu.getMarkers().size());
		assertEquals(28.2201, baidu.getMarkers().get(0).getPosition().latitude, 1e-6);
		// The map has its own filter bar; picking 湘菜 there raises it to three markers, and the
		// info window of the third one opens store S07.
		choose(map.findViewById(R.id.map_expandtab_view), "全部美食", "湘菜");
		assertTrue(AppRun.until(() -> baidu.getMarkers().size() == 3));
		baidu.clickMarker(baidu.getMarkers().get(2));
		baidu.clickInfoWindow();
		assertEquals("S07", AppRun.nextStarted().getStringExtra("storeno"));

		// A filter no store meets empties the list and says so.
		choose(list.findViewById(R.id.expandtab_view), "分类", "茶饮");
		// Back on the list screen behind the map, a category with no store leaves the no-data view
		// showing.
		assertTrue(AppRun.until(() -> AppRun.shown(list.findViewById(R.id.meishi_nodata))));
		assertFalse(shows(lv, "辣府"));
	}

	@Test
	public void theStoreListSortsAndPages() {
		FW_StoreList list = foodList();
		ListView lv = (ListView) list.findViewById(R.id.meishi_listview);
		// 湖畔餐厅 is not on the first page; the footer click loads the next one, and the no-more view
		// then shows there are only two pages.
		assertFalse(shows(lv, "湖畔餐厅"));
		lv.findViewById(R.id.zlistview_footer_content).performClick();
		assertTrue(AppRun.until(() -> shows(lv, "湖畔餐厅") && shows(lv, "湘味小馆")));
		assertEquals(View.VISIBLE, lv.findViewById(R.id.zlistview_footer_nomore).getVisibility());

		choose(list.findViewById(R.id.expandtab_view), "排序", "离我最近");
		// As 湖畔餐厅 came from page two, its disappearance shows that a new sort reloads from page
		// one; row 1 is the first store under the new order.
		assertTrue(AppRun.until(() -> !shows(lv, "湖畔餐厅")));
		assertTrue(shows(lv.getAdapter().getView(1, null, lv), "老街茶社"));
	}

	@Test
	public void theOlderListOpenedByIntentShowsFoodStoresAndOpensOne() {
		// MeiShi is built directly rather than reached from the tabs, and like the list above it
		// holds food stores only.
		MeiShi meishi = Robolectric.buildActivity(MeiShi.class).setup().get();
		View lv = meishi.findViewById(R.id.meishi_listview);
		assertTrue(AppRun.until(() -> shows(lv, "湘味小馆")));
		assertFalse(shows(lv, "星光KTV"));
		choose(meishi.findViewById(R.id.expandtab_view), "地点", "城西");
		assertTrue(AppRun.until(() -> shows(lv, "辣府") && !shows(lv, "湘味小馆")));
		// The list view here is a PullDownView, so the item click goes to the ListView inside it;
		// position 2 of the filtered rows carries storeno S05.
		ListView rows = ((com.rendanex.util.PullDownView) lv).getListView();
		rows.performItemClick(null, 2, 0);
		assertEquals("S05", AppRun.nextStarted().getStringExtra("storeno"));
	}

	@Test
	public void aStoresDetailShowsItsDataReviewsActivitiesAndPlace() {
		Meishi_Info info = firstFoodStore();
		assertTrue(shows(info.getWindow().getDecorView(), "老街8号"));
		assertTrue(shows(info.getWindow().getDecorView(), "0731-88000001"));
		assertTrue(shows(info.findViewById(R.id.meishi_info_listview), "鱼头很鲜，辣得过瘾。"));
		assertTrue(shows(info.findViewById(R.id.meishi_info_hd_listview), "湘菜周展示"));

		// The address row opens MapForAddress, which repeats the address and places a marker at
		// the store's longitude.
		info.findViewById(R.id.meishi_info_rel1).performClick();
		MapForAddress place = AppRun.follow(MapForAddress.class);
		assertTrue(shows(place.getWindow().getDecorView(), "老街8号"));
		BaiduMap baidu = ((MapView) place.findViewById(R.id.address_bmapView)).getMap();
		assertEquals(112.9402, baidu.getMarkers().get(0).getPosition().longitude, 1e-6);
	}

	@Test
	public void anErrorReportNeedsALoginAndIsSentAfterConfirming() {
		Meishi_Info info = firstFoodStore();
		info.findViewById(R.id.jiucuo_btn).performClick();
		// Without a login the error button gives only this toast.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		AppRun.login("13800000001", "123456");
		// A fresh detail screen is opened after logging in instead of reusing the first one.
		info = firstFoodStore();
		info.findViewById(R.id.jiucuo_btn).performClick();
		// The error kinds appear in the latest popup window; row 1 leads to a confirmation about
		// the phone number, and its right button sends the report.
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listView);
		kinds.performItemClick(null, 1, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(shows(confirm.getWindow().getDecorView(), "确认电话有误?"));
		confirm.findViewById(R.id.bt_dialog_right).performClick();
		assertTrue(AppRun.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aPublishedPictureJoinsTheStoresAlbum() throws Exception {
		AppRun.login("13800000001", "123456");
		Meishi_Info info = firstFoodStore();
		TextView count = (TextView) info.findViewById(R.id.meishi_info_iv_num);
		// The album count is read first so the reopened screen can be checked against it, e.g. 3
		// before means 4 after.
		int before = Integer.parseInt(count.getText().toString());
		info.findViewById(R.id.pic_btn).performClick();
		PublishActivity publish = AppRun.follow(PublishActivity.class);
		publish.findViewById(R.id.pic_send).performClick();
		// Sending with no picture is refused with this toast.
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

		// Cell 0 of the picture grid opens a chooser whose row 0 starts a camera intent carrying
		// an EXTRA_OUTPUT Uri.
		click((GridView) publish.findViewById(R.id.pic_send_gridview), 0);
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		click(choose.getListView(), 0);
		Intent camera = AppRun.nextStarted();
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No camera app runs under Robolectric, so the test writes an 800 by 600 PNG to that Uri's
		// path itself.
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		// Passing the same Intent lets Robolectric match the result to the request made with
		// startActivityForResult.
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		publish.findViewById(R.id.pic_send).performClick();
		// Success is judged by the publish screen finishing, then by its toast.
		assertTrue(AppRun.until(publish::isFinishing));
		assertEquals("上传成功，请等待审核中", ShadowToast.getTextOfLatestToast());

		Meishi_Info again = firstFoodStore();
		assertEquals(before + 1, Integer.parseInt(((TextView) again.findViewById(R.id.meishi_info_iv_num)).getText().toString()));
	}

	@Test
	public void theStorePhotosChangeWithTheAlbumTab() {
		Meishi_Info info = firstFoodStore();
		info.findViewById(R.id.meishi_info_iv).performClick();
		Meishi_Photo photos = AppRun.follow(Meishi_Photo.class);
		GridView grid = (GridView) photos.findViewById(R.id.meishi_photo_gridview);
		// The album opens with dish and room photos together under the 环境 label; each album tab
		// below narrows the grid to its own photos.
		assertTrue(AppRun.until(() -> shows(grid, "剁椒鱼头") && shows(grid, "大堂")));
		assertEquals("环境", ((TextView) photos.findViewById(R.id.meishi_info_huanjing)).getText().toString());

		photos.findViewById(R.id.meishi_info_huanjing_layout).performClick();
		assertTrue(AppRun.until(() -> shows(grid, "大堂") && !shows(grid, "剁椒鱼头")));
		photos.findViewById(R.id.meishi_info_jiamubiao_layout).performClick();
		assertTrue(AppRun.until(() -> shows(grid, "菜单") && !shows(grid, "大堂")));
	}

	private static View servicesTab() {
		TabActivity tabs = AppRun.start();
		AbBottomTabView bar = (AbBottomTabView) tabs.findViewById(R.id.mBottomTabView);
		// Index 3 of the bottom bar is the services page, and the page is taken as child 3 of the
		// pager, so this relies on the pager holding that page at that child index.
		bar.setCurrentItem(3);
		View page = bar.getViewPager().getChildAt(3);
		// The category grid is waited on until 美食 shows, so callers can click its cells at once.
		assertTrue(AppRun.until(() -> shows(page.findViewById(R.id.life_gv), "美食")));
		return page;
	}

	/** The 美食 category's store list, its first page loaded. */
	private static FW_StoreList foodList() {
		// Position 0 of the category grid is 美食.
		click((GridView) servicesTab().findViewById(R.id.life_gv), 0);
		FW_StoreList list = AppRun.follow(FW_StoreList.class);
		assertTrue(AppRun.until(() -> shows(list.findViewById(R.id.meishi_listview), "湘味小馆")));
		return list;
	}

	/** 湘味小馆, the first row of the 美食 list, once its loading dialog is gone. */
	private static Meishi_Info firstFoodStore() {
		FW_StoreList list = foodList();
		ListView lv = (ListView) list.findViewById(R.id.meishi_listview);
		// Position 0 is not a store row, so position 1 is the first store. The row is built fresh
		// by the adapter and its id view clicked, which goes through that view's own listener
		// rather than the ListView's item click.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.meishi_listadpater_id).performClick();
		Meishi_Info info = AppRun.follow(Meishi_Info.class);
		// The detail screen must have shown a dialog by now, as the latest dialog is read without
		// a null check; its views are asserted only once that dialog is hidden.
		assertTrue(AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(shows(info.findViewById(R.id.meishi_info_name), "湘味小馆"));
		return info;
	}

	/** Chooses the row named item in the filter tab named tab. */
	private static void choose(View bar, String tab, String item) {
		ViewGroup tabs = (ViewGroup) bar;
		// The bar is waited on until it has three tabs, each of which must be a TextView for the
		// cast below.
		assertTrue(AppRun.until(() -> tabs.getChildCount() == 3));
		// Every tab whose label equals tab is clicked, with no break; if none matches, the popup
		// read next is whichever was shown last.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tab.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
				tabs.getChildAt(i).performClick();
			}
		}
		// Rows are matched with equals against the String, so the popup adapter's items must be
		// Strings; an item that is not found clicks nothing and fails nothing.
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listView);
		for (int i = 0; i < rows.getCount(); i++) {
			if (item.equals(rows.getItemAtPosition(i))) {
				rows.performItemClick(null, i, i);
			}
		}
	}

	private static void click(AdapterView<?> v, int position) {
		// The row view built by the adapter is passed in, and the position also serves as the id.
		v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
	}

	/** Whether the text shows under v, counting every row of its lists as shown. */
	private static boolean shows(View v, String text) {
		// Text must equal the whole label, not just be part of it.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		// Lists are searched through their adapters, so rows off the screen count, e.g. all 12
		// rows of a list that shows 5. A Gallery, or a list with no adapter, is walked only
		// through its laid-out children.
		if (v instanceof AdapterView && !(v instanceof Gallery) && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Each getView call here inflates a new row, as no view is passed for reuse.
				if (shows(list.getAdapter().getView(i, null, list), text)) {
					return true;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
