/*
 * Shows one photo post with its details, an image pager, comments, like, favourite and share
 * actions. onCreate reads the signed-in account from shared preferences and the post identifiers
 * from the launching intent, then starts background threads for the detail and the comment list.
 * Every worker thread reports back by sending a numbered message to webHander, which updates views
 * on the main thread. The loaded detail feeds the pager through updateAdvView and
 * initRecommendPage and supplies the title, link and first picture used by the QQ, Weibo and
 * WeChat share buttons in the popup built by initPopuptWindow_toshare.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.szg.library.util.CommonUtil;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.rendanex.sinashare.SinaShareHelp;
import com.rendanex.util.ListViewForScrollView;
import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.rendanex.util.WXUtils;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.Lay2_LIstView_Adapter;
import com.prirolix.bean.Discover_detailBean;
import com.prirolix.bean.Discovercomment_listBean;
import com.prirolix.bean.PhonePicsBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are written by worker threads or click handlers and read later by webHander, so
 * their values depend on which messages have already arrived.
 */
public class Photo_Info extends Activity{

	TextView name,title,date,content;
	/**
	 * Favourite state: 0 means not collected, anything else means collected; it picks the add or
	 * remove thread and the dialog text for message 8.
	 */
	int iscoll;
	RelativeLayout pinglun_rel;
	EditText pinlun_et;
	Button good_btn;
	ListViewForScrollView lv;
	/**
	 * Row maps for the comment list adapter; message 3 appends to it and does not clear it first.
	 */
	List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
	ImageView back,goPinlun,shoucang,photo_info_share;
	SharedPreferences sharedPreferences;
	String account;
	/**
	 * Lets each activity instance send at most one like request; it is cleared as soon as the
	 * first request thread starts, whatever the server answers.
	 */
	boolean isfirst=true;
	/**
	 * Set by detailcommentThread before it posts message 3, so the handler reads a complete list.
	 */
	List<Discovercomment_listBean> newslist_result;
	/**
	 * Set by detailThread; stays null until the detail loads, which the QQ and Weibo share
	 * handlers check before reading it.
	 */
	Discover_detailBean discover_detail_result;
	private CustomProgressDialog progressDialog = null;
	String[] pic;
	String photono;
	Dialog dialog;
	Dialog dialog_login;
	String photo_id;
	RelativeLayout photo_info_relativeLayout,zhe_rel;
	private PopupWindow popupWindow_share;
	Button share_weixin,share_tencent,share_canel,share_friends,share_sina;
	private ViewPager mRecommendPage;
	private LinearLayout mRecommendPoint;
	private TextView mRecommendTitle;
	RelativeLayout nodata_rel;
	String mysuipai;
	ImageFetcher  mImageFetcher;
	/**
	 * Pixel width given to every pager image in updateAdvView; the height comes from each
	 * picture's bean.
	 */
	int width=100;
	private int currentItem = 0;
	/**
	 * One entry per detail picture, built in updateAdvView and shared with the pager adapter.
	 */
	private List<RecommendEntity> mRecommendEntitylists = new ArrayList<RecommendEntity>();
	/**
	 * Indicator dots in the same order as the pager pages, so a page index is also a dot index.
	 */
	private List<ImageView> mPoints = new ArrayList<ImageView>();
	
