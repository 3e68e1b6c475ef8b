/*
 * Shows the details of one event, fetched using the event number and user number from the
 * launching intent. The screen holds a header image, title, registrant count, time, description, a
 * list of description pictures, and a registration button whose label, color and target depend on
 * the event's state. Each onResume starts FW_ActivityByNoThread, which calls
 * WebServiceIml.FW_ActivityByNo, stores the result in mActivityBean and posts message 1 to
 * mHandler. The handler then fills the views on the main thread and dismisses the loading dialog.
 * The list adapter reads mNewsPicList, which the handler copies from the fetched event before
 * attaching a fresh adapter.
 */
package com.prirolix.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.ActivityBean;
import com.prirolix.bean.NewsPic;
import com.prirolix.ui.CustemListView;
import com.prirolix.ui.ImagePagerActivity;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvotro.multiphotopicker.util.MyEventUtil;

import java.util.List;

public class EventInfoFromMeishiActivity extends Activity {
	/**
	 * Event number and user number, read again from the extras "activityNo" and "userno" on every
	 * resume and sent with the fetch.
	 */
	private String mActivityNo;
	private String mUserno;
	private TextView mEventTitleText; // 活动标题
	private ImageView mShowEvenInfoImage; // 显示活动图片
	private TextView mEventPersonNumberText; // 参与人数
	private TextView mEventTimeText; // 活动时间备注
	private TextView mEventShuoMingText; // 活动说明文字
	/**
	 * Loading dialog, created and shown in initView; the handler dismisses it whether or not the
	 * fetch returned an event.
	 */
	CustomProgressDialog progressDialog;

	private GridViewAdapter mGridViewAdapter;
	private CustemListView mListView;
	private Button mBaoMingButton;
	/**
	 * Written by the fetch thread and read by the handler and the button listener. It is null
	 * until a fetch returns an event, and a later failed fetch sets it back to null.
	 */
	private ActivityBean mActivityBean;

	private TextView mEventTopTitle; // 标题

	/**
	 * Description pictures of the current event; null until the handler copies them from
	 * mActivityBean.
	 */
	private List<NewsPic> mNewsPicList;

