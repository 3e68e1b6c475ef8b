/*
 * Shows the details of one reservation whose id arrives in the launching intent, and can cancel
 * it. onCreate reads the intent, shows a loading dialog and starts a worker thread that fetches
 * the details; a handler on the activity's thread fills the fields and toggles the two contact
 * sections. The cancel button, shown only for one launch source, asks for confirmation in a
 * reusable dialog and then starts a second thread whose result reaches the same handler. A
 * successful cancel sets result code 2015 with a Cancle extra of true; success and failure alike
 * show the server's message and close the screen.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.CommonBean;
import com.prirolix.bean.OrderDetailBean;
import com.prirolix.webservice.WebServiceIml;

/**
 * 预约信息
 */
public class OrderInfoActivity extends Activity {

	private TextView mOrderInfoState;
	private TextView mOrderInfoToShopTime;
	private TextView mYuyueTimeShowText;
	private TextView mYuyueBeiZhuText;
	private Button mYuyueTypeShowText;
	private TextView mYuyueShowDate;
	private TextView mYuyuePersonNumber;
	private TextView mYuyuePersonName;
	private TextView mYuyuePersonPhoneNum;
	private TextView mOtherYuyuePersonName;
	private TextView mOtherYuyuePersonPhoneNum;
	private OrderDetailBean mOrderDetailBean;
	private CustomProgressDialog progressDialog;
	/**
	 * Launch source from the intent's from_key extra; it decides whether the cancel button is
	 * shown.
	 */
	private int mFromKeyId;
	private static final int OBTAIN_DATA_SUCCUSE = 1;
	private static final int CANCLE_ORDER_OK = 2;
	private static final int CANCLE_ORDER_ERR = 3;
	private static final int OBTAIN_DATA_FAIL = 4;
	/**
	 * Separate from progressDialog: this one covers only the cancel request.
	 */
	private ProgressDialog mProgressDialog;
	private View mYuyuePersonDataLayout;
	private View mYuyueOtherPersonDataLayout;
	private int orderId;
	/**
	 * Built on the first tap and reused, so its button listeners are attached only once.
	 */
	private Dialog mCancleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_info_layout);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void initData() {
		new FW_OrderDetailThread().start();
	}

	private void initView() {
		Intent intent = getIntent();
		// -1 when the intent carries no orderId; that value is still sent to the web service.
		orderId = intent.getIntExtra("orderId", -1);
		mFromKeyId = intent.getIntExtra("from_key", -1);
		// 初始化dialog
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		mOrderInfoState = (TextView) findViewById(R.id.order_info_state);
		mOrderInfoToShopTime = (TextView) findViewById(R.id.ordr_info_to_shop_time);

		mYuyueTypeShowText = (Button) findViewById(R.id.yu_yue_item_yuyue_show_type_text);
		mYuyueShowDate = (TextView) findViewById(R.id.yu_yue_item_date);
		mYuyueTimeShowText = (TextView) findViewById(R.id.yu_yue_item_time);
		mYuyuePersonNumber = (TextView) findViewById(R.id.yu_yue_item_person_number);
		mYuyueBeiZhuText = (TextView) findViewById(R.id.yu_yue_item_beizu);

		mYuyuePersonName = (TextView) findViewById(R.id.yu_yue_item_lianxi_person_name);
		mYuyuePersonPhoneNum = (TextView) findViewById(R.id.yu_yue_item_phone_number_edit_text);
		mOtherYuyuePersonName = (TextView) findViewById(R.id.yu_yue_item_lianxi_yuyue_person_name);
		mOtherYuyuePersonPhoneNum = (TextView) findViewById(R.id.yu_yue_item_yuyue_phone_number_edit_text);
		mYuyuePersonDataLayout = findViewById(R.id.yu_yue_item_yuyue_person_data_layout);
		mYuyueOtherPersonDataLayout = findViewById(R.id.yu_yue_item_yuyue_other_person_data_layout);
		Button cancleButton = (Button) findViewById(R.id.order_info_cancle_button);
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mProgressDialog already exists here because initView creates it before any click
				// can be delivered.
				if (mCancleDialog == null) {
					mCancleDialog = Util.showDialog(OrderInfoActivity.this, "提示", "请确认是否取消该预约？", "取消", "确定");
					mCancleDialog.show();
					Button btOk_login = (Button) mCancleDialog.findViewById(R.id.bt_dialog_right);
					btOk_login.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							mCancleDialog.dismiss();
							if (mProgressDialog != null && !mProgressDialog.isShowing()) {
								mProgressDialog.show();
							}
							new FW_OrderCancleThread().start();
						}
					});
					Button btCancel = (Button) mCancleDialog.findViewById(R.id.bt_dialog_left);
					btCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							mCancleDialog.dismiss();
						}
					});
				} else {
					if (!mCancleDialog.isShowing()) {
						mCancleDialog.show();
					}
				}
			}
		});
		findViewById(R.id.order_info_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 101 shows the cancel button and 102 to 104 hide it; any other value leaves the layout's
		// own visibility. Case 104 falls into default, which only breaks.
		switch (mFromKeyId) {
		case 101:
			cancleButton.setVisibility(View.VISIBLE);
			break;
		case 102:
		case 103:
		case 104:
			cancleButton.setVisibility(View.GONE);
		default:
			break;
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在取消预约，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	private class FW_OrderDetailThread extends Thread {
		@Override
		public void run() {
			super.run();
			// A non-null result posts OBTAIN_DATA_SUCCUSE. When it is null OBTAIN_DATA_FAIL is
			// posted, the fields keep their layout values and the loading dialog is closed.
			mOrderDetailBean = WebServiceIml.FW_OrderDetail(OrderInfoActivity.this, orderId);
			if (mOrderDetailBean != null) {
				Message msg = new Message();
				msg.what = OBTAIN_DATA_SUCCUSE;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(OBTAIN_DATA_FAIL);
			}
		}
	}

	/**
	 * Created without a Looper, so callbacks run on the activity's thread and may touch views;
	 * mOrderDetailBean, written by the worker before it posts, is read here.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case OBTAIN_DATA_SUCCUSE:
				mYuyueTypeShowText.setText(mOrderDetailBean.getReservationTypeStr());
				mYuyueShowDate.setText(mOrderDetailBean.getReserveDateStr());
				mYuyueTimeShowText.setText(mOrderDetailBean.getReserveTimeStr());
				// Adding an empty string turns the int party size into text; passing the int
				// itself would make setText treat it as a resource id.
				mYuyuePersonNumber.setText(mOrderDetailBean.getNumber() + "");
				mYuyueBeiZhuText.setText(mOrderDetailBean.getMessage());
				mYuyuePersonName.setText(mOrderDetailBean.getContacts());
				mYuyuePersonPhoneNum.setText(mOrderDetailBean.getContactsTel());
				mOtherYuyuePersonName.setText(mOrderDetailBean.getName());
				mOtherYuyuePersonPhoneNum.setText(mOrderDetailBean.getMobile());
				// Each contact section is shown only when both its name and its phone number are
				// non-empty.
				if (!TextUtils.isEmpty(mOrderDetailBean.getContacts())
						&& !TextUtils.isEmpty(mOrderDetailBean.getContactsTel())) {
					mYuyuePersonDataLayout.setVisibility(View.VISIBLE);
				} else {
					mYuyuePersonDataLayout.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(mOrderDetailBean.getName())
						&& !TextUtils.isEmpty(mOrderDetailBean.getMobile())) {
					mYuyueOtherPersonDataLayout.setVisibility(View.VISIBLE);
				} else {
					mYuyueOtherPersonDataLayout.setVisibility(View.GONE);
				}
				mOrderInfoState.setText(mOrderDetailBean.getStateStr());
				mOrderInfoToShopTime.setText(mOrderDetailBean.getGoShopTimeStr());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case CANCLE_ORDER_OK:
				Intent intent = new Intent();
				intent.putExtra("Cancle", true);
				// The caller receives code 2015 with Cancle=true in onActivityResult, because
				// setResult runs before finish.
				setResult(2015, intent);
				// falls through: show the server message and close
			case CANCLE_ORDER_ERR:
				// Takes the text the cancel thread attached; if no reply came back, nothing was
				// attached and this value is whatever the message's data bundle returns for that
				// key.
				String messageStr = "";
				Bundle bundle = msg.getData();
				if (bundle != null) {
					messageStr = bundle.getString("Message");
				}
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// Duration 0 is Toast.LENGTH_SHORT; the screen closes right after, so the toast
				// outlives the activity.
				Toast.makeText(OrderInfoActivity.this, messageStr, 0).show();
				finish();
				break;
			case OBTAIN_DATA_FAIL:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(OrderInfoActivity.this, "获取预约信息失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Cancels orderId on the server and reports the outcome to mHandler, attaching the server
	 * message whenever there is a reply.
	 */
	private class FW_OrderCancleThread extends Thread {
		@Override
		public void run() {
			super.run();
			CommonBean cb = WebServiceIml.FW_OrderCancle(OrderInfoActivity.this, orderId);
			Message msg = new Message();
			if (cb != null) {
				// Only code "200" counts as success; any other code, or no reply, becomes
				// CANCLE_ORDER_ERR.
				if (cb.getCode().equals("200")) {
					msg.what = CANCLE_ORDER_OK;
				} else {
					msg.what = CANCLE_ORDER_ERR;
				}
				Bundle bundle = new Bundle();
				bundle.putString("Message", cb.getMessage());
				msg.setData(bundle);
			} else {
				msg.what = CANCLE_ORDER_ERR;
			}
			mHandler.sendMessage(msg);
		}
	}
}
