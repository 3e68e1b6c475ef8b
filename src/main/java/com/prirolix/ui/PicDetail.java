/*
 * Shows one picture gallery. Two background threads fetch the gallery's pictures and five
 * recommended galleries from a web service, then post result codes to webHander, which fills a
 * ViewPager, captions, counters and thumbnails on the main thread. The pager's last page is a
 * recommendation panel, so the counter and the copied URL array leave out the final entry. The
 * fields pic_list, tuijian_list, newsno, shareUrl and iscoll are written by the load results and
 * read by the collect, comment and share actions, which only have data once message 2 has been
 * handled. Sharing goes through a bottom popup whose buttons call SinaShareHelp, the Tencent QQ
 * SDK and WXUtils, each reporting back through its own listener or callback.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.szg.library.util.CommonUtil;

import com.rendanex.sinashare.SinaShareHelp;
import com.rendanex.sinashare.SinaShareHelp.SinaClientShareCallBack;
import com.rendanex.util.Util;
import com.rendanex.util.WXUtils;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.PicBean;
import com.prirolix.bean.PicDetailBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PicDetail extends Activity {
	private ViewPager mRecommendPage;
	private int currentItem = 0;
	/**
	 * One PicImage per detail entry, appended by updateAdvView and handed to the pager adapter by
	 * reference. It is never cleared, so a second call to updateAdvView would append behind the
	 * first set.
	 */
	private List<PicImage> mRecommendEntitylists = new ArrayList<PicImage>();
	/**
	 * Written by PicThread off the main thread and read by the handler, the pager and the share
	 * buttons after message 2. It is null until then, which the Sina and QQ share buttons check
	 * before use.
	 */
	List<PicDetailBean> pic_list;
	/**
	 * Written by TuijianTread; case 1 of the handler reads its first five entries.
	 */
	List<PicBean> tuijian_list;
	String id, title_tv, shareTitle,tuijian_id1, tuijian_id2, tuijian_id3, tuijian_id4, tuijian_id5,shareUrl,newsno;
	TextView de_tv1, de_tv2, de_tv3, de_tv4, de_tv5, tuji_detail_num_b,
			go_pinlun;
	TextView pic_tv, pic_num, tuijian_tv, pic_title;
	ImageView tuijian_iv1, tuijian_iv2, tuijian_iv3, tuijian_iv4, tuijian_iv5,
			tuji_detail_fanhui, pic_detail_share, pic_detail_shoucang;
	RelativeLayout rel,zhe_rel,tuji_detail_relativeLayout;
	WindowManager wm;
	String account , tag;
	/**
	 * pic holds every picture path. go_pic holds all but the last, because the last pager page is
	 * the recommendation panel, and go_pic is what ImagePagerActivity receives.
	 */
	String[] pic,go_pic;
	SharedPreferences sharedPreferences;
	/**
	 * Collection state taken from the first detail entry: 0 makes the collect button add, any
	 * other value makes it delete. The handler flips it only after the confirmation dialog's
	 * button is pressed.
	 */
	int iscoll;
	Dialog dialog, dialog_login;
	private CustomProgressDialog progressDialog = null;
	private DisplayImageOptions options;
	private PopupWindow popupWindow_share;
	Button share_weixin, share_friends, share_sina, share_tencent, share_canel;
	private ProgressDialog mProgressDialog;
	/**
	 * Neither this flag nor shareType is reassigned in this class, so QQ shares always use
	 * req_type 1 and cflag 0.
	 */
	private int mExtarFlag = 0;
	private WXUtils wxUtils;
	private int shareType = 1;
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuji_detail);
		TabActivity.MyApplication.getInstance().addActivity(this);
		sharedPreferences = getSharedPreferences("jsnews",
				Context.MODE_PRIVATE);
		// An empty string means no logged-in account. The collect button re-reads it on every
		// click, so a login made in between is picked up.
		account = sharedPreferences.getString("account", "");
		// mTencent is static, so one instance is created per process and reused by later PicDetail
		// screens, including those opened from the recommendation thumbnails.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			System.out.println("AppConstants.APP_ID=YOUR_QQ_APP_ID");
		}
		// 构造新浪分享帮助类
		mSinaShareHelp = new SinaShareHelp(this);
		// Each callback null-checks mProgressDialog, which is only assigned near the end of this
		// method.
		mSinaShareHelp
				.setSinaClientShareCallBack(onCreateSinaClientShareCallBack());	
		wxUtils = WXUtils.getInstance(getBaseContext());
		Intent it = getIntent();
		// id selects the gallery for both fetches. title_tv doubles as the share text and as the
		// title passed to the comment list.
		id = it.getStringExtra("id");
		title_tv = it.getStringExtra("title");
		shareTitle = title_tv;
		wm = this.getWindowManager();
		mRecommendPage = (ViewPager) findViewById(R.id.tuji_activity_recommend_page);
		zhe_rel=(RelativeLayout)findViewById(R.id.tuji_detail_zhezhao);
		pic_tv = (TextView) findViewById(R.id.tuji_detail_tv);
		pic_num = (TextView) findViewById(R.id.tuji_detail_num);
		tuji_detail_num_b = (TextView) findViewById(R.id.tuji_detail_num_b);
		pic_title = (TextView) findViewById(R.id.tuji_detail_title);
		rel = (RelativeLayout) findViewById(R.id.tuiji_detail_rel);
		tuji_detail_relativeLayout=(RelativeLayout) findViewById(R.id.tuji_detail_relativeLayout);
		tuijian_iv1 = (ImageView) findViewById(R.id.de_iv1);
		tuijian_iv2 = (ImageView) findViewById(R.id.de_iv2);
		tuijian_iv3 = (ImageView) findViewById(R.id.de_iv3);
		tuijian_iv4 = (ImageView) findViewById(R.id.de_iv4);
		tuijian_iv5 = (ImageView) findViewById(R.id.de_iv5);
		tuijian_tv = (TextView) findViewById(R.id.tuijian_detail_tuijiantuji);
		de_tv1 = (TextView) findViewById(R.id.de_tv1);
		de_tv2 = (TextView) findViewById(R.id.de_tv2);
		de_tv3 = (TextView) findViewById(R.id.de_tv3);
		de_tv4 = (TextView) findViewById(R.id.de_tv4);
		de_tv5 = (TextView) findViewById(R.id.de_tv5);
		go_pinlun = (TextView) findViewById(R.id.tuji_detail_pinlun);
		progressBar=(ProgressBar)findViewById(R.id.loading11);
		pic_detail_shoucang = (ImageView) findViewById(R.id.pic_detail_shoucang);
		pic_detail_share = (ImageView) findViewById(R.id.pic_detail_share);
		tuji_detail_fanhui = (ImageView) findViewById(R.id.tuji_detail_fanhui);
		
		tuji_detail_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pic_detail_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A showing popupWindow_share is dismissed. Otherwise a new share popup is built,
				// even if an earlier one was closed without clearing the field.
				if (popupWindow_share != null && popupWindow_share.isShowing()) {
					popupWindow_share.dismiss();
					zhe_rel.setVisibility(View.GONE);
				} else {
					initPopuptWindow_toshare();
					zhe_rel.setVisibility(View.VISIBLE);
				}
			}
		});
		pic_detail_shoucang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				account = sharedPreferences.getString("account", "");
				// Without an account a login prompt is shown. The dialog is built once and then
				// reused; its right button opens Login.
				if (account.equals("")) {
					if (dialog_login == null) {
						dialog_login = Util
								.showDialog(PicDetail.this, "提示",
										"请先登录您的账号", "取消", "确定");
						dialog_login.show();
						Button btOk_login = (Button) dialog_login
								.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(PicDetail.this,
										Login.class);
								startActivity(it);
							}
						});
						Button btCancle = (Button) dialog_login
								.findViewById(R.id.bt_dialog_left);
						btCancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog_login.dismiss();
							}
						});
					} else {
						if (!dialog_login.isShowing()) {
							dialog_login.show();
						}
					}
				} else {
					// iscoll picks between adding and deleting, and both threads report back
					// through messages 4 and 5.
					if (iscoll == 0) {
						new shoucangThread().start();
					} else {
						new shoucangcanelThread().start();
					}
				}
			}
		});
		tuijian_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 配置图片加载选项
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.touming)
				.showImageOnFail(R.drawable.touming).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Without a network only a toast is shown and nothing is fetched, so pic_list stays null
		// and the pager stays empty.
		if (Util.isNetworkConnected(PicDetail.this)) {
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog
						.createDialog(this);
				progressDialog.setMessage("正在加载中...");
				progressDialog.setCanceledOnTouchOutside(false);
			}
			// The two threads run concurrently and their messages can arrive in either order. The
			// progress dialog is dismissed by message 1 or 3, and by the image-loading listeners.
			progressDialog.show();
			new PicThread().start();
			new TuijianTread().start();
		} else {
			Toast.makeText(PicDetail.this, "请检查网络", Toast.LENGTH_LONG)
					.show();
		}
		go_pinlun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// newsno is null until message 2 sets it from the first detail entry.
				Intent it=new Intent(PicDetail.this,Pinlun_List.class);
				it.putExtra("title_name", title_tv);
				it.putExtra("list_id2", newsno);
				it.putExtra("list_id", id);
				startActivity(it);
			}
		});
		// This separate dialog covers Sina share requests. It is dismissed by mRequestListener and
		// by the Sina client callback.
		mProgressDialog = new ProgressDialog(PicDetail.this);
		mProgressDialog.setMessage("正在发送，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		

	}

	/**
	 * Fetches the detail list for id at the screen width. A non-empty result posts 2 and an empty
	 * one posts 3. The list is stored in the field before the message is sent, so the handler sees
	 * it.
	 */
	class PicThread extends Thread {
		public void run() {
			pic_list = WebServiceIml.getTujiDetail(PicDetail.this, id, wm
					.getDefaultDisplay().getWidth(), account);
			if (pic_list.size() > 0) {

				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Same pattern for the recommendations: 1 on a non-empty list, 3 on an empty one. Either fetch
	 * coming back empty therefore shows the same toast.
	 */
	class TuijianTread extends Thread {
		public void run() {
			tuijian_list = WebServiceIml.getTuji_tuijian(PicDetail.this, wm
					.getDefaultDisplay().getWidth(), id);
			if (tuijian_list.size() > 0) {

				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Any non-null service response counts as success (message 4); its content is not inspected.
	 * The same type string "2" is passed to both the add and delete calls.
	 */
	class shoucangThread extends Thread {
		public void run() {

			String value = WebServiceIml.collection_submit(account, newsno,
					title_tv, "2", PicDetail.this);
			if (value != null) {
				Message msg = new Message();
				msg.what = 4;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 5;
				webHander.sendMessage(msg);
			}
		}
	}

	class shoucangcanelThread extends Thread {
		public void run() {
			String value = WebServiceIml.collection_delete(account, newsno, "2",
					PicDetail.this);
			if (value != null) {
				Message msg = new Message();
				msg.what = 4;
				webHander.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 5;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there. It
	 * turns the codes 1 to 5 posted by the worker threads into UI updates.
	 */
	private Handler webHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Expects at least five entries, each with a non-empty SKU list whose first item
				// is a PicBean.ListSKU. Otherwise the exception is printed and the rest of this
				// case, including dismissing the progress dialog, is skipped.
				try {
					ImageLoader.getInstance().displayImage(
							((PicBean.ListSKU) tuijian_list.get(0).getListSku().get(0)).PicPath,
							tuijian_iv1, options);
					ImageLoader.getInstance().displayImage(
							((PicBean.ListSKU) tuijian_list.get(1).getListSku().get(0)).PicPath,
							tuijian_iv2, options);
					ImageLoader.getInstance().displayImage(
							((PicBean.ListSKU) tuijian_list.get(2).getListSku().get(0)).PicPath,
							tuijian_iv3, options);
					ImageLoader.getInstance().displayImage(
							((PicBean.ListSKU) tuijian_list.get(3).getListSku().get(0)).PicPath,
							tuijian_iv4, options);
					ImageLoader.getInstance().displayImage(
							((PicBean.ListSKU) tuijian_list.get(4).getListSku().get(0)).PicPath,
							tuijian_iv5, options);
					tuijian_id1 = tuijian_list.get(0).getID();
					tuijian_id2 = tuijian_list.get(1).getID();
					tuijian_id3 = tuijian_list.get(2).getID();
					tuijian_id4 = tuijian_list.get(3).getID();
					tuijian_id5 = tuijian_list.get(4).getID();
					tuijian_iv1.setScaleType(ScaleType.CENTER_CROP);
					tuijian_iv2.setScaleType(ScaleType.CENTER_CROP);
					tuijian_iv3.setScaleType(ScaleType.CENTER_CROP);
					tuijian_iv4.setScaleType(ScaleType.CENTER_CROP);
					tuijian_iv5.setScaleType(ScaleType.CENTER_CROP);
					de_tv1.setText(tuijian_list.get(0).getTitle());
					de_tv2.setText(tuijian_list.get(1).getTitle());
					de_tv3.setText(tuijian_list.get(2).getTitle());
					de_tv4.setText(tuijian_list.get(3).getTitle());
					de_tv5.setText(tuijian_list.get(4).getTitle());
					// pic_list may still be null if message 2 has not arrived yet; case 2 writes
					// the same counter itself.
					if (pic_list != null) {
						// With six detail entries this shows /5, because the last entry is the
						// recommendation page.
						pic_num.setText("/"+(pic_list.size() - 1));
					}
					tuji_detail_num_b.setText("1");

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					// Only the first entry supplies the comment count, share URL, news number and
					// collection state. Every entry supplies a picture and a description.
					go_pinlun.setText(pic_list.get(0).getCommentCount()
							+ "条评论");
					shareUrl=pic_list.get(0).getShareUrl();
					newsno=pic_list.get(0).getNewsNo();
					pic_num.setText("/"+(pic_list.size() - 1));
					// Builds the pager pages. The starting page number "1" is written by case 1,
					// not here.
					updateAdvView(pic_list);
					pic_tv.setText(stringFilter(pic_list.get(0)
							.getDescription()));
					pic_title.setText(title_tv);
					if (pic_list.get(0).getIsCollection() == 0) {
						pic_detail_shoucang
								.setBackgroundResource(R.drawable.tuji_shoucang);
					} else {
						pic_detail_shoucang
								.setBackgroundResource(R.drawable.tuji_shoucanged);
					}
					iscoll = pic_list.get(0).getIsCollection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					Toast.makeText(PicDetail.this, "获取数据异常",
							Toast.LENGTH_LONG).show();
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				// iscoll still holds the state from before the request, so 0 means an add just
				// succeeded. The icon and iscoll change only when the dialog's button is pressed.
				if (iscoll == 0) {
					dialog = Util.showDialog(PicDetail.this, "提示",
							"已添加收藏", "确定");
					dialog.show();
					Button btOk = (Button) dialog
							.findViewById(R.id.bt_dialog_middle);
					btOk.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							pic_detail_shoucang
									.setBackgroundResource(R.drawable.tuji_shoucanged);
							iscoll = 1;
						}
					});
				} else {
					dialog = Util.showDialog(PicDetail.this, "提示",
							"已取消收藏", "确定");
					dialog.show();
					Button btOk = (Button) dialog
							.findViewById(R.id.bt_dialog_middle);
					btOk.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							pic_detail_shoucang
									.setBackgroundResource(R.drawable.tuji_shoucang);
							iscoll = 0;
						}
					});
				}
				break;
			case 5:
				Toast.makeText(PicDetail.this, "请求异常", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}

	};

	/**
	 * Creates one full-size ImageView per entry, starts an asynchronous load into it, then hands
	 * the list to the pager. Each load shows the shared progressDialog when it starts and
	 * dismisses it when it completes or fails.
	 */
	private void updateAdvView(List<PicDetailBean> lists) {
		
		pic = new String[lists.size()];
		// Only called from case 2 with a non-empty list, so the length is never negative. A single
		// entry gives an empty go_pic.
		go_pic=new String[lists.size()-1];
		for (int i = 0; i < lists.size(); ++i) {
			PicImage entity = new PicImage();
			entity.showImage = new ImageView(this);
			ViewGroup.LayoutParams laParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			entity.showImage.setLayoutParams(laParams);

			String mphoto = lists.get(i).getPicPath();
			String mpath =  lists.get(i).getPicPath();
			ImageLoader.getInstance().displayImage(lists.get(i).getPicPath(), entity.showImage, options,
					new SimpleImageLoadingListener() {
											
											@Override
											public void onLoadingStarted(String imageUri, View view) {
												progressDialog.show();
											}

											@Override
											public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {
												// The failure type picks the text of a short toast,
												// after which the progress dialog is dismissed.
												String message = null;
												switch (failReason.getType()) {
												case IO_ERROR:
													message = "下载错误";
													break;
												case DECODING_ERROR:
													message = "图片无法显示";
													break;
												case NETWORK_DENIED:
													message = "网络有问题，无法下载";
													break;
												case OUT_OF_MEMORY:
													message = "图片太大无法显示";
													break;
												case UNKNOWN:
													message = "未知的错误";
													break;
												}												
												Toast.makeText(PicDetail.this, message, Toast.LENGTH_SHORT).show();
												
												progressDialog.dismiss();
											}

											@Override
											public void onLoadingComplete(String imageUri, View view,
													Bitmap loadedImage) {												
												progressDialog.dismiss();
											}
					});
			pic[i] = lists.get(i).getPicPath();
			mRecommendEntitylists.add(entity);
			
		}
		// Copies every path but the last; for 4 entries, go_pic gets indices 0 to 2.
		for(int i=0;i<lists.size()-1;i++){
			go_pic[i]=lists.get(i).getPicPath();
		}

		initRecommendPage(mRecommendEntitylists);
	}

	/**
	 * An empty list leaves the pager without an adapter. Otherwise the adapter and page listener
	 * are installed and page 0 is selected.
	 */
	private void initRecommendPage(List<PicImage> mRecommendEntitylists) {

		if (mRecommendEntitylists.size() == 0) {
			return;

		}

		ImageView[] imageViews = new ImageView[mRecommendEntitylists.size()];
		for (int i = 0; i < mRecommendEntitylists.size(); ++i) {
			ImageView imageView = new ImageView(this);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10,
					10);
			lp.setMargins(3, 0, 3, 0);
			imageView.setLayoutParams(lp);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_normal);
			}
		}

		mRecommendPage.setAdapter(new RecommendAdapter(mRecommendEntitylists));
		mRecommendPage.setOnPageChangeListener(new RecommendChangeListener());
		mRecommendPage.setCurrentItem(0);
	}

	/**
	 * Holds the single view for one page. The same view is added back when the pager re-creates a
	 * page after destroyItem removed it.
	 */
	private class PicImage {
		ImageView showImage;
	}

	/**
	 * Uses the View-based PagerAdapter overloads. Each page's key object is its ImageView, which
	 * is why isViewFromObject compares by identity.
	 */
	private class RecommendAdapter extends PagerAdapter {

		private List<PicImage> lists = null;

		public RecommendAdapter(List<PicImage> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		/**
		 * Adds the stored view, gives it a click handler and returns it as the page key. On the
		 * last page the handler also runs at once. This wires the five recommendation thumbnails
		 * as soon as the pager creates that page, which ViewPager can do for a neighbouring page
		 * before it is selected.
		 */
		@Override
		public Object instantiateItem(View container,
				final int position) {
			((ViewPager) container).addView(lists.get(position).showImage);
			OnClickListener pageClick = new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Ordinary pages open ImagePagerActivity with go_pic and this page's
							// index. Because go_pic omits only the last path, indices 0 to size-2
							// line up.
							if(position!=pic_list.size()-1){
							Intent intent = new Intent(PicDetail.this,
									ImagePagerActivity.class);
							intent.putExtra(
									"image_urls",
									go_pic);
							intent.putExtra("image_index", position);
							startActivity(intent);
							}else{
								// Each thumbnail reopens this activity with its recommended id and
								// the title shown under it. The ids come from case 1, so they stay
								// null if message 1 has not been handled.
								tuijian_iv1.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent it=new Intent(PicDetail.this,PicDetail.class);
										it.putExtra("id", tuijian_id1);
										it.putExtra("title", de_tv1.getText().toString());
										startActivity(it);
									}
								});
								tuijian_iv2.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent it=new Intent(PicDetail.this,PicDetail.class);
										it.putExtra("id", tuijian_id2);
										it.putExtra("title", de_tv2.getText().toString());
										startActivity(it);
									}
								});
								tuijian_iv3.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent it=new Intent(PicDetail.this,PicDetail.class);
										it.putExtra("id", tuijian_id3);
										it.putExtra("title", de_tv3.getText().toString());
										startActivity(it);
									}
								});
								tuijian_iv4.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent it=new Intent(PicDetail.this,PicDetail.class);
										it.putExtra("id", tuijian_id4);
										it.putExtra("title", de_tv4.getText().toString());
										startActivity(it);
									}
								});
								tuijian_iv5.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent it=new Intent(PicDetail.this,PicDetail.class);
										it.putExtra("id", tuijian_id5);
										it.putExtra("title", de_tv5.getText().toString());
										startActivity(it);
									}
								});
							}
						}
					};
			lists.get(position).showImage.setOnClickListener(pageClick);
			if (position == pic_list.size() - 1) {
				pageClick.onClick(lists.get(position).showImage);
			}
			return lists.get(position).showImage;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No pager state is saved, and restoreState ignores whatever it receives.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * Keeps the counter, the description and the visible controls in step with the selected page.
	 */
	private class RecommendChangeListener implements OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			oldPosition = position;
			// With six entries, selecting position 2 shows 3 and /5.
			pic_num.setText("/"+(pic_list.size() - 1));
			tuji_detail_num_b.setText(currentItem+1+"");
			pic_tv.setText(stringFilter(pic_list.get(position)
					.getDescription()));

			System.out.println(position + "." + pic_list.size());
			// On the last page the recommendation panel and its label are shown, and the counter,
			// title, comment, collect and share controls are hidden. Any other page reverses this.
			if (position == pic_list.size() - 1) {
				rel.setVisibility(View.VISIBLE);
				tuijian_tv.setVisibility(View.VISIBLE);
				pic_num.setVisibility(View.GONE);
				tuji_detail_num_b.setVisibility(View.GONE);
				pic_title.setVisibility(View.GONE);
				go_pinlun.setVisibility(View.GONE);
				pic_detail_shoucang.setVisibility(View.GONE);
				pic_detail_share.setVisibility(View.GONE);
			} else {
				go_pinlun.setVisibility(View.VISIBLE);
				pic_title.setVisibility(View.VISIBLE);
				pic_num.setVisibility(View.VISIBLE);
				tuji_detail_num_b.setVisibility(View.VISIBLE);
				rel.setVisibility(View.GONE);
				tuijian_tv.setVisibility(View.GONE);
				pic_detail_shoucang.setVisibility(View.VISIBLE);
				pic_detail_share.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Converts full-width characters to their half-width forms. U+3000 becomes an ASCII space, and
	 * code points 65281 to 65374 are shifted down by 65248 into 33 to 126; for example, full-width
	 * A (65313) becomes 'A' (65). Other characters are left as they are, and a null input throws.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Maps full-width brackets, the exclamation mark and the colon to ASCII, deletes the corner
	 * quotes matched by the pattern, and trims. For example, "【A】：b』" becomes "[A]:b". Other
	 * full-width characters pass through, and a null argument throws.
	 */
	public static String stringFilter(String str) {
		String s = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!").replaceAll("：", ":");// 替换中文标号
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		return m.replaceAll("").trim();

	}
	/**
	 * Shared by all instances; created in onCreate only while still null.
	 */
	public static Tencent mTencent;

	/**
	 * Starts the QQ share. Results arrive at qqShareListener, which only reacts to errors, with a
	 * toast.
	 */
	private void doShareToQQ(final Bundle params) {
		mTencent.shareToQQ(this, params, qqShareListener);
	}

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
			CommonUtil.toastMessage(PicDetail.this, "onError: "
					+ e.errorMessage, "e");
		}
	};
	private SinaShareHelp mSinaShareHelp;
	/**
	 * Builds a fresh popup from the share layout on each call, wires each button and shows it at
	 * the bottom. Every path that closes it also hides the zhe_rel mask. Apart from the toggle in
	 * the share icon handler, each of those paths also clears popupWindow_share, so the next icon
	 * click builds a new popup.
	 */
	protected void initPopuptWindow_toshare() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.share, null, false);
		popupWindow_share = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow_share.setAnimationStyle(R.style.AnimBottom);
		popupWindow_share.showAtLocation(
				(View) findViewById(R.id.tuji_detail_relativeLayout), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
		share_sina = (Button) popupWindow_view.findViewById(R.id.share_sina);
		share_tencent = (Button) popupWindow_view.findViewById(R.id.share_tencent);
		share_friends = (Button) popupWindow_view.findViewById(R.id.share_friend);
		share_weixin = (Button) popupWindow_view.findViewById(R.id.share_weixin);
		share_canel = (Button) popupWindow_view.findViewById(R.id.share_canel);
		// The share_tencent, share_friends and share_weixin handlers copy these tags into the tag
		// field.
		share_sina.setTag("1");
		share_tencent.setTag("2");
		share_friends.setTag("3");
		share_weixin.setTag("4");

		share_sina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is shared before the detail list has loaded. mProgressDialog is shown
				// only if it is not already up.
				if (pic_list == null) {
					return;
				}
				if(mProgressDialog!=null&&!mProgressDialog.isShowing()){
					mProgressDialog.show();
				}
				Bitmap bitmap = null;
				// The first picture is loaded in the background and sent with the text. If no image
				// can be loaded, only the text is shared.
				if(!TextUtils.isEmpty(pic_list.get(0).getPicPath())){
					ImageLoader.getInstance().loadImage(pic_list.get(0).getPicPath(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							if(loadedImage!=null){
								mSinaShareHelp.shareTextAndBitmap(PicDetail.this, shareTitle,loadedImage,"0.0","0.0",mRequestListener,shareUrl);
							}else{
								mSinaShareHelp.shareText(PicDetail.this, shareTitle,"0.0","0.0",mRequestListener,shareUrl);
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							mSinaShareHelp.shareText(PicDetail.this, shareTitle,"0.0","0.0",mRequestListener,shareUrl);
						}
					});
					return;
				}
				if(bitmap!=null){
					mSinaShareHelp.shareTextAndBitmap(PicDetail.this, shareTitle,bitmap,"0.0","0.0",mRequestListener,shareUrl);
				}else{
					mSinaShareHelp.shareText(PicDetail.this, shareTitle,"0.0","0.0",mRequestListener,shareUrl);
				}
			}
		});
		share_tencent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tag = (String) v.getTag();
				if (pic_list == null) {
					return;
				}

				// shareType 5 为 QQ 空间，2 为音频
				Bundle params = new Bundle();
				// With shareType fixed at 1, the title, target URL and summary are always set, and
				// the first picture goes in as imageUrl.
				if (shareType != 5) {
					params.putString("title", shareTitle);
					params.putString("targetUrl", shareUrl);
					params.putString("summary", shareTitle);
				}
				if (shareType == 5) {

					params.putString("imageLocalUrl", pic_list.get(0).getPicPath());
				} else {
					params.putString("imageUrl", pic_list.get(0).getPicPath());
				}
				params.putString(
						shareType == 5 ? "imageLocalUrl"
								: "imageUrl", pic_list.get(0).getPicPath());
				params.putString("appName", "掌上金山");
				params.putInt("req_type", shareType);
				params.putInt("cflag", mExtarFlag);

				if (shareType == 2) {
					params.putString(
							"audio_url",
							"mEditTextAudioUrl.getText().toString()");
				}
				if ((mExtarFlag & 1) == 0) {

				}
				doShareToQQ(params);
			}
		});
		share_friends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends a web page through wxUtils. The popup closes only when sendWebpage returns
				// true; otherwise it stays open and a log line is written.
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon2);
				tag = (String) v.getTag();

				boolean c = wxUtils.sendWebpage(shareUrl, shareTitle, null, shareTitle, true);
				if (c) {
					if (popupWindow_share != null
							&& popupWindow_share.isShowing()) {
						popupWindow_share.dismiss();
						zhe_rel.setVisibility(View.GONE);
						popupWindow_share = null;
					}
				}else{
					Log.i("c", "false");
				}
			
			}
		});
		share_weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tag = (String) v.getTag();

				// Same as share_friends except for the final flag passed to sendWebpage.
				boolean c = wxUtils.sendWebpage(shareUrl, shareTitle, null, shareTitle, false);
				if (c) {
					if (popupWindow_share != null
							&& popupWindow_share.isShowing()) {
						popupWindow_share.dismiss();
						zhe_rel.setVisibility(View.GONE);
						popupWindow_share = null;
					}
				}else{
					Log.i("c", "false");
				}
			}
		});
		share_canel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup reference is still set here, because this button lives inside the
				// popup that is being shown.
				popupWindow_share.dismiss();
				zhe_rel.setVisibility(View.GONE);
				popupWindow_share = null;
			}
		});
		popupWindow_share.showAtLocation(tuji_detail_relativeLayout,
				Gravity.BOTTOM, 0, 0);

		// Focusable so the popup receives key events; the transparent ColorDrawable is used as its
		// background.
		popupWindow_share.setOutsideTouchable(false);
		popupWindow_share.setFocusable(true);
		popupWindow_share.update();
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow_share.setBackgroundDrawable(dw);
		// A touch delivered to the popup's root view closes it. Returning false leaves the event
		// unconsumed.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the share popup is showing returns false without calling super, so the
		// activity is not finished here. Otherwise back calls finish() before super handles the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow_share != null && popupWindow_share.isShowing()) {

           return false;
			}
             else{
		    	 finish();
		     }
		}
		
		return super.onKeyDown(keyCode, event);
	}

	private OnActivityResultCallBack mOnActivityResultCallBack;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the callback registered through setOnActivityResultCallBack, if
		// one is set.
		if (mOnActivityResultCallBack != null) {
			mOnActivityResultCallBack.onActivityResultCallBack(requestCode,
				resultCode, data);
		}
	}

	public static interface OnActivityResultCallBack {
		void onActivityResultCallBack(int requestCode, int resultCode, Intent data);
	}

	public void setOnActivityResultCallBack(OnActivityResultCallBack callback) {
		mOnActivityResultCallBack = callback;
	}
	/**
	 * Receives the outcome of Sina requests started by share_sina with this listener.
	 */
	private RequestListener mRequestListener = new RequestListener() {

		@Override
		public void onWeiboException(WeiboException exception) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// The exception message is parsed as JSON. error_code 20019 gets its own toast, other
			// codes show nothing, and a message that is not JSON shows the generic failure toast.
			try {
				if (new JSONObject(exception.getMessage())
						.getInt("error_code") == 20019) {
					Toast.makeText(PicDetail.this, "发送失败,不能重复发送。", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(PicDetail.this, "发送失败", Toast.LENGTH_SHORT).show();
				exception.printStackTrace();
			}
		}

		@Override
		public void onComplete(String response) {
			try {
				// A response carrying an error key counts as a failure; any other JSON object
				// counts as success.
				if (new JSONObject(response).has("error")) {
					Toast.makeText(PicDetail.this, "发送失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(PicDetail.this, "发送成功", Toast.LENGTH_SHORT)
							.show();
				}
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Each of the three outcomes dismisses mProgressDialog and shows its own toast.
	 */
	private SinaClientShareCallBack onCreateSinaClientShareCallBack() {
		return new SinaClientShareCallBack() {

			@Override
			public void onSuccuse() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(PicDetail.this, "发送成功", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFail() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(PicDetail.this, "分享失败，请稍后重试。", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(PicDetail.this, "取消分享。",
						Toast.LENGTH_SHORT).show();
			}
		};
	}
	@Override
	protected void onDestroy() {
		// 释放资源
		mSinaShareHelp.dispose();
		super.onDestroy();
	}

}
