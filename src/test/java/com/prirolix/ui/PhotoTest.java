/*
 * Robolectric tests for the picture-set tab (1), the reader posts tab (2), one's own posts, and
 * the picture picker reached from a store review. Each test starts from TabActivity or builds an
 * activity directly with extras. The helpers find views by shown text, by dialog text, by
 * background drawable and by pager position. images writes small PNGs into the cache dir and
 * registers the nested Media provider under the MediaStore authority, so the app's gallery
 * requests and ImageFetcher see those files as device pictures. Media.FILES is static and shared;
 * each images call clears it first.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.AppRun;
import com.prirolix.bean.PicBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.AbBottomTabView;
import com.ralvotro.multiphotopicker.util.ImageFetcher;
import com.rendanex.util.PullDownView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picture sets, reader posts, sending one, one's own posts and the picture picker. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
	/**
	 * The number the logged-in tests use with password 123456.
	 */
	private static final String ME = "13800000001";

	@Test
	public void aCategoryListsItsSets() {
		// row gives the adapter position, or -1 when the title is absent. Tapping the category
		// text must switch the list to that category's sets.
		View page = tab(AppRun.start(), 1);
		ListView list = ((PullDownView) page.findViewById(R.id.tuji_listView)).getListView();
		assertTrue(AppRun.until(() -> row(list, "江畔晨雾") > 0));
		find(page, "人物").performClick();
		assertTrue(AppRun.until(() -> row(list, "老手艺人") > 0 && row(list, "江畔晨雾") < 0));
		assertTrue(row(list, "社区志愿者") > 0);
	}

	@Test
	public void aSetOpensPageByPageWithItsRecommendationsFavouriteAndComments() {
		AppRun.login(ME, "123456");
		View page = tab(AppRun.start(), 1);
		ListView list = ((PullDownView) page.findViewById(R.id.tuji_listView)).getListView();
		assertTrue(AppRun.until(() -> row(list, "老城夜色") > 0));
		list.performItemClick(null, row(list, "老城夜色"), 0);
		PicDetail set = AppRun.follow(PicDetail.class);
		TextView count = (TextView) set.findViewById(R.id.tuji_detail_num);
		// "/2" is the total shown beside the page number, so the set has two pictures.
		assertTrue(AppRun.until(() -> "/2".contentEquals(count.getText())));
		assertEquals("灯火亮起的老街。", text(set, R.id.tuji_detail_tv));
		ViewPager pages = (ViewPager) set.findViewById(R.id.tuji_activity_recommend_page);
		// Page 1 shows the second caption and number 2. Page 2, past the last picture, shows the
		// recommendations panel.
		pages.setCurrentItem(1);
		assertEquals("夜市开张。", text(set, R.id.tuji_detail_tv));
		assertEquals("2", text(set, R.id.tuji_detail_num_b));
		pages.setCurrentItem(2);
		assertTrue(set.findViewById(R.id.tuiji_detail_rel).isShown());
		assertEquals("江畔晨雾", text(set, R.id.de_tv1));

		set.findViewById(R.id.pic_detail_shoucang).performClick();
		assertTrue(AppRun.until(() -> dialog("已添加收藏") != null));
		// The expected count is worked out before sending: the number with its suffix stripped,
		// plus one. For example, "5条评论" becomes 5, then "6条评论".
		String more = Integer.parseInt(text(set, R.id.tuji_detail_pinlun).replace("条评论", "")) + 1 + "条评论";
		set.findViewById(R.id.tuji_detail_pinlun).performClick();
		Pinlun_List talk = AppRun.follow(Pinlun_List.class);
		((EditText) talk.findViewById(R.id.pinlun_list_gopinlun)).setText("夜景" + System.nanoTime());
		talk.findViewById(R.id.pinlun_list_go).performClick();
		assertTrue(toasted("评论审核中，谢谢"));
		// A rebuilt PicDetail loads the set again. It must show the new count and the favourite
		// drawable, and tapping the favourite then removes it.
		PicDetail again = Robolectric.buildActivity(PicDetail.class, set.getIntent()).setup().get();
		assertTrue(AppRun.until(() -> more.equals(text(again, R.id.tuji_detail_pinlun))));
		assertEquals(R.drawable.tuji_shoucanged, drawn(again, R.id.pic_detail_shoucang));
		again.findViewById(R.id.pic_detail_shoucang).performClick();
		assertTrue(AppRun.until(() -> dialog("已取消收藏") != null));

		// page finds the pager child laid out at position 2, so the wait lasts until layout has
		// placed it.
		AppRun.until(() -> page(pages, 2) != null);
		page(pages, 2).performClick();
		set.findViewById(R.id.de_iv1).performClick();
		PicDetail next = AppRun.follow(PicDetail.class);
		assertTrue(AppRun.until(() -> "清晨的江面起了薄雾。".equals(text(next, R.id.tuji_detail_tv))));
	}

	@Test
	public void thePostsGridShowsTheServersPostsByTypeAndAGuestIsSentToLogIn() {
		TabActivity tabs = AppRun.start();
		View page = tab(tabs, 2);
		// The grid must show two of the server's posts but not the third; the photo_suipai filter
		// then hides one of the two.
		assertTrue(AppRun.until(() -> find(page, "雨后彩虹") != null && find(page, "路灯坏了一周") != null));
		assertNull(find(page, "井盖松动"));
		page.findViewById(R.id.photo_suipai).performClick();
		assertTrue(AppRun.until(() -> find(page, "路灯坏了一周") == null && find(page, "雨后彩虹") != null));

		// As a guest, the photo button shows the login dialog, whose right button starts Login.
		page.findViewById(R.id.photo).performClick();
		dialog("请先登录您的账号").findViewById(R.id.bt_dialog_right).performClick();
		assertEquals(Login.class.getName(), AppRun.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aPostsDetailShowsItsPicturesAndCommentsAndTakesACommentALikeAndAFavourite() {
		AppRun.login("13800000002", "abcdef");
		View page = tab(AppRun.start(), 2);
		assertTrue(AppRun.until(() -> find(page, "雨后彩虹") != null));
		tap(find(page, "雨后彩虹"));
		Photo_Info info = AppRun.follow(Photo_Info.class);
		assertTrue(AppRun.until(() -> find(info.findViewById(R.id.photo_info_lv), "真漂亮！") != null));
		assertEquals("下班路上看到的彩虹。", text(info, R.id.photo_zhengweninfo));
		assertEquals(2, ((ViewPager) info.findViewById(R.id.info_activity_recommend_page)).getAdapter().getCount());
		// The like count is read before the tap; after reopening it must be one higher, and the
		// new comment and the favourite drawable must show.
		int likes = Integer.parseInt(text(info, R.id.photo_good));
		info.findViewById(R.id.photo_good).performClick();
		assertTrue(toasted("点赞成功"));
		info.findViewById(R.id.photo_info_shoucang).performClick();
		assertTrue(AppRun.until(() -> dialog("已添加收藏") != null));

		String words = "评论" + System.nanoTime();
		((EditText) info.findViewById(R.id.photo_info_pinlun_et)).setText(words);
		info.findViewById(R.id.photo_info_go).performClick();
		assertTrue(toasted("评论审核中，谢谢"));
		Photo_Info again = Robolectric.buildActivity(Photo_Info.class, info.getIntent()).setup().get();
		assertTrue(AppRun.until(() -> find(again.findViewById(R.id.photo_info_lv), words) != null
				&& "雨后彩虹".equals(text(again, R.id.info_activity_recommend_title))));
		assertEquals(String.valueOf(likes + 1), text(again, R.id.photo_good));
		assertEquals(R.drawable.shoucanged, drawn(again, R.id.photo_info_shoucang));
	}

	@Test
	public void aPostSentWithTwoPicturesAppearsInThePostsAndInTheSendersOwn() throws Exception {
		// Two picture files; the URIs carry ids 1 and 2, which Media answers with their paths.
		Uri[] pics = images("DCIM/a1.png", "DCIM/a2.png");
		AppRun.login(ME, "123456");
		TabActivity tabs = AppRun.start();
		tab(tabs, 2).findViewById(R.id.photo).performClick();
		// pick answers the gallery request raised by the photo button's list dialog with the first
		// picture; Photo_Send then asks again for the second slot.
		pick(tabs, pics[0]);
		Photo_Send send = AppRun.follow(Photo_Send.class);
		send.findViewById(R.id.suipai_send_pic2).performClick();
		pick(send, pics[1]);
		send.findViewById(R.id.suipai_send_sp).performClick();
		// The title adds the last six digits of nanoTime, so find matches only this post.
		String title = "晴" + System.nanoTime() % 1000000;
		((EditText) send.findViewById(R.id.suipai_send_et)).setText(title);
		((EditText) send.findViewById(R.id.suipai_send_et2)).setText("两张照片");
		send.findViewById(R.id.suipai_send_btn).performClick();
		assertTrue(AppRun.until(() -> dialog("提交成功，等待审核中") != null));
		// The middle button of the success dialog leads back to TabActivity, whose third page must
		// list the post.
		dialog("提交成功，等待审核中").findViewById(R.id.bt_dialog_middle).performClick();
		TabActivity back = AppRun.follow(TabActivity.class);
		View page = ((AbBottomTabView) back.findViewById(R.id.mBottomTabView)).getViewPager().getChildAt(2);
		assertTrue(AppRun.until(() -> find(page, title) != null));

		MySuipai mine = myPosts(back);
		assertTrue(AppRun.until(() -> find(mine.findViewById(R.id.mystaggeredGridView1), title) != null));
		tap(find(mine.findViewById(R.id.mystaggeredGridView1), title));
		Photo_Info info = AppRun.follow(Photo_Info.class);
		assertTrue(AppRun.until(() -> title.equals(text(info, R.id.info_activity_recommend_title))));
		ViewPager pager = (ViewPager) info.findViewById(R.id.info_activity_recommend_page);
		assertEquals(2, pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		String[] shown = AppRun.nextStarted().getStringArrayExtra("image_urls");
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// The viewer's two URLs are fetched and must equal the two files byte for byte.
		// assertArrayEquals compares the nested byte arrays element by element.
		assertArrayEquals(new Object[] { Files.readAllBytes(new File(dir, "DCIM/a1.png").toPath()),
				Files.readAllBytes(new File(dir, "DCIM/a2.png").toPath()) },
				new Object[] { AppRun.fetch(shown[0]), AppRun.fetch(shown[1]) });
	}

	@Test
	public void deletingOnesOwnRefusedPostRemovesIt() {
		AppRun.login(ME, "123456");
		MySuipai mine = myPosts(AppRun.start());
		View grid = mine.findViewById(R.id.mystaggeredGridView1);
		// The chehui button lists refused posts. A long click on the post's grid item, then the
		// dialog's positive button, deletes it, and the empty-list view shows.
		mine.findViewById(R.id.mysuishou_chehui).performClick();
		assertTrue(AppRun.until(() -> find(grid, "模糊的照片") != null));
		item(find(grid, "模糊的照片")).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(toasted("成功删除"));
		assertTrue(AppRun.until(() -> find(grid, "模糊的照片") == null
				&& mine.findViewById(R.id.mysuishou_nodata).isShown()));
	}

	@Test
	public void thePickerListsTheDevicesAlbumsAndPicturesAndHandsThemBack() throws Exception {
		// Three pictures in two folders, which Media reports as two albums.
		images("Camera/c1.png", "Camera/c2.png", "Screenshots/s1.png");
		// mDataList is static, so it is cleared here so that pictures picked earlier do not count.
		Meishi_Pinjia.mDataList.clear();
		AppRun.login(ME, "123456");
		GridView kinds = (GridView) tab(AppRun.start(), 3).findViewById(R.id.life_gv);
		assertTrue(AppRun.until(() -> kinds.getCount() > 0));
		kinds.performItemClick(null, 0, 0);
		FW_StoreList stores = AppRun.follow(FW_StoreList.class);
		assertTrue(AppRun.until(() -> AppRun.shown(stores.findViewById(R.id.meishi_listadpater_id))));
		stores.findViewById(R.id.meishi_listadpater_id).performClick();
		Meishi_Info store = AppRun.follow(Meishi_Info.class);
		assertTrue(AppRun.until(() -> ((TextView) store.findViewById(R.id.meishi_info_name)).length() > 0));
		store.findViewById(R.id.pinlun_btn).performClick();
		Meishi_Pinjia review = AppRun.follow(Meishi_Pinjia.class);
		GridView added = (GridView) review.findViewById(R.id.meishi_pinlun_gridview);
		added.performItemClick(null, 0, 0);
		shown(R.id.item_popupwindows_Photo).performClick();
		ImageBucketChooseActivity_Pinlun albums = AppRun.follow(ImageBucketChooseActivity_Pinlun.class);
		ListView list = (ListView) albums.findViewById(R.id.listview);
		assertTrue(find(list, "Camera") != null && find(list, "Screenshots") != null);
		list.performItemClick(null, list.getPositionForView(find(list, "Camera")), 0);
		ImageChooseActivity_Pinlun choose = AppRun.follow(ImageChooseActivity_Pinlun.class);
		GridView grid = (GridView) choose.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		// Two of a maximum of nine are picked. Back in the review grid there are three items: the
		// two pictures and the add button.
		assertEquals("完成(2/9)", text(choose, R.id.finish_btn));
		choose.findViewById(R.id.finish_btn).performClick();
		GridView picked = (GridView) AppRun.follow(Meishi_Pinjia.class).findViewById(R.id.meishi_pinlun_gridview);
		assertEquals(3, picked.getAdapter().getCount()); // the two and the add button

		picked.performItemClick(null, 0, 0);
		Parcel sent = Parcel.obtain(); // across processes the list goes as a copy, not as Meishi_Pinjia's own
		AppRun.nextStarted().writeToParcel(sent, 0);
		sent.setDataPosition(0);
		// The intent is rebuilt from a parcel, so the zoom screen cannot be sharing the list
		// object from the extra. The drop from two to one therefore shows that it edits
		// Meishi_Pinjia.mDataList itself.
		ImageZoomActivity_Pinlun zoom = Robolectric.buildActivity(ImageZoomActivity_Pinlun.class,
				Intent.CREATOR.createFromParcel(sent)).setup().get();
		zoom.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(1, Meishi_Pinjia.mDataList.size());
		zoom.findViewById(R.id.photo_bt_exit).performClick();
		assertTrue(zoom.isFinishing());
	}

	@Test
	public void sendingAPostNeedsATypeAndAPictureAndAFailedUploadIsSaid() throws Exception {
		images("DCIM/e1.png");
		// Media.FILES holds only e1.png here, and it is then cut to zero bytes.
		String empty = Media.FILES.get(0).getPath();
		new FileOutputStream(empty).close(); // a picture file with nothing in it, which the server refuses
		AppRun.login(ME, "123456");
		Photo_Send send = Robolectric.buildActivity(Photo_Send.class, new Intent().putExtra("path", empty)
				.putExtra("where", "1")).setup().get();
		send.findViewById(R.id.suipai_send_btn).performClick();
		// Without a type, sending is refused at once. Choosing suipai_send_pl lets the send reach
		// the server, which refuses the empty file.
		assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
		send.findViewById(R.id.suipai_send_pl).performClick();
		send.findViewById(R.id.suipai_send_btn).performClick();
		assertTrue(toasted("提交失败"));
		send.findViewById(R.id.suipai_send_pic).performClick();
		// Choosing item 2 of the picture dialog leaves the screen without a picture, so the next
		// send asks for one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		send.findViewById(R.id.suipai_send_btn).performClick();
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentNeedsTextAndAPostIsLikedOnce() {
		AppRun.login(ME, "123456");
		// Built directly with the post's photono and id extras. An empty comment is refused at
		// once, and this member's like on the post is expected to be refused with the "only once"
		// toast.
		Photo_Info info = Robolectric.buildActivity(Photo_Info.class,
				new Intent().putExtra("photono", "P1001").putExtra("id", "1")).setup().get();
		assertTrue(AppRun.until(() -> "雨后彩虹".equals(text(info, R.id.info_activity_recommend_title))));
		info.findViewById(R.id.photo_info_go).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.photo_good).performClick();
		assertTrue(toasted("只能赞一次哦"));
	}

	@Test
	public void thePickerTakesNoMoreThanTheReviewHasRoomFor() throws Exception {
		images("Camera/r1.png", "Camera/r2.png");
		// images has reset ImageFetcher, so the fetcher reads r1 and r2 afresh. The first album's
		// list is passed with room for one picture.
		List<?> album = ImageFetcher.getInstance(RuntimeEnvironment.getApplication())
				.getImagesBucketList(true).get(0).imageList;
		ImageChooseActivity_Pinlun choose = Robolectric.buildActivity(ImageChooseActivity_Pinlun.class, new Intent()
				.putExtra("image_list", new ArrayList<Object>(album)).putExtra("can_add_image_size", 1)).setup().get();
		GridView grid = (GridView) choose.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		// The second pick is refused with a toast, and the finish button stays at 1/1.
		assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(1/1)", text(choose, R.id.finish_btn));
	}

	// ---- helpers ----

	private static View tab(TabActivity tabs, int i) {
		// The page is the pager's child at the tab's index, so the pager's children must be in tab
		// order.
		AbBottomTabView bar = (AbBottomTabView) tabs.findViewById(R.id.mBottomTabView);
		bar.setCurrentItem(i);
		return bar.getViewPager().getChildAt(i);
	}

	/** Opens one's own posts from the me tab's menu. */
	private static MySuipai myPosts(TabActivity tabs) {
		View me = tab(tabs, 4);
		// The menu entry is tapped only once it is shown.
		assertTrue(AppRun.until(() -> me.findViewById(R.id.my_baoliao).isShown()));
		me.findViewById(R.id.my_baoliao).performClick();
		return AppRun.follow(MySuipai.class);
	}

	private static boolean toasted(String text) {
		// Waits until the latest toast's text equals the given one.
		return AppRun.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	/** The drawable resource the view's background was made from. */
	private static int drawn(Activity a, int id) {
		android.graphics.drawable.Drawable d = a.findViewById(id).getBackground();
		// 0 when the view has no background; otherwise the resource id the drawable was created
		// from.
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Dialog dialog(String info) {
		// Every shown dialog is searched, not only the latest, for one still showing with that
		// info text.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View v = d.findViewById(R.id.tv_dialog_info);
			if (d.isShowing() && v != null && info.contentEquals(((TextView) v).getText())) {
				return d;
			}
		}
		return null;
	}

	/** The view of that id in the topmost window that has one (a popup's too). */
	private static View shown(int id) {
		// Window root views are searched from the last added back, so a popup over the activity is
		// searched before the activity's window.
		List<View> roots = android.view.WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			if (roots.get(i).findViewById(id) != null) {
				return roots.get(i).findViewById(id);
			}
		}
		return null;
	}

	/** The pager's page at that position, as the pager lays its pages out side by side. */
	private static View page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// With width 480, position 2 matches the child whose left is 960. Width 0 means no
			// layout yet, so nothing is returned.
			if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The list row showing the picture set of that title, or -1. */
	private static int row(ListView list, String title) {
		// The position counts every adapter item, headers included.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object set = list.getAdapter().getItem(i);
			if (set instanceof PicBean && title.equals(((PicBean) set).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	/** The grid item that holds the view. */
	private static View item(View v) {
		// Climbs parents until one has a click listener, which is the grid item holding the text.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static void tap(View v) {
		item(v).performClick();
	}

	/** Answers the gallery the app asked for (from the list dialog's 相册) with the picture. */
	private static void pick(Activity a, Uri picture) {
		// Item 1 of the list dialog must start an ACTION_PICK request; receiveResult then delivers
		// RESULT_OK with the picture URI to the activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, asked.getAction());
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture));
	}

	/** Puts pictures ("album/name") on the device and into its MediaStore. */
	private static Uri[] images(String... names) throws Exception {
		Field once = ImageFetcher.class.getDeclaredField("instance");
		once.setAccessible(true);
		// Resetting the static field forces the picker to query the albums again.
		once.set(null, null); // the picker reads the albums once a process, and each test is a new device
		// Registers Media under the MediaStore authority, so queries for images reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Media.FILES.clear();
		Uri[] uris = new Uri[names.length];
		for (int i = 0; i < names.length; i++) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), names[i]);
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				// The widths 40, 41, 42 and so on make each PNG's bytes differ, so the upload
				// check can tell the files apart.
				Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Media.FILES.add(f);
			// The ids start at 1 and match the ids Media.query gives out.
			uris[i] = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i + 1));
		}
		return uris;
	}

	/** The device's MediaStore pictures (all of them, or the one the URI names): its folder is the album. */
	public static class Media extends ContentProvider {
		/**
		 * Shared by images and query; a file's index plus one is its id.
		 */
		static final List<File> FILES = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] cols, String selection, String[] args, String order) {
			// The columns are id, album id, album name and path. The album id is the folder path's
			// hashCode, so files in one folder share an album.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "bucket_id", "bucket_display_name", "_data" });
			// Files are listed from last to first. Any path outside /external/images/media gets an
			// empty cursor.
			for (int i = FILES.size(); i > 0 && uri.getPath().startsWith("/external/images/media"); i--) {
				File f = FILES.get(i - 1);
				// "/external/images/media" has three segments, so every file is listed.
				// "/external/images/media/2" has four, so only the file with id 2 is listed.
				if (uri.getPathSegments().size() < 4 || uri.getLastPathSegment().equals(String.valueOf(i))) {
					c.addRow(new Object[] { i, f.getParent().hashCode(), f.getParentFile().getName(), f.getPath() });
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// The provider only answers queries; the other operations return null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static TextView find(View v, String text) {
		// Depth-first search: the first shown TextView whose text equals the given text, in child
		// order, or null.
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