	// 分享参数
		public static Tencent mTencent;
		
        
		// 加载图片显示参数
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.empty_photo) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
				.build();
		
		// 分享参数
		String share_image,shareUrl,shareTitle;
		/**
		 * Set to the clicked share button's tag ("2" for QQ, "3" and "4" for the two WeChat
		 * buttons).
		 */
		String tag;
		
		private WXUtils wxUtils;

		private static final String localPath = "/data/data/com.prirolix.main/cache";
		/**
		 * Sent to QQ as the "cflag" bundle value; bit 0 is tested before sharing.
		 */
		private int mExtarFlag = 0x00;
		/**
		 * QQ share result listener; only errors produce feedback, shown as a toast.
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
				CommonUtil.toastMessage(Photo_Info.this, "onError: "+ e.errorMessage, "e");
			}
		};
		// 参数
		private int shareType = 1;

		private void doShareToQQ(final Bundle params) {
			mTencent.shareToQQ(Photo_Info.this, params, qqShareListener);
		}
		/**
		 * Created on the main thread with the activity, so each case below runs on the UI thread
		 * and may touch views. Codes: 1/2 detail loaded or failed, 3 comments loaded, 4/5 like
		 * accepted or rejected, 6/7 comment sent or failed, 8/9 favourite changed or request
		 * failed.
		 */
		private Handler webHander = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					try {
						// The share title and link are saved here so the share buttons work only
						// after this message.
						shareTitle=discover_detail_result.getTitle();
						shareUrl=discover_detail_result.getShareUrl();
						title.setText(discover_detail_result.getTitle());
						name.setText(discover_detail_result.getName());
						content.setText(discover_detail_result.getContent());
						// The shooting time arrives as a string of milliseconds; if it is not
						// numeric the NumberFormatException skips the rest of this case, so the
						// pager is not built and the loading dialog stays up.
						date.setText(StringUtil.getTime(Long.valueOf(discover_detail_result.getShootingTimeShow())));
						// An empty praise count is shown as "0" so the like handler can later
						// parse the button text as an integer.
						if (discover_detail_result.getPraiseum().equals("")) {
							good_btn.setText("0");
						}else{
							good_btn.setText(discover_detail_result.getPraiseum());
						}
						if (discover_detail_result.getIsCollection()==0) {
							shoucang.setBackgroundResource(R.drawable.shoucang);
						}else{
							shoucang.setBackgroundResource(R.drawable.shoucanged);
						}
						iscoll = discover_detail_result.getIsCollection();
						// Builds the picture pager from the detail's picture list.
						updateAdvView(discover_detail_result.getPhonePics());
						// The same dialog covers both startup requests, so whichever of messages 1
						// and 3 arrives first closes it.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					Toast.makeText(Photo_Info.this, "获取数据失败", 1).show();
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				case 3:
					try {
						// Each comment becomes a map whose keys are read by the list adapter; e.g.
						// two comments append two maps and show the list, zero comments show the
						// no-data panel instead.
						if (newslist_result.size()>0) {
							nodata_rel.setVisibility(View.GONE);
							for (int i = 0; i < newslist_result.size(); i++) {
								Map<String, Object> map=new HashMap<String, Object>();
								map.put("title",newslist_result.get(i).getReplyContent());
								map.put("user_name",newslist_result.get(i).getNickName());
								map.put("praise",newslist_result.get(i).getTopNum());
								map.put("add_time", newslist_result.get(i).getReviewTimeShow());
								map.put("article_id", newslist_result.get(i).getId());
								map.put("head_url", newslist_result.get(i).getHead_url());
								map.put("ispraise", newslist_result.get(i).getIspraise());
								list.add(map);
							}
							// A new adapter over the shared list is set each time, passing the
							// account, the saved profile image and the mode "4".
							Lay2_LIstView_Adapter adapter =new Lay2_LIstView_Adapter(Photo_Info.this, list,account,share_image,"4");
							lv.setAdapter(adapter);
						}else{
							nodata_rel.setVisibility(View.VISIBLE);
						}
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 4:
					try {
						Toast.makeText(Photo_Info.this, "点赞成功", 1).show();
						// Increments the count shown on the button rather than reloading it; e.g.
						// "12" becomes "13". Non-numeric text is caught and leaves the button
						// unchanged.
						int praisecount=Integer.valueOf(good_btn.getText().toString());
						praisecount=praisecount+1;
						good_btn.setText(String.valueOf(praisecount));
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;
				case 5:
					try {
						Toast.makeText(Photo_Info.this, "只能赞一次哦", 1).show();
						
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 6:
					try {
						// Comment accepted: the input is cleared so the same text is not sent
						// twice.
						Toast.makeText(Photo_Info.this, "评论审核中，谢谢", 1).show();
						pinlun_et.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 7:
					Toast.makeText(Photo_Info.this, "评论失败", 1).show();
					break;
				// Both add and remove report success with 8, so the current iscoll tells which one
				// ran: 0 means an add succeeded, otherwise a removal did.
				case 8:
					if (iscoll==0) {
						dialog=Util.showDialog(Photo_Info.this, "提示", "已添加收藏", "确定");
						dialog.show();
						Button btOk=(Button)dialog.findViewById(R.id.bt_dialog_middle);
						btOk.setOnClickListener(new android.view.View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								// The icon and iscoll are switched only when the user taps OK in
								// this dialog; until then a second tap on the favourite button
								// repeats the same request.
								shoucang.setBackgroundResource(R.drawable.shoucanged);
								iscoll=1;
							}
						});
					}else{
						dialog=Util.showDialog(Photo_Info.this, "提示", "已取消收藏", "确定");
						dialog.show();
						Button btOk=(Button)dialog.findViewById(R.id.bt_dialog_middle);
						btOk.setOnClickListener(new android.view.View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								shoucang.setBackgroundResource(R.drawable.shoucang);
								iscoll=0;
							}
						});
					}
					
					break;
				case 9:
					Toast.makeText(Photo_Info.this, "请求异常", 1).show();
					break;
				default:
					break;
				}
			}
		};
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must run before setContentView, as window features cannot be requested after content
			// is added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.photo_info);
			// Registers this activity with the app's shared activity list.
			TabActivity.MyApplication.getInstance().addActivity(Photo_Info.this);
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
				System.out.println("AppConstants.APP_ID=YOUR_QQ_APP_ID");
			}
			wxUtils = WXUtils.getInstance(getBaseContext());
			
			Intent it=getIntent();
			// The account is empty when nobody is signed in; the like, comment and favourite
			// handlers reread it on each click, so signing in from the login dialog takes effect
			// on return.
			sharedPreferences=getSharedPreferences("jsnews", MODE_PRIVATE);
			account=sharedPreferences.getString("account", "");
			// The stored profile image is also used by the comment list adapter.
			share_image=sharedPreferences.getString("image", "");
			photo_info_relativeLayout=(RelativeLayout) findViewById(R.id.photo_info_relativeLayout);
			nodata_rel=(RelativeLayout) findViewById(R.id.photo_info_nodate_rel);
			zhe_rel=(RelativeLayout) findViewById(R.id.photo_info_zhezhao);
			photo_info_share=(ImageView) findViewById(R.id.photo_info_share);
			shoucang=(ImageView) findViewById(R.id.photo_info_shoucang);
			pinlun_et=(EditText) findViewById(R.id.photo_info_pinlun_et);
			good_btn=(Button) findViewById(R.id.photo_good);
			pinglun_rel=(RelativeLayout) findViewById(R.id.photo_info_rel2);
			name= (TextView) findViewById(R.id.photo_user_tv);
			date=(TextView) findViewById(R.id.photo_date_tv);
			content=(TextView) findViewById(R.id.photo_zhengweninfo);
			goPinlun=(ImageView) findViewById(R.id.photo_info_go);
			lv=(ListViewForScrollView) findViewById(R.id.photo_info_lv);
			// Loads the pager pictures in updateAdvView.
			mImageFetcher = new ImageFetcher(this, 240);
			// photono identifies the post for detail, comment list and favourite calls; photo_id
			// is used for submitting comments and likes.
			photono=it.getStringExtra("photono");
			photo_id=it.getStringExtra("id");
			mysuipai=it.getStringExtra("mysuipai");
			// When opened with mysuipai "1" the like button and comment bar are hidden, so those
			// actions are unavailable.
			if ("1".equals(mysuipai)) {
				good_btn.setVisibility(View.INVISIBLE);
				pinglun_rel.setVisibility(View.GONE);
			}
			
			System.out.println(photono);
			System.out.println(account);
			mRecommendPage = (ViewPager) this
					.findViewById(R.id.info_activity_recommend_page);
			mRecommendPoint = (LinearLayout) this
					.findViewById(R.id.info_activity_recommend_point);
			title=(TextView) findViewById(R.id.info_activity_recommend_title);
			// Without a network neither loading thread starts, so the page stays empty apart from
			// the toast.
			if (Util.isNetworkConnected(this)){
				// Created once; the null check keeps a second dialog from being made.
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.createDialog(this);
					progressDialog.setMessage("正在加载中...");
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.show();
				// Both threads run in parallel and report through webHander with codes 1/2 and 3.
				new detailThread().start();
				new detailcommentThread().start();
			}else{
				Toast.makeText(this, "请检查网络", 1).show();
			}
			back=(ImageView) findViewById(R.id.pinlun_back);
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			good_btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Reread on every click so a login made after the page opened is seen.
					account=sharedPreferences.getString("account", "");
					if (!account.equals("")) {
						// Only the first like per page visit reaches the server; later taps just
						// toast.
						if (isfirst) {
							new commentThread().start();
							isfirst=false;
						}else{
							Toast.makeText(Photo_Info.this, "只能赞一次哦", 1).show();
						}
					}else{
						// The login dialog is built once and reused; later taps only show it again
						// if it is hidden.
						if (dialog_login==null) {
							dialog_login=Util.showDialog(Photo_Info.this, "提示", "请先登录您的账号", "取消","确定");
							dialog_login.show();
							Button btOk_login=(Button)dialog_login.findViewById(R.id.bt_dialog_right);
							btOk_login.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									dialog_login.dismiss();
									// OK closes the dialog and opens the login screen.
									Intent it=new Intent(Photo_Info.this, Login.class);
									startActivity(it);
								}
							});
							Button btCancel=(Button)dialog_login.findViewById(R.id.bt_dialog_left);
							btCancel.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									dialog_login.dismiss();
								}
							});
						}else{
							if (!dialog_login.isShowing()) {
								dialog_login.show();
							}
						}
					}
				}
			});
			goPinlun.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					account=sharedPreferences.getString("account", "");
					if (account.equals("")) {
						if (dialog_login==null) {
							dialog_login=Util.showDialog(Photo_Info.this, "提示", "请先登录您的账号", "取消","确定");
							dialog_login.show();
							Button btOk_login=(Button)dialog_login.findViewById(R.id.bt_dialog_right);
							btOk_login.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									dialog_login.dismiss();
									Intent it=new Intent(Photo_Info.this, Login.class);
									startActivity(it);
								}
							});
							Button btCancel=(Button)dialog_login.findViewById(R.id.bt_dialog_left);
							btCancel.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									dialog_login.dismiss();
								}
							});
						}else{
							if (!dialog_login.isShowing()) {
								dialog_login.show();
							}
						}
					}else{
						// Comments need a signed-in account, a network connection and non-empty
						// text, checked in that order.
						if (Util.isNetworkConnected(Photo_Info.this)) {
							if (pinlun_et.getText().toString().equals("")) {
								Toast.makeText(Photo_Info.this, "内容不能为空", 1).show();
							}else{
								new PinlunThread().start();
							}
						}else{
							Toast.makeText(Photo_Info.this, "请检查网络", 1).show();
						}
					}
				}
			});
			photo_info_share.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A non-null popup reference is treated as an open popup; otherwise a new
					// popup is built and the dim overlay is shown with it.
					if (popupWindow_share!=null) {
						popupWindow_share.dismiss();
						zhe_rel.setVisibility(View.GONE);
					}else{
						initPopuptWindow_toshare();
						zhe_rel.setVisibility(View.VISIBLE);
					}
				}
			});
				
			shoucang.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					account=sharedPreferences.getString("account", "");
					if (account.equals("")) {
						if (dialog_login==null) {
							dialog_login=Util.showDialog(Photo_Info.this, "提示", "请先登录您的账号", "取消","确定");
							dialog_login.show();
							Button btOk_login=(Button)dialog_login.findViewById(R.id.bt_dialog_right);
							btOk_login.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									dialog_login.dismiss();
									Intent it=new Intent(Photo_Info.this, Login.class);
									startActivity(it);
								}
							});
							Button btCancel=(Button)dialog_login.findViewById(R.id.bt_dialog_left);
							btCancel.setOnClickListener(new android.view.View.OnClickListener() {
								public void onClick(View v) {
									dialog_login.dismiss();
								}
							});
						}else{
							if (!dialog_login.isShowing()) {
								dialog_login.show();
							}
						}
					}else{
						// iscoll decides whether this click adds or removes the favourite; both
						// threads answer with message 8 or 9.
						if (iscoll==0) {
							new shoucangThread().start();
						}else{
							new shoucangcanelThread().start();
						}
					}
				}
			});
			// The Weibo helper reports client-side results through the callback built by
			// onCreateSinaClientShareCallBack.
			mSinaShareHelp=new SinaShareHelp(this);
			mSinaShareHelp.setSinaClientShareCallBack(onCreateSinaClientShareCallBack());
			
			// Separate progress dialog for Weibo sharing; the share callbacks and mRequestListener
			// dismiss it.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("正在发送，请稍后...");
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		/**
		 * Sends the comment text with type "3"; any non-null reply counts as accepted (message 6),
		 * null as failure (message 7).
		 */
		class PinlunThread extends Thread{
			@Override
			public void run() {
				// The input text and account are read on this worker thread at send time.
				String json= WebServiceIml.comment_submit(Photo_Info.this, account, photo_id, pinlun_et.getText().toString(), "3");
				if (json!=null) {
					Message message=new Message();
					message.what=6;
					webHander.sendMessage(message);
				}else{
					Message message=new Message();
					message.what=7;
					webHander.sendMessage(message);
				}
			}
		}
		/**
		 * Sends a like with type "3"; a non-empty reply means accepted (4), an empty one means
		 * rejected (5).
		 */
		class commentThread extends Thread{
			@Override
			public void run() {
				String json=WebServiceIml.comment_good(Photo_Info.this, "3", photo_id, account);
				if (!json.equals("")) {
					Message message=new Message();
					message.what=4;
					webHander.sendMessage(message);
				}else{
					Message message=new Message();
					message.what=5;
					webHander.sendMessage(message);
				}
			}
		}
		/**
		 * Loads the post detail by photono and the account; the result is stored in the field
		 * before the message is sent so the handler sees it.
		 */
		class detailThread extends Thread{
			@Override
			public void run() {
				discover_detail_result=WebServiceIml.discover_detail(Photo_Info.this,photono, account);
				if (discover_detail_result!=null) {
					Message message=new Message();
					message.what=1;
					webHander.sendMessage(message);
				}else{
					Message message=new Message();
					message.what=2;
					webHander.sendMessage(message);
				}
			}
		}
		/**
		 * Loads comments by photono; a null result posts nothing, so the loading dialog is then
		 * closed only by the detail message.
		 */
		class detailcommentThread extends Thread{
			@Override
			public void run() {
				newslist_result=WebServiceIml.discovercomment_list(Photo_Info.this,photono);
				if (newslist_result!=null) {
					Message message=new Message();
					message.what=3;
					webHander.sendMessage(message);
				}
			}
		}
		/**
		 * Adds a favourite with type "3", sending the title currently shown on screen; non-null
		 * reply gives 8, null gives 9.
		 */
		class shoucangThread extends Thread{
			@Override
			public void run() {
				String json= WebServiceIml.collection_submit(account,photono,title.getText().toString(), "3",Photo_Info.this);
				if (json!=null) {
					Message message=new Message();
					message.what=8;
					webHander.sendMessage(message);
				}else{
					Message message=new Message();
					message.what=9;
					webHander.sendMessage(message);
				}
			}
		}
		/**
		 * Removes the favourite for photono with type "3"; reports with the same 8/9 codes as the
		 * add thread.
		 */
		class shoucangcanelThread extends Thread{
			@Override
			public void run() {
				String json=WebServiceIml.collection_delete(account, photono,"3",Photo_Info.this);
				if (json!=null) {
					Message message=new Message();
					message.what=8;
					webHander.sendMessage(message);
				}else{
					Message message=new Message();
					message.what=9;
					webHander.sendMessage(message);
				}
			}
		}
		/**
		 * Turns each picture bean into a pager page, then fills go_pic with the same paths in the
		 * same order, so page i opens picture i in the full-screen viewer.
		 */
		private void updateAdvView(List<PhonePicsBean> lists){
			// Sized before the loop so go_pic has one slot per picture even if a later step fails.
			go_pic=new String[lists.size()];
			for (int i = 0; i < lists.size(); i++) {
				RecommendEntity recommendEntity = new RecommendEntity();
				// Page ids start at 10000; e.g. three pictures get 10000, 10001 and 10002.
				recommendEntity.id=10000+i;
				recommendEntity.showImage = new ImageView(this);
				// The bean's height is a string parsed to an int here; a non-numeric value throws
				// out of this method.
				ViewGroup.LayoutParams laParams=new ViewGroup.LayoutParams(width, Integer.valueOf(lists.get(i).getHeight()));
				recommendEntity.showImage.setLayoutParams(laParams);
				recommendEntity.showImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				mImageFetcher.loadImage(lists.get(i).getPicPath(),recommendEntity.showImage);
				// Entries are appended, so the list grows if this method runs more than once.
				mRecommendEntitylists.add(recommendEntity);
			}
			try {
				for (int i = 0; i < lists.size(); i++) {
					go_pic[i]=lists.get(i).getPicPath();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			initRecommendPage(mRecommendEntitylists);
		}
		/**
		 * With no pictures nothing is built and the dots stay empty.
		 */
		private void initRecommendPage(List<RecommendEntity> mRecommendEntitylists) {

			// 填充推荐控件
			if (mRecommendEntitylists.size() == 0)
				return;

			ImageView[] imageViews = new ImageView[mRecommendEntitylists.size()];
			for (int i = 0; i < mRecommendEntitylists.size(); i++) {
				ImageView imageView = new ImageView(this);
				// Each dot is 10x10 pixels with 3 pixels of space on both sides.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						10, 10);
				lp.setMargins(3, 0, 3, 0);
				imageView.setLayoutParams(lp);
				imageViews[i] = imageView;
				// The first dot starts focused to match setCurrentItem(0) below.
				if (i == 0) {
					imageViews[i].setBackgroundResource(R.drawable.dot_focused);
				} else {
					imageViews[i].setBackgroundResource(R.drawable.dot_normal);
				}

				mPoints.add(imageView);
				mRecommendPoint.addView(imageViews[i]);
			}
			mRecommendPage.setAdapter(new RecommendAdapter(
					mRecommendEntitylists));
			// Keeps the focused dot in step with the visible page.
			mRecommendPage.setOnPageChangeListener(new RecommendChangeListener());
			mRecommendPage.setCurrentItem(0);

		}
		/**
		 * Pager adapter over pre-built ImageViews; pages are not inflated here, the same view per
		 * position is added and removed as the pager scrolls.
		 */
		private class RecommendAdapter extends PagerAdapter {
			private List<RecommendEntity> lists = null;

			public RecommendAdapter(List<RecommendEntity> lists) {
				this.lists = lists;
			}

			@Override
			public int getCount() {
				return lists.size();
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				((ViewPager) container).addView(lists.get(position).showImage);
				lists.get(position).showImage
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Photo_Info.this,ImagePagerActivity.class);
								intent.putExtra("image_urls", go_pic);
								intent.putExtra("image_index", position);
								startActivity(intent);
							}
						});
				return lists.get(position).showImage;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are their own keys, so a view matches only by identity.
				return view == (object);
			}

			@Override
			public void finishUpdate(View container) {

			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {

			}

			@Override
			public Parcelable saveState() {

				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		}
		/**
		 * Holds a page's view; only showImage and id are set in this activity.
		 */
		private class RecommendEntity {
			ImageView showImage;
			PhonePicsBean bean;
			String name;
			int id;
			String url;
			String openType;
			int mustLogin;
		}
		private class RecommendChangeListener implements ViewPager.OnPageChangeListener {
			/**
			 * Page whose dot is currently focused, starting at 0 to match initRecommendPage.
			 */
			private int oldPosition = 0;

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				System.out.println(mPoints.size());
				currentItem = position;
				// Both indexes are checked against the dot count, so a page without a dot does not
				// throw.
				if (oldPosition < mPoints.size()) {
					mPoints.get(oldPosition)
							.setBackgroundResource(R.drawable.dot_normal);
				}
				if (position < mPoints.size()) {
					mPoints.get(position).setBackgroundResource(R.drawable.dot_focused);
				}
				// Remembered so the next page change can unfocus this dot.
				oldPosition = position;
			}
		}
		/**
		 * Builds a new share popup each call, full screen width and a third of its height, with
		 * five buttons; each button's handler reads the detail fields loaded by message 1.
		 */
		protected void initPopuptWindow_toshare() {
			View popupWindow_view=getLayoutInflater().inflate(R.layout.share, null, false);
			popupWindow_share=new PopupWindow(popupWindow_view, Util.getWidth(this),Util.getHeight(this)/3, true);
			
			share_sina=(Button) popupWindow_view.findViewById(R.id.share_sina);
			share_tencent=(Button) popupWindow_view.findViewById(R.id.share_tencent);
			share_friends=(Button) popupWindow_view.findViewById(R.id.share_friend);
			share_weixin=(Button) popupWindow_view.findViewById(R.id.share_weixin);
			share_canel=(Button) popupWindow_view.findViewById(R.id.share_canel);
			// Tags mark which share button was pressed and are copied into tag by the WeChat
			// handlers.
			share_sina.setTag("1");
			share_tencent.setTag("2");
			share_friends.setTag("3");
			share_weixin.setTag("4");
			share_sina.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (discover_detail_result == null) {// nothing to share before the detail has loaded
						return;
					}
					// The dialog stays up until a Weibo callback or mRequestListener dismisses it.
					if (mProgressDialog != null && !mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					Bitmap bitmap;
					// Uses the first picture of the loaded detail, which must have at least one.
					if (TextUtils.isEmpty(discover_detail_result.getPhonePics().get(0).getPicPath())) {
						bitmap = null;
					} else {
						// Loads in the background; a null or failed image falls back to a text-only
						// post.
						ImageLoader.getInstance().loadImage(discover_detail_result.getPhonePics().get(0).getPicPath(), new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								if (null != loadedImage) {
									mSinaShareHelp.shareTextAndBitmap(Photo_Info.this,
											shareTitle, loadedImage, "0.0",
											"0.0", mRequestListener,shareUrl);
								}else{
									mSinaShareHelp.shareText(Photo_Info.this, shareTitle, "0.0", "0.0",mRequestListener,shareUrl);
								}
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								mSinaShareHelp.shareText(Photo_Info.this, shareTitle, "0.0", "0.0",mRequestListener,shareUrl);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								mSinaShareHelp.shareText(Photo_Info.this, shareTitle, "0.0", "0.0",mRequestListener,shareUrl);
							}
						});
						// Returning here keeps the code below from sharing a second time while the
						// image is still loading.
						return;
					}

					// Reached only with an empty picture path, where bitmap is null and a
					// text-only post is sent.
					if (null != bitmap) {
						mSinaShareHelp.shareTextAndBitmap(Photo_Info.this,
								shareTitle, bitmap, "0.0",
								"0.0", mRequestListener,shareUrl);
					}else{
						mSinaShareHelp.shareText(Photo_Info.this, shareTitle, "0.0", "0.0",mRequestListener,shareUrl);
					}
				}
			});
			share_tencent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// QQ sharing needs the loaded title, link and first picture.
					if (discover_detail_result == null) {
						return;
					}
					tag="2";
					final Bundle params = new Bundle();
					// 5 为纯图片分享
					if (shareType != 5) {
						params.putString("title",shareTitle);
						params.putString("summary", shareTitle);
						params.putString("targetUrl",shareUrl);
					}
					if (shareType == 5) {
						params.putString("imageLocalUrl",discover_detail_result.getPhonePics().get(0).getPicPath());
					} else {
						params.putString("imageUrl",discover_detail_result.getPhonePics().get(0).getPicPath());
					}
					params.putString(shareType == 5 ? "imageLocalUrl": "imageUrl",discover_detail_result.getPhonePics().get(0).getPicPath());
					params.putString("appName", "掌上金山");
					// The request type and cflag are passed to the QQ SDK together with the texts,
					// link and picture.
					params.putInt("req_type", shareType);
					params.putInt("cflag", mExtarFlag);
					if (shareType == 2) {
						// 音频地址
						params.putString("audio_url","mEditTextAudioUrl.getText().toString()");
					}
					
					if ((mExtarFlag & 1) == 0) {

					}
					doShareToQQ(params);
				}
			});
			share_friends.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon2);
					tag=(String) v.getTag();
					// Sends the post link as a WeChat web page with the title as both title and
					// description; this button and the next differ only in the final flag.
					boolean c= wxUtils.sendWebpage(shareUrl,shareTitle,null,shareTitle,true);
					if (c) {
						
						// On success the popup and overlay close and the reference is cleared so
						// the share icon builds a new popup next time.
						if (popupWindow_share != null && popupWindow_share.isShowing()) {
							popupWindow_share.dismiss();
							zhe_rel.setVisibility(View.GONE);
							popupWindow_share=null;
						}
					}else{
						Log.i("c", "false");
					}
				}
			});
			share_weixin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tag=(String) v.getTag();
					boolean c= wxUtils.sendWebpage(shareUrl,shareTitle,null,shareTitle,false);
					if (c) {
						
						if (popupWindow_share != null && popupWindow_share.isShowing()) {
							popupWindow_share.dismiss();
							zhe_rel.setVisibility(View.GONE);
							popupWindow_share=null;
						}
					}else{
						Log.i("c", "false");
					}
				}
			});
			share_canel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancel closes the popup and overlay and clears the reference, as the share
					// icon expects.
					popupWindow_share.dismiss();
					zhe_rel.setVisibility(View.GONE);
					popupWindow_share=null;
				}
			});
			// Shown at the bottom of the page; the transparent background set below lets the popup
			// react to touches outside its buttons.
			popupWindow_share.showAtLocation(photo_info_relativeLayout, Gravity.BOTTOM, 0, 0);
			popupWindow_share.setOutsideTouchable(false);
			popupWindow_share.setFocusable(true);
			popupWindow_share.update();
			ColorDrawable dw =new ColorDrawable(0);
			popupWindow_share.setBackgroundDrawable(dw);
			// Any touch on the popup's own view closes it; returning false lets the touched button
			// still get its click.
			popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (popupWindow_share!=null&&popupWindow_share.isShowing()) {
						popupWindow_share.dismiss();
						zhe_rel.setVisibility(View.GONE);
						popupWindow_share=null;
					}
					return false;
				}
			});
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// With the share popup showing, back is not handled here and super is not called, so
			// the activity stays open; otherwise the activity finishes.
			if (keyCode==KeyEvent.KEYCODE_BACK) {
				if (popupWindow_share!=null&&popupWindow_share.isShowing()) {
					return false;
				}else{
					finish();
				}
			}
		
			return super.onKeyDown(keyCode, event);
		}
		/**
		 * Lets other code receive this activity's onActivityResult calls, e.g. for share SDKs that
		 * return through it.
		 */
		public interface OnActivityResultCallBack {
			public void onActivityResultCallBack(int requestCode,
					int responseCode, Intent data);
		}
			@Override
			protected void onActivityResult(int requestCode, int responseCode,
					Intent data) {
				super.onActivityResult(requestCode, responseCode, data);
				// Results are forwarded only when a callback has been registered.
				if (mOnActivityResultCallBack != null) {
					mOnActivityResultCallBack.onActivityResultCallBack(requestCode,
							responseCode, data);
				}
			}
			private OnActivityResultCallBack mOnActivityResultCallBack;

			/**
			 * 回调会在onActivityResult里面执行
			 * 
			 * @param callBack
			 */
			public void setOnActivityResultCallBack(OnActivityResultCallBack callBack) {
				this.mOnActivityResultCallBack = callBack;
			}
			private SinaShareHelp mSinaShareHelp;
			private ProgressDialog mProgressDialog;
			
			
			// 创建微博分享成功、失败的回调
			private SinaShareHelp.SinaClientShareCallBack onCreateSinaClientShareCallBack() {
				return new SinaShareHelp.SinaClientShareCallBack() {
					
					@Override
					public void onSuccuse() {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						Toast.makeText(Photo_Info.this, "发送成功", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFail() {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						Toast.makeText(Photo_Info.this, "分享失败，请稍后重试。", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onCancle() {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						Toast.makeText(Photo_Info.this, "取消分享。", Toast.LENGTH_SHORT).show();
					}
				};
			}
		
			/**
			 * Listener for Weibo API requests; both paths read the JSON the API returns.
			 */
			private RequestListener mRequestListener = new RequestListener() {
			    
			    public void onWeiboException(WeiboException exception) {

			        if (mProgressDialog != null) {
			            mProgressDialog.dismiss();
			        }
			        try {
			            // The exception message is parsed as JSON; only error code 20019 gets its
			            // own toast, other codes close the dialog silently.
			            JSONObject json = new JSONObject(exception.getMessage());
			            int errorCode = json.getInt("error_code");

			            if (errorCode == 20019) {
			                Toast.makeText(Photo_Info.this, "发送失败,不能重复发送。", Toast.LENGTH_SHORT)
			                        .show();
			            }
			       } catch (JSONException e) {
			            e.printStackTrace();
			            Toast.makeText(Photo_Info.this, "发送失败", Toast.LENGTH_SHORT).show();
			           exception.printStackTrace();
			       }
			    }

			   
			    public void onComplete(String response) { // 调用成功，返回被创建微博的内容
			        try {
			            JSONObject json = new JSONObject(response);

			           // A reply with an "error" key is a failure even though the request
			           // completed.
			           if(json.has("error")) {
			                Toast.makeText(Photo_Info.this, "发送失败", Toast.LENGTH_SHORT).show();
			            } else {
			                // 调用成功，返回json串
			                Toast.makeText(Photo_Info.this, "发送成功", Toast.LENGTH_SHORT).show();
			            }
			            // Dismissed only after the reply parses; a non-JSON reply leaves the
			            // dialog showing.
			            if (mProgressDialog != null) {
			                mProgressDialog.dismiss();
			            }
			        } catch (JSONException e) {
			            e.printStackTrace();
			        }
			   }
			};
			 @Override
		 	protected void onDestroy() {
		 		// Releases the Weibo helper before the activity is torn down.
		 		mSinaShareHelp.dispose();
		 		super.onDestroy();
		 	}
		
	 /**
	  * Picture paths in page order, filled by updateAdvView and passed to the full-screen viewer.
	  */
	 String[] go_pic;
}
