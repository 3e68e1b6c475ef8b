/*
 * Shows the signed-in user's own comments in a pull-down list, fetched page by page from a web
 * service. onCreate reads the name and pic extras, shows a progress dialog, builds the views, then
 * starts getListThread to fetch page pageno off the UI thread. The thread stores the page in list2
 * and posts what=1 (non-empty) or 2 to mHandler, which appends list2 to the adapter's list and
 * dismisses the dialog. Pulling for more goes through onMore and mUIHandler, which bump pageno and
 * fetch again. Tapping a row opens a detail screen chosen by the row's type.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.PullDownView;
import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.MyPinglunListAdapter;
import com.prirolix.bean.MyPinglunDListBean;
import com.prirolix.bean.NewsBean;
import com.prirolix.main.R;
import com.prirolix.service.UserInfo;
import com.prirolix.view.RoundImageView;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论类
 */
public class MyPinglun extends Activity implements PullDownView.OnPullDownListener {

	/**
	 * Backing list of shown rows, handed to the adapter at construction; mHandler re-points it at
	 * adapter.getList() before appending each page.
	 */
	private List<MyPinglunDListBean> list = new ArrayList<MyPinglunDListBean>();
	private ImageView mypinglun_back;
	private Context context;
	private PullDownView lv_mypinglun;
	private ListView listView;
	private UserInfo uInfo;
	private MyPinglunListAdapter adapter;
	private RoundImageView mypinglun_touxiang;
	private TextView mypinglun_name;
	private String pic;
	private String name;
	/**
	 * Latest fetched page, written by the worker thread and read by mHandler only after the
	 * message it sends arrives.
	 */
	private List<MyPinglunDListBean> list2;
	/**
	 * Stays null until the avatar loads, so the adapter built in initView receives it later
	 * through setDrawable.
	 */
	private Drawable headDrawable;
	private ViewPager mRecommendPage;
	FrameLayout frameLayout;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * Page number sent to the service as text; starts at 1 and rises only in the WHAT_DID_MORE
	 * branch of mUIHandler.
	 */
	private int pageno = 1;
	private CustomProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mypinglun);

		context = this;
		uInfo = new UserInfo(context);
		Intent it = getIntent();
		name = it.getStringExtra("name");
		pic = it.getStringExtra("pic");
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Dismissed by mHandler in both of its branches, so every fetch result closes it.
		progressDialog.show();
		initView();
		// Started after initView because mHandler relies on lv_mypinglun and adapter being set.
		new getListThread().start();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		mRecommendPage = (ViewPager) findViewById(R.id.main_activity_recommend_page);
		frameLayout.setVisibility(View.GONE);
		mRecommendPage.setVisibility(View.GONE);

		mypinglun_back = (ImageView) findViewById(R.id.mypinglun_back);
		mypinglun_touxiang = (RoundImageView) findViewById(R.id.mypinglun_touxiang);
		mypinglun_name = (TextView) findViewById(R.id.mypinglun_name);
		mypinglun_name.setText(name);
		// With no pic, no image request is made and the avatar keeps the layout's own image.
		if (StringUtil.isNotNull(pic)) {
			ImageLoader.getInstance().loadImage(pic,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap bmp) {
							super.onLoadingComplete(imageUri, view, bmp);
							// Scales the loaded bitmap to 200 by 200 and shares it with the
							// adapter so rows can use the same avatar.
							headDrawable = new BitmapDrawable(Util.zoomBitmap(
									bmp, 200, 200));
							mypinglun_touxiang.setImageDrawable(headDrawable);
							adapter.setDrawable(headDrawable);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							// On failure the default touxiang_moren resource is scaled the same
							// way, but only the header view gets it, not the adapter.
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(), R.drawable.touxiang_moren);
							mypinglun_touxiang
									.setImageDrawable(new BitmapDrawable(
											context.getResources(), Util
													.zoomBitmap(bmp, 200, 200)));

						}

					});
		}
		lv_mypinglun = (PullDownView) findViewById(R.id.lv_mypinglun);
		lv_mypinglun.setOnPullDownListener(this);
		listView = lv_mypinglun.getListView();
		// 点击事件
		mypinglun_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		// The adapter gets the same list instance, so additions to list show after
		// notifyDataSetChanged.
		adapter = new MyPinglunListAdapter(context, list, name, headDrawable);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setDividerHeight(20);
		lv_mypinglun.enableAutoFetchMore(true, 1);
		lv_mypinglun.setHideFooter();
		lv_mypinglun.setShowFooter();
		lv_mypinglun.setHideHeader();
		lv_mypinglun.setShowHeader();
		// Hidden until mHandler receives a non-empty page and makes it visible.
		lv_mypinglun.setVisibility(View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				position -= 1;// 去除listview的header
				// Row type picks the screen: 1 and 3 pass title and business number, 2 passes
				// title and business ID, 4 passes ID and number, 5 passes store number; any other
				// type does nothing. Tapping row position 1 reads list index 0.
				if (list.get(position).getType() == 1) {
					// 版面
					Intent it = new Intent(context, LayView1.class);
					it.putExtra("title_name", list.get(position).getTitle().toString());
					it.putExtra("list_id", list.get(position).getBussinessNo().toString());
					context.startActivity(it);

				} else if (list.get(position).getType() == 2) {
					// 图说金山
					
					Intent it = new Intent(context, PicDetail.class);
					it.putExtra("title", list.get(position).getTitle().toString());
					it.putExtra("id", list.get(position).getBussinessID().toString());
					context.startActivity(it);

				} else if (list.get(position).getType() == 3) {
					// 专题
					Intent it = new Intent(context, ZhuantiActivity.class);
					it.putExtra("title_name", list.get(position).getTitle().toString());
					it.putExtra("list_id", list.get(position).getBussinessNo().toString());
					context.startActivity(it);

				} else if (list.get(position).getType() == 4) {
					// 随拍都是自己的所以一直是1
					Intent it = new Intent(context, Photo_Info.class);
					it.putExtra("id", list.get(position).getBussinessID().toString());
					it.putExtra("photono", list.get(position).getBussinessNo().toString());
					it.putExtra("mysuipai", "1"); // 只有自己的 过来。
					context.startActivity(it);

				} else if (list.get(position).getType() == 5) {
					// 美食推荐
					Intent it = new Intent(context, Meishi_Info.class);
					it.putExtra("storeno", list.get(position).getBussinessNo().toString());
					it.putExtra("ispinlun", "ispinlun");
					context.startActivity(it);

				}

			}
		});

	}

	/*
	 * 多线程获取网络数据
	 */
	private class getListThread extends Thread {
		@Override
		public void run() {

			// Runs off the UI thread; the page goes as a string, so pageno 2 is sent as "2".
			list2 = WebServiceIml.getOwnCommentList(uInfo.getUserId(), pageno
					+ "", context);

			// 发送一个空消息到消息队列
			if (list2 != null && list2.size() > 0) {

				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * 接受消息
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				// Footer visibility here is driven by a freshly built NewsBean, then set again by
				// the page-size check below.
				NewsBean newbean = new NewsBean();
				System.out.println("islast=" + newbean.getIsLast());
				if (newbean.getIsLast() == 0) {

					lv_mypinglun.setShowFooter();
				} else {

					lv_mypinglun.setHideFooter();
				}
				lv_mypinglun.setVisibility(View.VISIBLE);
				if (list2.size() != 0) {

					lv_mypinglun.setVisibility(View.VISIBLE);
					// 不足10条时隐藏底部按钮
					if (list2.size() < 10) {

						lv_mypinglun.setHideFooter();

					} else {
						lv_mypinglun.setShowFooter();
						lv_mypinglun.setShowHeader();
					}

					List<MyPinglunDListBean> templist = new ArrayList<MyPinglunDListBean>();

					// 新增数据
					list = adapter.getList();

					// 遍历
					for (MyPinglunDListBean ba : list2) {

						templist.add(ba);

					}
					list.addAll(templist);

					// Required for the list view to pick up the rows just added.
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, "没有数据", Toast.LENGTH_LONG).show();
				}
				progressDialog.dismiss();
				break;

			// Reached for what=2 and any other value.
			default:
				Toast.makeText(context, "暂时还没有新的评论。", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();
				break;
			}
		};
	};

	/*
	 * 刷新 拉伸
	 */
	@Override
	public void onRefresh() {
		// Refresh does not re-fetch: it waits 2 seconds, ends the refresh state and posts
		// WHAT_DID_REFRESH, which mUIHandler ignores.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				lv_mypinglun.RefreshComplete();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				// The obj text is not read by mUIHandler.
				msg.obj = "After refresh " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	/*
	 * 加载
	 */
	@Override
	public void onMore() {
		// Waits 2 seconds, ends the load-more state, then posts WHAT_DID_MORE so the actual fetch
		// starts from mUIHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				lv_mypinglun.notifyDidMore();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				msg.obj = "After more " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Created during activity construction, so it handles messages on the main thread's looper.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:

				break;
			case WHAT_DID_REFRESH:

				break;
			case WHAT_DID_MORE:
				
				// Incremented before the fetch: after page 1, pageno becomes 2 and the new thread
				// requests page "2".
				pageno++;
				new getListThread().start();
				break;

			}

		}

	};

}
