/*
 * Walks store flows reached from the services tab at index 3: posting a review, booking through
 * wheel pickers, signing up for a store's activity, and browsing and filtering direct-purchase
 * goods. storeList() and store() navigate the way a user does, and store() keeps the store's
 * intent so a test can rebuild that screen later. pick() drives a wheel dialog with a touch drag,
 * and dialog(), shownDialog(), find() and row() locate the shown views to act on. Server data
 * outlives a test, since a booked hour stays taken, so tests make text and phone numbers unique
 * with System.nanoTime or call WebServiceIml directly to set up state.
 */
package com.prirolix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gosheng.app.view.wheel.AbstractWheel;

import com.prirolix.AppRun;
import com.prirolix.bean.MasterDetail;
import com.prirolix.main.EventInfoActivity;
import com.prirolix.main.EventInfoFromMeishiActivity;
import com.prirolix.main.EventRegistrationActivity;
import com.prirolix.main.MyOrderActivity;
import com.prirolix.main.R;
import com.prirolix.main.YuyueInfoActivity;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.webservice.WebServiceIml;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A store's review, a booking, a store's activities, and direct purchase. */
@RunWith(RobolectricTestRunner.class)
public class StoreActionTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by store(); it lets a test build a fresh store screen that reloads its reviews.
	 */
	private Intent storeIntent;

	@Test
	public void aRatedReviewWithAPhotoShowsInTheStoreReviews() throws Exception {
		AppRun.login("13800000001", "123456");
		Meishi_Info info = store("美食", "湘味小馆");
		info.findViewById(R.id.pinlun_btn).performClick();
		Meishi_Pinjia form = AppRun.follow(Meishi_Pinjia.class);
		// Waits for the form's price label before acting on it.
		assertTrue(AppRun.until(() -> find(form, "人均") != null));
		((GridView) form.findViewById(R.id.meishi_pinlun_gridview)).performItemClick(null, 0, 0);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 60×40 PNG at the camera intent's output path, then returns RESULT_OK just as a
		// camera app would.
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		// The nanoTime suffix makes the text unique, so the lookup below finds this review and not
		// one left by an earlier run.
		String text = "鱼头够辣 " + System.nanoTime();
		// Sets 4 stars overall and 5 for kouwei; the row later shows the kouwei rating as 口味:5.
		form.findViewById(R.id.meishi_pinlun_all_xing4).performClick();
		form.findViewById(R.id.meishi_pinlun_kouwei_xing5).performClick();
		((EditText) form.findViewById(R.id.meishi_pinlun_et)).setText(text);
		((EditText) form.findViewById(R.id.meishi_info_renjun_et)).setText("55");
		form.findViewById(R.id.meishi_pinlun_send).performClick();
		Dialog done = dialog("上传成功，请等待审核中");
		done.findViewById(R.id.bt_dialog_middle).performClick();
		assertTrue(form.isFinishing());

		// A new store screen built from the saved intent loads the reviews again, including the
		// one just posted.
		Meishi_Info again = Robolectric.buildActivity(Meishi_Info.class, storeIntent).setup().get();
		assertTrue(AppRun.until(() -> find(again, text) != null));
		View row = row(find(again, text));
		assertNotNull(find(row, "口味:5"));
		assertNotNull(find(row, "人均:¥55"));
		assertTrue(row.findViewById(R.id.meishi_info_comment_lin).isShown());
		row.findViewById(R.id.meishi_info_comment_lin_iv1).performClick();
		// Tapping the first review image starts a viewer; the first of its image_urls is the
		// uploaded picture.
		String shown = AppRun.nextStarted().getStringArrayExtra("image_urls")[0];
		File[] sent = new File(Environment.getExternalStorageDirectory(), "myimage").listFiles(); // the form's copies
		Arrays.sort(sent); // named by the time they were made
		// The bytes fetched from that URL must equal the newest local copy, so the upload arrives
		// unchanged.
		assertArrayEquals(Files.readAllBytes(sent[sent.length - 1].toPath()), AppRun.fetch(shown));
	}

	@Test
	public void theReviewFormRefusesAReviewWithoutRatingTextOrPrice() {
		AppRun.login("13800000001", "123456");
		store("美食", "湘味小馆").findViewById(R.id.pinlun_btn).performClick();
		Meishi_Pinjia form = AppRun.follow(Meishi_Pinjia.class);
		assertTrue(AppRun.until(() -> find(form, "人均") != null));
		EditText text = (EditText) form.findViewById(R.id.meishi_pinlun_et);
		text.setText("没有评分的评价");
		// Text alone, with no rating, is refused.
		form.findViewById(R.id.meishi_pinlun_send).performClick();
		assertEquals("请进行评价", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.meishi_pinlun_fuwu_xing3).performClick();
		// A service rating alone still gets the same refusal; only after the overall rating is set
		// does the next check, on empty text, appear.
		form.findViewById(R.id.meishi_pinlun_send).performClick();
		assertEquals("请进行评价", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.meishi_pinlun_all_xing2).performClick();
		text.setText("");
		form.findViewById(R.id.meishi_pinlun_send).performClick();
		assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
		text.setText("没有人均的评价");
		// Rating and text but no price gives the price prompt, and the form stays open.
		form.findViewById(R.id.meishi_pinlun_send).performClick();
		assertEquals("请输入人均价格", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void aBookingForAChosenDateAndHourShowsAmongTheMembersOrders() {
		// A fresh member's orders list holds only this booking, so the row for the store is
		// unambiguous.
		freshMember();
		YuyueInfoActivity form = bookingForm();
		// Type item 1 makes the type label read 包间.
		pick(form, R.id.yu_yue_item_yuyue_type_switch_layout, R.id.switch_yuyue_type, 1, R.id.switch_yuyue_type_tv_wdialog_ok);
		pick(form, R.id.yu_yue_item_date_layout, R.id.date, 1, R.id.tv_wdialog_ok);
		// The date is kept so the second form can confirm it picked the same day.
		String date = ((TextView) form.findViewById(R.id.yu_yue_item_date)).getText().toString();
		pick(form, R.id.yu_yue_time_switch_layout, R.id.switch_hour, 1, R.id.switch_time_tv_wdialog_ok);
		String hour = ((TextView) form.findViewById(R.id.yu_yue_item_time)).getText().toString();
		assertEquals("包间", ((TextView) form.findViewById(R.id.yu_yue_item_yuyue_show_type_text)).getText().toString());
		fill(form, "3", "周小明", "13912345678");
		form.findViewById(R.id.yu_yue_ti_jiao_button).performClick();
		// The left button of the success dialog leads on to the member's orders.
		dialog("预约成功").findViewById(R.id.bt_dialog_left).performClick();
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

		MyOrderActivity orders = AppRun.follow(MyOrderActivity.class);
		assertTrue(AppRun.until(() -> find(orders, "湘味小馆") != null));
		View row = row(find(orders, "湘味小馆"));
		// texts() joins every text in the row, so this checks that any of the row's TextViews
		// holds the hour.
		assertTrue(texts(row).contains(hour));

		// The hour is taken now: the same date's second free hour is another one.
		YuyueInfoActivity second = bookingForm();
		pick(second, R.id.yu_yue_item_date_layout, R.id.date, 1, R.id.tv_wdialog_ok);
		// The same wheel index gives the same date.
		assertEquals(date, ((TextView) second.findViewById(R.id.yu_yue_item_date)).getText().toString());
		pick(second, R.id.yu_yue_time_switch_layout, R.id.switch_hour, 1, R.id.switch_time_tv_wdialog_ok);
		assertFalse(hour.contentEquals(((TextView) second.findViewById(R.id.yu_yue_item_time)).getText()));
	}

	@Test
	public void aBookingWithoutAContactIsRefused() {
		AppRun.login("13800000001", "123456");
		YuyueInfoActivity form = bookingForm();
		View submit = form.findViewById(R.id.yu_yue_ti_jiao_button);
		submit.performClick();
		// Submitting with nothing chosen first asks for the booking type.
		assertEquals(app.getString(R.string.yuyue_hint_type), ShadowToast.getTextOfLatestToast());
		// Item 0 is already selected, so pick() confirms it without a drag.
		pick(form, R.id.yu_yue_item_yuyue_type_switch_layout, R.id.switch_yuyue_type, 0, R.id.switch_yuyue_type_tv_wdialog_ok);
		// A date scrolled to and cancelled is not taken: the time row still waits for a date.
		pick(form, R.id.yu_yue_item_date_layout, R.id.date, 1, R.id.tv_wdialog_cancel);
		form.findViewById(R.id.yu_yue_time_switch_layout).performClick();
		// No date means the time row neither shows loading nor offers an hour wheel.
		assertFalse(form.progressDialog.isShowing());
		assertNull(shownWheel(R.id.switch_hour));
		pick(form, R.id.yu_yue_item_date_layout, R.id.date, 0, R.id.tv_wdialog_ok);
		pick(form, R.id.yu_yue_time_switch_layout, R.id.switch_hour, 0, R.id.switch_time_tv_wdialog_ok);
		fill(form, "2", "", "13912345678");
		// An empty contact name is refused.
		submit.performClick();
		assertEquals(app.getString(R.string.yuyue_hint_person_name), ShadowToast.getTextOfLatestToast());
		// After toggling the help-another-person button, the form asks for the other person's name
		// even though a contact name is filled in.
		form.findViewById(R.id.yuyue_is_help_other_person_button).performClick();
		fill(form, "2", "周明", "13912345678");
		submit.performClick();
		assertEquals(app.getString(R.string.yuyue_hint_other_order_person_name), ShadowToast.getTextOfLatestToast());
		// These refusals are toasts only; no prompt dialog opens.
		assertNull(shownDialog("提示"));

		// Another date drops the hour picked for the first one.
		pick(form, R.id.yu_yue_item_date_layout, R.id.date, 1, R.id.tv_wdialog_ok);
		submit.performClick();
		assertEquals(app.getString(R.string.yuyue_hint_time), ShadowToast.getTextOfLatestToast());
		// Its hours taken meanwhile, the date's time row closes its loading dialog and offers none.
		String date = WebServiceIml.FW_AppointmentDateMaster(app, "S01").get(1).getValue();
		for (MasterDetail hour : WebServiceIml.FW_AppointmentHourMaster(app, "S01", date)) {
			// Books every hour of that date for another user, so none is free when the time row
			// loads.
			WebServiceIml.FW_SubmitAppoinment(app, 0, 1, date, hour.getValue(), 2, "", "张三", "13911112222", "", "", 0, "S01", "U1002");
		}
		form.findViewById(R.id.yu_yue_time_switch_layout).performClick();
		// The loading dialog still closes, and no hour wheel opens.
		assertTrue(AppRun.until(() -> !form.progressDialog.isShowing()));
		assertNull(shownWheel(R.id.switch_hour));
	}

	@Test
	public void signingUpShowsTheActivityAsJoinedAndASecondSignUpIsRefused() {
		// The fresh number is reused as the sign-up phone and checked on the joined screen.
		String mobile = freshMember();
		Meishi_Info info = store("美食", "老街茶社");
		assertTrue(AppRun.until(() -> find(info, "老街茶社品茶会") != null));
		click(find(info, "老街茶社品茶会"));
		Intent detailIntent = AppRun.nextStarted();
		// Kept as a controller so the detail can be paused and resumed after signing up.
		ActivityController<EventInfoFromMeishiActivity> detail = Robolectric.buildActivity(EventInfoFromMeishiActivity.class,
				detailIntent).setup();
		TextView button = (TextView) detail.get().findViewById(R.id.event_info_from_mei_shi_baoming_button);
		assertTrue(AppRun.until(() -> find(detail.get(), "名额有限，先到先得。") != null));
		assertEquals("我要报名", button.getText().toString());
		button.performClick();
		// The sign-up intent is kept so a second form can be built from it to test a repeat.
		Intent signUp = AppRun.nextStarted();
		EventRegistrationActivity form = Robolectric.buildActivity(EventRegistrationActivity.class, signUp).setup().get();
		register(form, "周小红", mobile, "女");
		// The right button of the success dialog closes the form.
		dialog("提交成功，等待审核").findViewById(R.id.bt_dialog_right).performClick();
		assertTrue(form.isFinishing());

		// Pausing and resuming the detail lets it show the new state: the button changes to the
		// under-review text.
		detail.pause().resume();
		assertTrue(AppRun.until(() -> "审核中".contentEquals(button.getText())));
		// Once signed up, the button opens the activity screen that lists the entered name, phone
		// and gender.
		button.performClick();
		EventInfoActivity joined = AppRun.follow(EventInfoActivity.class);
		assertTrue(AppRun.until(() -> find(joined, "周小红") != null));
		assertNotNull(find(joined, mobile));
		assertNotNull(find(joined, "女"));

		EventRegistrationActivity twice = Robolectric.buildActivity(EventRegistrationActivity.class, signUp).setup().get();
		register(twice, "周小红", mobile, "女");
		// The repeat reaches the server and is refused with a toast that arrives asynchronously.
		assertTrue(AppRun.until(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aFullActivityOnlyShowsItIsFullAndTheFormChecksItsFields() {
		Meishi_Info info = store("美食", "江南面馆");
		assertTrue(AppRun.until(() -> find(info, "面馆试吃") != null));
		click(find(info, "面馆试吃"));
		EventInfoFromMeishiActivity detail = AppRun.follow(EventInfoFromMeishiActivity.class);
		TextView button = (TextView) detail.findViewById(R.id.event_info_from_mei_shi_baoming_button);
		// A full activity shows the full text on its button, and clicking it starts nothing
		// because the button is disabled.
		assertTrue(AppRun.until(() -> "名额已满".contentEquals(button.getText())));
		button.performClick();
		assertFalse(button.isEnabled());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The form is built directly for activity A001 to test its field checks.
		EventRegistrationActivity form = Robolectric.buildActivity(EventRegistrationActivity.class,
				new Intent(app, EventRegistrationActivity.class).putExtra("activityNo", "A001")).setup().get();
		// A null gender clicks no radio button, so the gender prompt appears.
		register(form, "周明", "13912345678", null);
		assertEquals("性别必须选择。", ShadowToast.getTextOfLatestToast());
		register(form, "", "13912345678", "男");
		assertEquals(app.getString(R.string.event_registration_hint_no_empty_contact), ShadowToast.getTextOfLatestToast());
		// A 7-digit number not starting with 1 gets the phone-format prompt.
		register(form, "周明", "2391234", "男");
		assertEquals(app.getString(R.string.yuyue_hint_phone_is_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void directPurchaseListsGoodsOpensOneAndFiltersByKeywords() {
		DirectPurchase goods = (DirectPurchase) storeList("优惠", DirectPurchase.class);
		assertTrue(AppRun.until(() -> find(goods, "牛奶买一送一") != null));
		assertNotNull(find(goods, "万家超市"));
		click(find(goods, "牛奶买一送一"));
		Coupons_Info coupon = AppRun.follow(Coupons_Info.class);
		// The coupon detail shows the validity date, the title and the address.
		assertTrue(AppRun.until(() -> find(coupon, "有效期:2026-12-31") != null));
		assertNotNull(find(coupon, "牛奶买一送一"));
		assertNotNull(find(coupon, "五一大道100号"));

		goods.findViewById(R.id.tap_screening).performClick();
		// The screening button starts the keyword chooser for a result.
		Intent choose = shadowOf(goods).getNextStartedActivityForResult().intent;
		ActivityTypeChoose chooser = Robolectric.buildActivity(ActivityTypeChoose.class, choose).setup().get();
		chooser.findViewById(R.id.choose_btn).performClick();
		// An empty keyword is refused and the chooser stays open.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		((EditText) chooser.findViewById(R.id.choose_et)).setText("面包");
		chooser.findViewById(R.id.choose_btn).performClick();
		assertTrue(chooser.isFinishing());
		// The chooser's result code and intent are handed back to the goods list, which then shows
		// only the matching goods.
		shadowOf(goods).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertTrue(AppRun.until(() -> find(goods, "面包第二件半价") != null));
		assertNull(find(goods, "牛奶买一送一"));
	}

	/** Registers a member with a number of its own through the app's calls, and logs it in. */
	private String freshMember() {
		// 139 followed by the last 8 digits of nanoTime, zero-padded: a nanoTime ending in
		// 123456789 gives 13923456789.
		String mobile = String.format("139%08d", System.nanoTime() % 100000000);
		// The verification code is the second comma-separated field of getVcode's reply.
		String code = WebServiceIml.getVcode(app, mobile, "1").split(",")[1];
		WebServiceIml.regin(app, mobile, "123456", code);
		AppRun.login(mobile, "123456");
		return mobile;
	}

	/** From the start, the services tab's category, as a user taps it; returns the screen it opens. */
	private Activity storeList(String category, Class<? extends Activity> type) {
		// Starts the app anew and switches to tab 3, where the store categories are listed.
		AbBottomTabView bar = (AbBottomTabView) AppRun.start().findViewById(R.id.mBottomTabView);
		bar.setCurrentItem(3);
		View page = bar.getViewPager().getChildAt(3);
		assertTrue(AppRun.until(() -> find(page, category) != null));
		click(find(page, category));
		return AppRun.follow(type);
	}

	/** The store's detail, reached from the start through the category's store list. */
	private Meishi_Info store(String category, String name) {
		Activity list = storeList(category, FW_StoreList.class);
		ListView lv = (ListView) list.findViewById(R.id.meishi_listview);
		// A one-element array so the polling lambda can advance the row counter.
		int[] at = { 0 };
		assertTrue(AppRun.until(() -> {
			// Each poll selects the next row, wrapping at the list's count; Math.max(1, …) keeps
			// the modulo defined while the list is still empty.
			lv.setSelection(at[0]++ % Math.max(1, lv.getCount()));
			return find(lv, name) != null;
		}));
		click(find(lv, name));
		// The intent the tap started is saved and built manually, and the test waits until the
		// store's name appears.
		storeIntent = AppRun.nextStarted();
		Meishi_Info info = Robolectric.buildActivity(Meishi_Info.class, storeIntent).setup().get();
		assertTrue(AppRun.until(() -> name.contentEquals(((TextView) info.findViewById(R.id.meishi_info_name)).getText())));
		return info;
	}

	private YuyueInfoActivity bookingForm() {
		Meishi_Info info = store("美食", "湘味小馆");
		info.findViewById(R.id.meishi_info_yy).performClick();
		YuyueInfoActivity form = AppRun.follow(YuyueInfoActivity.class);
		// Waits for the loading dialog to close so the pickers have their data.
		assertTrue(AppRun.until(() -> !form.progressDialog.isShowing()));
		return form;
	}

	/** Opens a picker row, drags its wheel down to the given item and confirms. */
	private static void pick(Activity form, int rowId, int wheelId, int item, int okId) {
		form.findViewById(rowId).performClick();
		assertTrue(AppRun.until(() -> shownWheel(wheelId) != null));
		AbstractWheel wheel = shownWheel(wheelId);
		// Item 0 needs no drag. Otherwise the wheel is dragged upward by 40dp per item, so item 2
		// at density 1 moves from y=100 to y=20.
		if (item > 0) {
			long t = SystemClock.uptimeMillis();
			float step = 40 * wheel.getResources().getDisplayMetrics().density;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 - step * item, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 - step * item, 0));
		}
		// Confirms the wheel settled on the requested item before pressing that dialog's OK or
		// cancel button.
		assertEquals(item, wheel.getCurrentItem());
		wheel.getRootView().findViewById(okId).performClick();
	}

	private static AbstractWheel shownWheel(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The first showing dialog that contains the wheel; null when none does.
			if (d.isShowing() && d.findViewById(id) != null) {
				return (AbstractWheel) d.findViewById(id);
			}
		}
		return null;
	}

	/**
	 * Sets the booking's party size, contact name and phone; an empty string leaves a field blank.
	 */
	private static void fill(Activity form, String persons, String name, String phone) {
		((EditText) form.findViewById(R.id.yu_yue_item_person_number)).setText(persons);
		((EditText) form.findViewById(R.id.yu_yue_item_lianxi_person_name)).setText(name);
		((EditText) form.findViewById(R.id.yu_yue_item_phone_number_edit_text)).setText(phone);
	}

	private static void register(Activity form, String name, String phone, String gender) {
		((EditText) form.findViewById(R.id.event_registration_contact_text)).setText(name);
		((EditText) form.findViewById(R.id.event_registration_phone_number_text)).setText(phone);
		RadioGroup group = (RadioGroup) form.findViewById(R.id.event_registration_switch_gender_button);
		// Clicks the radio button whose label equals gender; null leaves the group as it is.
		for (int i = 0; gender != null && i < group.getChildCount(); i++) {
			RadioButton b = (RadioButton) group.getChildAt(i);
			if (gender.contentEquals(b.getText())) {
				b.performClick();
			}
		}
		form.findViewById(R.id.submit_button).performClick();
	}

	/** The shown dialog with the given text (waits for it). */
	private static Dialog dialog(String text) {
		Dialog[] found = new Dialog[1];
		// The array captures the dialog from the lambda, and the text doubles as the failure
		// message.
		assertTrue(text, AppRun.until(() -> (found[0] = shownDialog(text)) != null));
		return found[0];
	}

	private static Dialog shownDialog(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Searches each showing dialog's whole decor view for the text.
			if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
				return d;
			}
		}
		return null;
	}

	/** The list row (the child of an adapter view) holding v. */
	private static View row(View v) {
		// Climbs until the parent is an adapter view, so v must lie inside a list row.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Taps v's row as a user does: its own click listener, or else the list's item click. */
	private static void click(View v) {
		View row = row(v);
		// Climbs from v up to the row itself, stopping at the first view that has a click
		// listener.
		while (v != row && !v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			// With no listener on the way, the list's item click fires at the row's position.
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			list.performItemClick(row, list.getPositionForView(row), 0);
		}
	}

	private static TextView find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	private static TextView find(View v, String text) {
		// Subtrees that are null or not shown are skipped whole.
		if (v == null || !v.isShown()) {
			return null;
		}
		// Matches only a TextView whose whole text equals the given text, and returns the first
		// found depth-first.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private static String texts(View v) {
		StringBuilder out = new StringBuilder();
		if (v instanceof TextView) {
			// Appends each TextView's text followed by '|' in depth-first order; a row with texts
			// A and B gives "A|B|".
			out.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out.toString();
	}
}
