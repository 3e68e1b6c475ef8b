/*
 * Shows a paged list of live updates for the id passed as the "list_id2" intent extra, with
 * pull-to-refresh, load-more and a share popup for Sina Weibo, QQ and WeChat. Loading is a
 * two-step chain on background threads: Live_RefreshNumThread fetches the update count and posts
 * message 2, and the handler then shows the count and starts ListThread, which fetches a page and
 * posts 1 on success or 3 on failure. The threads and the main-thread handler share the bean
 * fields, pageNo, refreshType, RefreshTime and publishtimestr. A pull refresh resets to page 1 and
 * repeats the whole chain, while load-more advances pageNo and runs ListThread alone.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.szg.library.util.CommonUtil;
import cn.szg.library.util.StringUtil;

import com.rendanex.sinashare.SinaShareHelp;
import com.rendanex.util.Util;
import com.rendanex.util.WXUtils;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.Live_CompereDetailBean;
import com.prirolix.bean.Live_DetailBean;
import com.prirolix.bean.Live_RefreshNumBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.view.ZListView;
import com.prirolix.webservice.WebServiceIml;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_Deail extends Activity implements ZListView.ZListViewListener {
	private ZListView lv;
	List<Live_CompereDetailBean> adapterLists;
	private List<Live_CompereDetailBean> list = new ArrayList<Live_CompereDetailBean>();
	private PopupWindow popupWindow_share;
	RelativeLayout zhe_rel;
	RelativeLayout live_rel;
	private WXUtils wxUtils;
	private Handler mHandler;
	Button share_friends;
	Button share_weixin;
	Button share_sina;
	Button share_tencent;
	Button share_canel;
	String tag;
	/**
	 * Static, so it is created once in onCreate and then reused by every later instance of this
	 * activity.
	 */
	public static Tencent mTencent; // qq分享
	ImageView share, back, end;
	TextView live_name, live_num;
	Live_DetailBean Live_DetailBean;
	Live_RefreshNumBean Live_RefreshNumBean;
	Live_CompereDetailAdapter adapter;
	String list_id2;
	String  RefreshTime;
	/**
	 * One-based page index read by ListThread. onRefresh resets it to 1, onLoadMore raises it, and
	 * a failure message lowers it again when it is above 1.
	 */
	int pageNo = 1;
	/**
	 * Copied from each list response and sent with both the count and the list requests. It stays
	 * empty until the first list response arrives.
	 */
	String  publishtimestr = "";
	/**
	 * Sent with the list request: 2 after a pull refresh, 1 after load-more, and still 0 on the
	 * first load because nothing has set it yet.
	 */
	int refreshType;
	CustomProgressDialog progressDialog = null;
	/**
	 * Neither this nor shareType is reassigned anywhere, so the QQ share always sends cflag 0 and
	 * req_type 1.
	 */
	private int mExtarFlag = 0;
	private int shareType = 1;
	private ProgressDialog mProgressDialog; // 用来显示加载提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.live_detail);
		TabActivity.MyApplication.getInstance().addActivity(this);
		Intent it = getIntent();
		list_id2 = it.getStringExtra("list_id2");
		// A new instance starts with this field null, so the dialog is built here. It stays up
		// until handler case 1 or 3 dismisses it.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		
		wxUtils = WXUtils.getInstance(getBaseContext());
		//qq分享
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			System.out.println("AppConstants.APP_ID=YOUR_QQ_APP_ID");
		}
		lv = (ZListView) findViewById(R.id.live_listView);
		lv.setPullLoadEnable(true);
		lv.setZListViewListener(this);
		zhe_rel = (RelativeLayout) findViewById(R.id.live_zhezhao);
		live_rel = (RelativeLayout) findViewById(R.id.live_rel);
		share = (ImageView) findViewById(R.id.live_share);
		back = (ImageView) findViewById(R.id.live_back);
		end = (ImageView) findViewById(R.id.end);
		live_name = (TextView) findViewById(R.id.live_name);
		live_num = (TextView) findViewById(R.id.live_num);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The share icon toggles the popup. Nulling the field after dismissal means the next tap
		// builds a fresh window.
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow_share != null) {
					popupWindow_share.dismiss();
					zhe_rel.setVisibility(View.GONE);
					popupWindow_share = null;
				} else {
					initPopuptWindow_toshare();
					zhe_rel.setVisibility(View.VISIBLE);
				}

			}
		});
		// The end icon is shown only when the "comperestate" extra equals "1". A missing extra
		// hides it.
		if ("1".equals(it.getStringExtra("comperestate"))) {
			end.setVisibility(View.VISIBLE);
		} else {
			end.setVisibility(View.GONE);
		}

		lv.setCacheColorHint(0);
		lv.setDivider(null);

		// 新浪分享
		mSinaShareHelp = new SinaShareHelp(this);
		// Must be set up here because onDestroy calls dispose on it without a null check.
		mSinaShareHelp.setSinaClientShareCallBack(onCreateSinaClientShareCallBack());
		// Starts the count-then-list chain for the first page.
		new Live_RefreshNumThread().start();
		
		// This dialog is separate from progressDialog. It covers only the Sina share and is closed
		// by the Sina callbacks.
		mProgressDialog=new ProgressDialog(this); 
		mProgressDialog.setMessage("正在发送，请稍后..."); 
		mProgressDialog.setCanceledOnTouchOutside(false);
		
	}

	/**
	 * The handler is created on the UI thread as a field initializer, so handleMessage runs on the
	 * main thread and may touch views. The what values are 1 for a list result, 2 for a count
	 * result and 3 for a failed request.
	 */
	private Handler listHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					lv.stopRefresh();
					live_name.setText(Live_DetailBean.getTitle());
					publishtimestr=Live_DetailBean.getPublishTimeStr();
					final List<Live_CompereDetailBean> rushGoods = Live_DetailBean.getLive_PageInfo().getLive_CompereDetailBean();
					// Re-enables load-more after a refresh, since an earlier last page had
					// switched it off through setNoMore.
					if (pageNo == 1) { // a refresh may bring pages after one that was last
						lv.setPullLoadEnable(true);
					}
					// An isLast value of 1 stops further load-more. Any other value only ends the
					// loading footer.
					if (Live_DetailBean.getLive_PageInfo().getIsLast() == 1) {
						lv.setNoMore();
					} else {
						lv.stopLoadMore();
					}
					// An empty page leaves the rows already shown as they are.
					if (rushGoods.size() > 0) {
						try {
							lv.setVisibility(View.VISIBLE);
							// Page 1 gets a new adapter, so a refresh throws away the old rows,
							// and later pages are appended. For example, a refresh after page 3
							// sets pageNo to 1 and replaces the list.
							if (pageNo == 1) {
								adapter = new Live_CompereDetailAdapter(Live_Deail.this);
								lv.setAdapter(adapter);
							} 
							adapter.addAll(rushGoods);
							adapter.notifyDataSetChanged();
							lv.setRefreshTime(StringUtil.GetCurrentFormatTime());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					Log.e("err", e.toString());
				}
				// The update count label is hidden 3 s after the list has been shown.
				listHander.postDelayed(new Runnable() {
					@Override
					public void run() {
						live_num.setVisibility(View.GONE);
					}
				}, 3000);
				progressDialog.dismiss();
				break;
			case 3: // a request brought nothing
				lv.stopRefresh();
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again, for example 3 back to 2. On page 1 only the refresh header is
				// stopped.
				if (pageNo > 1) {
					pageNo--;
					lv.stopLoadMore();
				}
				progressDialog.dismiss();
				break;
			
			case 2:
				// Stored so the ListThread started below sends it with the list request.
				RefreshTime=Live_RefreshNumBean.getRefreshTime();
				// A positive count shows the number of recent updates. Zero or less shows the
				// no-update text. Either way the label is shown, and a later list message hides
				// it.
				if (Live_RefreshNumBean.getRefreshCount()>0) {
					System.out.println("aaa"+Live_RefreshNumBean.getRefreshCount());
					live_num.setText("最近更新"+Live_RefreshNumBean.getRefreshCount()+"条");
				}else{
					System.out.println("bbb"+Live_RefreshNumBean.getRefreshCount());
					live_num.setText("暂无更新");
				}
				System.out.println(live_num.getText().toString());
				live_num.setVisibility(View.VISIBLE);
				// The list is fetched only after the count arrives, so the list request carries
				// the fresh RefreshTime.
				new ListThread().start();
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		refreshType=2;
		pageNo = 1;
		// A refresh repeats the count request before the list request, as in onCreate.
		new Live_RefreshNumThread().start();
	}

	@Override
	public void onLoadMore() {
		refreshType=1;
		// The increment happens before the thread starts, so ListThread reads the new page. The
		// count request is skipped, so the RefreshTime from the last refresh is reused.
		pageNo++;
		new ListThread().start();
	}

	private void doShareToQQ(Bundle params) {
		mTencent.shareToQQ(this, params, qqShareListener);
	}

	/**
	 * Only errors are reported to the user. A cancel or a completed share does nothing.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
			CommonUtil.toastMessage(Live_Deail.this, "onError: " + e.errorMessage, "e");
		}
	};

	/** 分享 */
	protected void initPopuptWindow_toshare() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.share, null, false);
		// The popup is full screen width and one third of the screen height, and it is focusable
		// so its buttons can take clicks.
		popupWindow_share = new PopupWindow(popupWindow_view, Util.getWidth(this), Util.getHeight(this) / 3, true);
		share_friends = (Button) popupWindow_view.findViewById(R.id.share_friend);
		share_weixin = (Button) popupWindow_view.findViewById(R.id.share_weixin);
		share_canel = (Button) popupWindow_view.findViewById(R.id.share_canel);
		share_sina = (Button) popupWindow_view.findViewById(R.id.share_sina);
		share_tencent = (Button) popupWindow_view.findViewById(R.id.share_tencent);
		// The tag field is copied from the WeChat buttons' tags. The QQ button sets it directly to
		// "2".
		share_sina.setTag("1");
		share_tencent.setTag("2");
		share_friends.setTag("3");
		share_weixin.setTag("4");
		share_sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mProgressDialog && !mProgressDialog.isShowing()) {
					mProgressDialog.show(); // 显示加载提示
				}
				// Reads the loaded bean, so it needs a successful list response first. The result
				// comes back through mRequestListener or the client callback, and both dismiss
				// mProgressDialog.
				mSinaShareHelp.shareText(Live_Deail.this, Live_DetailBean.getTitle(), "0.0", "0.0",mRequestListener, Live_DetailBean.getShareUrl());// 新浪分享
			}
		});

		share_tencent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				tag = "2";
				Bundle params = new Bundle();
				// With the fixed shareType of 1, the title, link and summary are set, and the
				// image key chosen by shareType is given a null value.
				if (shareType != 5) {
					params.putString("title", Live_DetailBean.getTitle());
					params.putString("targetUrl", Live_DetailBean.getShareUrl());
					params.putString("summary", Live_DetailBean.getDescription());
				}
				if (shareType == 5) {

					params.putString("imageLocalUrl", null);

				} else {

					params.putString("imageUrl", null);

				}

				params.putString(shareType == 5 ? "imageLocalUrl"
						: "imageUrl", null);
				params.putString("appName", "掌上金山");
				params.putInt("req_type", shareType);
				params.putInt("cflag", mExtarFlag);
				if (shareType == 2) {
					params.putString("audio_url", "mEditTextAudioUrl.getText().toString()");
				}

				if ((mExtarFlag & 1) != 0) {
				}
				doShareToQQ(params);
			}

		});

		share_friends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tag = (String) v.getTag();
				// Shares the page link with the title as both title and description. The final
				// flag is true here and false for the WeChat button. The popup closes only when
				// sendWebpage returns true; otherwise it stays open and the result is logged.
				boolean c = wxUtils.sendWebpage(Live_DetailBean.getShareUrl(), Live_DetailBean.getTitle(), null, Live_DetailBean.getTitle(), true);
				if (c == true) {
					if (popupWindow_share != null && popupWindow_share.isShowing()) {
						popupWindow_share.dismiss();
						zhe_rel.setVisibility(View.GONE);
						popupWindow_share = null;
					}
				} else {
					Log.i("c", "false");
				}
			}
		});
		share_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tag = (String) v.getTag();
				boolean c = wxUtils.sendWebpage(Live_DetailBean.getShareUrl(), Live_DetailBean.getTitle(), null, Live_DetailBean.getDescription(), false);
				if (c == true) {
					if (popupWindow_share != null && popupWindow_share.isShowing()) {
						popupWindow_share.dismiss();
						zhe_rel.setVisibility(View.GONE);
						popupWindow_share = null;
					}
				} else {
					Log.i("c", "false");
				}
			}
		});
		share_canel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow_share.dismiss();
				zhe_rel.setVisibility(View.GONE);
				popupWindow_share = null;
			}
		});

		// Anchored to the bottom of the root layout, with a transparent background drawable.
		popupWindow_share.showAtLocation(live_rel, Gravity.BOTTOM, 0, 0);
		popupWindow_share.setOutsideTouchable(false);// 设置点击窗口外边窗口不消失
		// 设置此参数获得焦点，否则无法点击
		popupWindow_share.setFocusable(true);
		popupWindow_share.update();
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow_share.setBackgroundDrawable(dw);

		// A touch that reaches the popup's root view closes it and hides the dim overlay.
		// Returning false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow_share != null && popupWindow_share.isShowing()) {
					popupWindow_share.dismiss();
					zhe_rel.setVisibility(View.GONE);
					popupWindow_share = null;
				}

				return false;
			}
		});
	}

	// 连接服务器，获取数据
	class ListThread extends Thread {
		@Override
		public void run() {
			// The value passed to the request depends on screen width: 783 when the width is above
			// 500, otherwise 420.
			if (Util.getWidth(Live_Deail.this) > 500) {
				// The result goes into the shared field that handler case 1 reads. Only the
				// handler message tells the main thread it is ready.
				Live_DetailBean = WebServiceIml.Live_DetailBean(Live_Deail.this,list_id2, pageNo, 783,RefreshTime,publishtimestr,refreshType);
				
			} else {
				Live_DetailBean = WebServiceIml.Live_DetailBean(Live_Deail.this,list_id2, pageNo, 420,RefreshTime,publishtimestr,refreshType);
			}
			// A null result is posted as 3, which ends the refresh or load-more.
			if (Live_DetailBean != null) {
				Message msg = new Message();
				msg.what = 1;
				listHander.sendMessage(msg);
			} else {
				listHander.sendEmptyMessage(3);
			}
		}
	}

	// 连接服务器，获取数据
	class Live_RefreshNumThread extends Thread {
		@Override
		public void run() {
			// Uses the publishtimestr from the latest list response, which is empty before the
			// first one.
			Live_RefreshNumBean = WebServiceIml.Live_RefreshNum(Live_Deail.this,list_id2,publishtimestr);
			// As in ListThread, a null result is posted as 3 and the list request in case 2 is
			// not started.
			if (Live_RefreshNumBean != null) {
				Message msg = new Message();
				msg.what = 2;
				listHander.sendMessage(msg);
			} else {
				listHander.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is showing, Back returns false without finishing. Otherwise the activity
		// finishes and the key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow_share != null && popupWindow_share.isShowing()) {
				return false;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to at most one callback. Calling the setter replaces the earlier
		// one.
		if (mOnActivityResultCallBack != null) {
			mOnActivityResultCallBack.onActivityResultCallBack(requestCode, resultCode, data);
		}

	}

	private OnActivityResultCallBack mOnActivityResultCallBack;

	public void setOnActivityResultCallBack(OnActivityResultCallBack callback) {
		this.mOnActivityResultCallBack = callback;
	}

	public interface OnActivityResultCallBack {
		void onActivityResultCallBack(int requestCode, int resultCode, Intent data);
	}

	/** 新浪分享接口请求的数据回调 */
	private RequestListener mRequestListener = new RequestListener() {

		@Override
		public void onWeiboException(WeiboException arg0) {

			if (null != mProgressDialog) {
				mProgressDialog.dismiss();
			} // 隐藏提示

			try {
				// The exception message is parsed as JSON. Error code 20019 shows the
				// duplicate-send toast, other codes show nothing, and a message that is not JSON
				// shows the generic failure toast.
				JSONObject jsonObj = new JSONObject(arg0.getMessage());
				int errCode = jsonObj.getInt("error_code");
				if (errCode == 20019) {
					Toast.makeText(Live_Deail.this, "发送失败,不能重复发送。", Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(Live_Deail.this, "发送失败", Toast.LENGTH_SHORT).show();
				arg0.printStackTrace();
			}

		}

		@Override
		public void onComplete(String arg0) {

			try {
				JSONObject jsonObj = new JSONObject(arg0);
				// A body with an "error" key counts as a failure. The dialog is dismissed only
				// when the body parses as JSON.
				if (jsonObj.has("error")) {
					Toast.makeText(Live_Deail.this, "发送失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Live_Deail.this, "发送成功", Toast.LENGTH_SHORT).show();
				}

				if (null != mProgressDialog) {
					mProgressDialog.dismiss(); // 隐藏提示
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	/** 请求新浪客户端分享的回调监听器 */
	private SinaShareHelp.SinaClientShareCallBack onCreateSinaClientShareCallBack() {
		// These callbacks run when the Sina client app handles the share. Each one closes
		// mProgressDialog and shows a toast for success, failure or cancel.
		return new SinaShareHelp.SinaClientShareCallBack() {

			@Override
			public void onSuccuse() {
				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
				} // 隐藏提示
				Toast.makeText(Live_Deail.this, "发送成功", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFail() {

				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
				} // 隐藏提示
				Toast.makeText(Live_Deail.this, "分享失败，请稍后重试。", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onCancle() {

				if (null != mProgressDialog) {
					mProgressDialog.dismiss();
				} // 隐藏提示
				Toast.makeText(Live_Deail.this, "取消分享。", Toast.LENGTH_SHORT).show();

			}
		};
	}

	private SinaShareHelp mSinaShareHelp;

	@Override
	protected void onDestroy() {
		// Releases the Sina share helper before the activity itself is torn down.
		mSinaShareHelp.dispose();
		super.onDestroy();
	}
}