	/**
	 * Image loader options, built lazily by whichever of the handler or the adapter needs them
	 * first: memory and disc caching with RGB_565 bitmaps, which use two bytes per pixel.
	 */
	private DisplayImageOptions mOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_info_from_meishi_layout);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the registration screen fetches the event again
		// and refreshes its count and button state.
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		this.mActivityNo = intent.getStringExtra("activityNo");
		this.mUserno = intent.getStringExtra("userno");

		// The network call runs off the main thread; its result reaches the views only through
		// mHandler.
		new FW_ActivityByNoThread().start();
	}

	private void initView() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Shown once, before the first fetch starts, and kept up until message 1 arrives.
		progressDialog.show();
		mEventTopTitle = (TextView) findViewById(R.id.event_info_from_meishi_info_title);
		mEventTitleText = (TextView) findViewById(R.id.event_info_from_meishi_event_title_text);
		mEventPersonNumberText = (TextView) findViewById(R.id.event_info_from_meishi_event_persons_number_text);
		mEventTimeText = (TextView) findViewById(R.id.event_info_from_meishi_event_time_text_view);
		mEventShuoMingText = (TextView) findViewById(R.id.event_info_from_mei_shi_item_event_shuoming_text_view);
		mListView = (CustemListView) findViewById(R.id.event_info_from_mei_shi_item_event_shuoming_gridview);
		mBaoMingButton = (Button) findViewById(R.id.event_info_from_mei_shi_baoming_button);
		mBaoMingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// States other than 5 and 99 open EventInfoActivity under the lowercase key
				// "activityno". States 5 or 99 open EventRegistrationActivity under "activityNo",
				// the key that activity reads. Either way isCanYu must be 1; otherwise the button
				// is disabled. Before a fetch has returned an activity the tap does nothing.
				if (mActivityBean == null) {
					return;
				}
				if (mActivityBean.getState() != 5 && mActivityBean.getState() != 99) {
					if (mActivityBean.getIsCanYu() != 1) {
						mBaoMingButton.setEnabled(false);
					} else {
						Intent intent = new Intent();
						intent.putExtra("activityno", mActivityBean.getActivityNo());
						intent.setClass(EventInfoFromMeishiActivity.this, EventInfoActivity.class);
						startActivity(intent);
					}
				} else {
					if (mActivityBean.getIsCanYu() == 1) {
						Intent intent = new Intent();
						if (mActivityBean != null) {
							intent.putExtra("activityNo", mActivityBean.getActivityNo());
						}
						intent.setClass(EventInfoFromMeishiActivity.this, EventRegistrationActivity.class);
						startActivity(intent);
					} else {
						mBaoMingButton.setEnabled(false);
					}
				}
			}
		});
		findViewById(R.id.event_info_from_meishi_info_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mShowEvenInfoImage = (ImageView) findViewById(R.id.event_info_from_mei_shi_show_image);
		mShowEvenInfoImage.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Handles message 1 only, on the main thread. With a fetched event it rebuilds the picture
	 * adapter, loads the header image, fills the text views and sets up the button. The button is
	 * hidden for type 0. Otherwise, and only when isAllActivityRegister is 1, it shows the state
	 * text on a state color from MyEventUtil, except that a participable event in state 5 or 99
	 * gets the registration drawable instead. With no event, only the dialog is dismissed.
	 * Returning false lets the Handler's own handleMessage run as well.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mActivityBean != null) {
					
					if(mOptions == null){
						mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();
					}
					mNewsPicList = mActivityBean.getNewsPicList();
					// A new adapter is made on each successful fetch so that the list picks up the
					// newly copied picture list.
					mGridViewAdapter = new GridViewAdapter();
					mListView.setAdapter(mGridViewAdapter);
					mGridViewAdapter.notifyDataSetChanged();
					ImageLoader.getInstance().displayImage(mActivityBean.getF_PicPath(), mShowEvenInfoImage, mOptions);
					mEventTitleText.setText(mActivityBean.getTheme());
					// Concatenating an empty string turns the count into its text form before it
					// is shown.
					mEventPersonNumberText.setText(mActivityBean.getRegisterNum() + "");
					mEventTimeText.setText(mActivityBean.getActivityTimeStr());
					mEventShuoMingText.setText(mActivityBean.getContents());
					mEventTopTitle.setText("活动");
					if (mActivityBean.getType() == 0) {
						mBaoMingButton.setVisibility(View.GONE);
					} else {
						// When isAllActivityRegister is not 1, the button keeps whatever
						// visibility and look it already had.
						if (mActivityBean.getIsAllActivityRegister() == 1) {
							if (mActivityBean.getIsCanYu() == 1) {
								mBaoMingButton.setVisibility(View.VISIBLE);
								if (mActivityBean.getState() != 5 && mActivityBean.getState() != 99) {
									mBaoMingButton.setText(mActivityBean.getStateStr());
									mBaoMingButton.setTextColor(Color.WHITE);
									mBaoMingButton.setBackgroundColor(MyEventUtil.obtainShowEventStatBtBg(mActivityBean
											.getState()));
								} else {
									mBaoMingButton.setBackgroundResource(R.drawable.event_me_need_baoming);
								}
							} else {
								mBaoMingButton.setVisibility(View.VISIBLE);
								mBaoMingButton.setText(mActivityBean.getStateStr());
								mBaoMingButton.setTextColor(Color.WHITE);
								mBaoMingButton.setBackgroundColor(MyEventUtil.obtainShowEventStatBtBg(mActivityBean
										.getState()));
							}
						}
					}
				}
				progressDialog.dismiss();
				break;
			}
			return false;
		}
	});

	/* 获取一个活动对象 */
	private class FW_ActivityByNoThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Converts the 16 dp side margin to pixels, rounding to nearest. At density 2.0, 16 *
			// 2.0 + 0.5 = 32.5 becomes 32, so on a 1080-pixel-wide screen detailwidth is 1080 - 2
			// * 32 = 1016. Both the full width and this inner width go to the web service.
			float scale = getResources().getDisplayMetrics().density;
			int detailwidth = getWindowManager().getDefaultDisplay().getWidth() - 2
					* ((int) (16 * scale + 0.5f));
			mActivityBean = WebServiceIml.FW_ActivityByNo(EventInfoFromMeishiActivity.this, mActivityNo, mUserno,
					getWindowManager().getDefaultDisplay().getWidth(), detailwidth);
			// Both branches post message 1; the handler tells success from failure by checking
			// mActivityBean for null.
			if (mActivityBean != null) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Adapter for the description picture list; it reports zero rows while mNewsPicList is null.
	 */
	private class GridViewAdapter extends BaseAdapter {
		/**
		 * Paths of all pictures in list order. The array is rebuilt on every getView call and
		 * shared by every row's click listener.
		 */
		String[] go_pic;
		@Override
		public int getCount() {
			return mNewsPicList == null ? 0 : mNewsPicList.size();
		}

		@Override
		public Object getItem(int position) {
			return mNewsPicList == null ? null : mNewsPicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mNewsPicList == null ? 0 : position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder mHolder;
			// A recycled row keeps its holder in the tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				convertView = View.inflate(EventInfoFromMeishiActivity.this,
						R.layout.event_info_from_meishi_shuoming_image_item, null);
				mHolder = new ViewHolder();
				mHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.event_info_from_meishi_shuoming_image_item_image);
				mHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}

			if (mNewsPicList != null) {
				NewsPic newsPic = mNewsPicList.get(position);
				if(mOptions == null){
					mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
				}
				// Each picture row is full width, takes the height the server sent for that
				// picture, sits 10 pixels below the previous row and is centered horizontally.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, newsPic.getHeight());
				layoutParams.topMargin = 10;
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mHolder.mImageView.setLayoutParams(layoutParams);
				// A null or empty path is never sent to the loader; other paths are trimmed first.
				if (!TextUtils.isEmpty(newsPic.getPicPath())) {
					ImageLoader.getInstance().displayImage(newsPic.getPicPath().trim(), mHolder.mImageView, mOptions);
				}
				mHolder.mImageView.setTag(newsPic);
				go_pic = new String[mNewsPicList.size()];
				for (int i = 0; i < mNewsPicList.size(); i++) {
					go_pic[i] = mNewsPicList.get(i).getPicPath();
				}
				// Tapping a picture opens the pager with every path and this row's position as the
				// start index, so the third row opens at index 2.
				mHolder.mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(EventInfoFromMeishiActivity.this, ImagePagerActivity.class);
						intent.putExtra("image_urls", go_pic);
						intent.putExtra("image_index", position);
						startActivity(intent);
					}
				});
			} else {
				convertView = null;
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView mImageView;
		}
	}
}
