/*
 * Shows one news item's detail screen. onCreate reads the ids from the Intent and the saved
 * account, then starts GetListThread, which fetches the detail off the UI thread and posts code 1
 * to webHander. The handler then fills the header views, loads the HTML body into the WebView and
 * injects a script that routes image taps to ImagePagerActivity. Collect, uncollect and comment
 * requests also run on worker threads and report back through webHander with codes 2 to 5. The
 * share popup sends the loaded detail's title, summary, link and image to Weibo, QQ or WeChat,
 * each with its own result callback.
 */
package com.prirolix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.szg.library.util.CommonUtil;

import com.rendanex.sinashare.SinaShareHelp;
import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.rendanex.util.WXUtils;
import com.prirolix.bean.News_detailBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class LayView1 extends Activity {
	/**
	 * dialog_login is built once on the first logged-out click and reused by both the collect and
	 * the comment buttons; dialog holds the most recent collect-result dialog.
	 */
	Dialog dialog, dialog_login;
	News_detailBean news_detail;
	TextView title, date, source, commentnum;
	/**
	 * 0 means not collected and any other value means collected; it is set from the detail
	 * response and flipped only when the user confirms the result dialog.
	 */
	int iscoll;
	Button share_weixin, share_sina, share_tencent, share_friends,
			share_canel;
	/**
	 * list_id is used for the detail fetch and the collection calls, and list_id2 for comment
	 * submission; tag records which share button was tapped last.
	 */
	String list_id, list_id2, account, tag;
	ImageView shoucang, share, go_pinlun, back;
	SharedPreferences sharedPreferences;
	EditText pinlun_et;
	WebView showWV;
	boolean istrue = true;
	RelativeLayout rel, zhe_rel;
	String[] go_pic;
	/**
	 * Static, so one QQ instance is shared by every LayView1 in the process and created only by
	 * the first onCreate that finds it null.
	 */
	public static Tencent mTencent;
	private SinaShareHelp mSinaShareHelp;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lay1);
		TabActivity.MyApplication.getInstance().addActivity(LayView1.this);
		Intent intent = getIntent();
		list_id = intent.getStringExtra("list_id");
		list_id2 = intent.getStringExtra("list_id2");
		sharedPreferences = getSharedPreferences("jsnews", Context.MODE_PRIVATE);
		// An empty string means no logged-in user. The click handlers read it again, so a login
		// made in Login is seen after returning here.
		account = sharedPreferences.getString("account", "");

		if (null == mTencent) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LayView1.this);
			System.out.println("AppConstants.APP_ID=YOUR_QQ_APP_ID");
		}
		mSinaShareHelp=new SinaShareHelp(LayView1.this);
		// This callback reports results from the Weibo client app, while mRequestListener handles
		// API-style results; both dismiss mProgressDialog.
		mSinaShareHelp.setSinaClientShareCallBack(onCreateSinaClientShareCallBack());
		wxUtils = WXUtils.getInstance(getBaseContext());

		rel = (RelativeLayout) findViewById(R.id.lay1_relative);
		zhe_rel = (RelativeLayout) findViewById(R.id.lay1_zhezhao);
		title = (TextView) findViewById(R.id.lay1_title);
		date = (TextView) findViewById(R.id.lay1_date);
		source = (TextView) findViewById(R.id.lay1_souce);
		shoucang = (ImageView) findViewById(R.id.lay1_shoucang);
		share = (ImageView) findViewById(R.id.lay1_share);
		pinlun_et = (EditText) findViewById(R.id.lay1_pinlun_et);
		go_pinlun = (ImageView) findViewById(R.id.lay1_go);
		showWV = (WebView) findViewById(R.id.showWV);
		showWV.getSettings().setJavaScriptEnabled(true);
		showWV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		showWV.getSettings().setSupportZoom(true);
		showWV.setHorizontalScrollBarEnabled(false);
		back = (ImageView) findViewById(R.id.lay1_back);
		commentnum = (TextView) findViewById(R.id.lay1_commentcount_num);
		commentnum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The ids are passed under crossed keys: list_id goes in as "list_id2" and
				// list_id2 as "list_id".
				Intent it = new Intent(LayView1.this, Pinlun_List.class);
				it.putExtra("title_name", title.getText().toString());
				it.putExtra("list_id2", list_id);
				it.putExtra("list_id", list_id2);
				startActivity(it);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null popupWindow_share means the popup is open, so this toggles it;
				// zhe_rel is shown while the popup is up and hidden whenever it is dismissed.
				if (null != popupWindow_share) {
					popupWindow_share.dismiss();
                    zhe_rel.setVisibility(View.GONE);
					popupWindow_share = null;
				} else {
					initPopuptWindow_toshare();
                    zhe_rel.setVisibility(View.VISIBLE);
				}
			}
		});
		shoucang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				account = sharedPreferences.getString("account", "");
				if (account.equals("")) {
					// The first logged-out click builds the dialog and wires its buttons; later
					// clicks only re-show the same instance if it is hidden.
					if (dialog_login == null) {
						dialog_login = Util.showDialog(LayView1.this, "提示",
								"请先登录您的账号", "取消", "确定");
						dialog_login.show();
						Button btOk_login = (Button) dialog_login
								.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(LayView1.this,
										Login.class);
								startActivity(it);
							}
						});
						Button btCancel = (Button) dialog_login
								.findViewById(R.id.bt_dialog_left);
						btCancel.setOnClickListener(new View.OnClickListener() {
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
					// iscoll selects add or delete; both threads report through codes 2 and 3, and
					// case 2 reads iscoll again to pick its message.
					if (iscoll == 0) {
						new shoucangThread().start();
					} else {
						new shoucangcanelThread().start();
					}
				}
			}
		});
		go_pinlun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				account = sharedPreferences.getString("account", "");
				if (account.equals("")) {
					if (dialog_login == null) {
						dialog_login = Util.showDialog(LayView1.this, "提示",
								"请先登录您的账号", "取消", "确定");
						dialog_login.show();
						Button btOk_login = (Button) dialog_login
								.findViewById(R.id.bt_dialog_right);
						btOk_login.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog_login.dismiss();
								Intent it = new Intent(LayView1.this,
										Login.class);
								startActivity(it);
							}
						});
						Button btCancel = (Button) dialog_login
								.findViewById(R.id.bt_dialog_left);
						btCancel.setOnClickListener(new View.OnClickListener() {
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
					// The network check comes before the empty-text check, so with no network the
					// user sees the network toast even for an empty comment.
					if (Util.isNetworkConnected(LayView1.this)) {
						if (pinlun_et.getText().toString().equals("")) {
							Toast.makeText(LayView1.this, "内容不能为空", 1).show();
						} else {
							new PinlunThread().start();
						}
					} else {
						Toast.makeText(LayView1.this, "请检查网络", 1).show();
					}
				}
			}
		});
		// Without a connection no fetch starts, so the header and WebView stay empty and
		// news_detail stays null, which makes the share buttons do nothing.
		if (Util.isNetworkConnected(LayView1.this)) {
			new GetListThread().start();
		} else {
			Toast.makeText(LayView1.this, "请检查网络", 1).show();
		}
		// Created here and never set to null, so the Weibo share paths can show and dismiss it
		// after onCreate has run.
		mProgressDialog=new ProgressDialog(LayView1.this);
		mProgressDialog.setMessage("正在发送，请稍后...");
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Posts 2 on any non-null response and 3 on null; the response text is not inspected. It reads
	 * the title TextView from the worker thread.
	 */
	class shoucangThread extends Thread {
		@Override
		public void run() {
			String value = WebServiceIml.collection_submit(account, list_id, title.getText().toString(), "1", LayView1.this);
			if (value != null) {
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

	class shoucangcanelThread extends Thread {
		@Override
		public void run() {
			String value = WebServiceIml.collection_delete(account, list_id, "1", LayView1.this);
			if (value != null) {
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
	 * Reads the EditText from the worker thread and sends it against list_id2; code 4 clears the
	 * field on success, so the text stays for a retry on failure.
	 */
	class PinlunThread extends Thread {
		@Override
		public void run() {
			String value = WebServiceIml.comment_submit(LayView1.this, account,
					list_id2, pinlun_et.getText().toString(), "1");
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
	 * Writes news_detail before posting code 1, so the handler sees the filled field. On a null
	 * result nothing is posted and the screen is never filled.
	 */
	class GetListThread extends Thread {
		@Override
		public void run() {
			news_detail = WebServiceIml.getNews_detail(LayView1.this, list_id,
					account);
			if (news_detail != null) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Built during Activity construction on the main thread, so handleMessage runs on the UI
	 * thread. Codes: 1 detail loaded, 2 collect change accepted, 3 collect request failed, 4
	 * comment accepted, 5 comment failed.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					title.setText(news_detail.getTitle());
					commentnum.setText("" + news_detail.getComment_count()
							+ "条评论");
					// add_time is parsed as a long; a non-numeric value throws
					// NumberFormatException, which the catch below absorbs, so iscoll and the
					// share fields after this line stay unset.
					date.setText(StringUtil.getTime(Long.valueOf(news_detail
							.getAdd_time())));
					source.setText(news_detail.getNewssource());
					if (!news_detail.getLink_url().equals("")) {
						// link_url carries HTML markup that is loaded as data with no base URL.
						// The bridge name "imagelistner" must match window.imagelistner in the
						// script injected by addImageClickListner.
						showWV.loadDataWithBaseURL(null, news_detail
								.getLink_url().toString(), "text/html",
								"utf-8", null);
						// 对图片进行支持点击
						showWV.addJavascriptInterface(new Javascript(
								LayView1.this), "imagelistner");

						showWV.setWebViewClient(new MyWebViewClient());
						showWV.setWebChromeClient(new WebChromeClient());
					}

					if (news_detail.getIscollection() == 0) {
						shoucang.setBackgroundResource(R.drawable.shoucang);
					} else {
						shoucang.setBackgroundResource(R.drawable.shoucanged);
					}
					// The server's flag decides whether the next tap on shoucang adds or removes.
					iscoll = news_detail.getIscollection();
					shareUrl = news_detail.getShareurl();
					shareTitle = news_detail.getTitle();
					shareZhaiyao = news_detail.getZhaiyao();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// iscoll still holds the state from before the request. The icon and iscoll flip
				// only when OK is tapped, so a second tap on shoucang before that repeats the same
				// request.
				if (iscoll == 0) {
					dialog = Util.showDialog(LayView1.this, "提示", "已添加收藏",
							"确定");
					dialog.show();
					Button btOk = (Button) dialog
							.findViewById(R.id.bt_dialog_middle);
					btOk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							shoucang.setBackgroundResource(R.drawable.shoucanged);
							iscoll = 1;
						}
					});
				} else {
					dialog = Util.showDialog(LayView1.this, "提示", "已取消收藏",
							"确定");
					dialog.show();
					Button btOk = (Button) dialog
							.findViewById(R.id.bt_dialog_middle);
					btOk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
							shoucang.setBackgroundResource(R.drawable.shoucang);
							iscoll = 0;
						}
					});
				}
				break;
			case 3:
				Toast.makeText(LayView1.this, "请求异常", 1).show();
				break;
			case 4:
				try {
					// The field is cleared only after the server accepts the comment.
					Toast.makeText(LayView1.this, "评论审核中，谢谢", 1).show();
					pinlun_et.setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				Toast.makeText(LayView1.this, "评论失败", 1).show();
				break;
			}

		};
	};

	/**
	 * Collects every img src into arrlist, then gives each image an onclick that calls openImage
	 * with the whole list and its own index. For example, with three images, tapping the second
	 * calls openImage(arrlist, 1).
	 */
	private void addImageClickListner() {
		showWV.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); var arrlist=[];for(var j=0;j<objs.length;j++){arrlist.push(objs[j].src);}"
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "objs[i]._index=i;" + "    objs[i].onclick=function()  "
				+ "    {  " + "        window.imagelistner.openImage(arrlist,this._index);"
				+ "      }  " + "}" + "})()");
	}

	private class MyWebViewClient extends WebViewClient {
		// 点击网页时在本应用内部打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		// 页面加载结束时执行
		@Override
		public void onPageFinished(WebView view, String url) {
			// JavaScript is enabled again before injection, so the script runs even if the setting
			// had been changed.
			view.getSettings().setJavaScriptEnabled(true);

			super.onPageFinished(view, url);
			// Runs after every finished page load, so each page loaded into showWV gets the image
			// handlers.
			addImageClickListner();

		}

		// 页面开始加载时执行
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		// 加载错误时执行
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	// js通信接口
	public class Javascript {
		private Context context;
		public Javascript(Context context) {
			this.context = context;
		}
		/**
		 * Called from page script through the bridge, not on the UI thread. It opens
		 * ImagePagerActivity with the full URL array and the tapped index; any exception is
		 * printed and swallowed.
		 */
		@JavascriptInterface
		public void openImage(String[] img, int index) {
			try{
			System.out.println(img.length);
			System.out.println(index);
			Intent intent = new Intent(LayView1.this, ImagePagerActivity.class);
			intent.putExtra("image_urls", img);
			intent.putExtra("image_index", index);
			startActivity(intent);
		}catch (Exception e) { 
			e.printStackTrace(); 
			}
			}
	}

	/**
	 * Only errors are shown to the user; completion and cancel are ignored.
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

			CommonUtil.toastMessage(LayView1.this, "onError: " + e.errorMessage, "e");
		}
	};
	private PopupWindow popupWindow_share;
	String shareUrl, shareTitle, shareZhaiyao;
	/**
	 * mExtarFlag is sent as "cflag" and shareType as "req_type". Because shareType stays 1 here,
	 * the QQ share always takes the title, summary, targetUrl and imageUrl branches.
	 */
	private int mExtarFlag = 0;
	private int shareType = 1;

	/**
	 * QQ分享
	 */
	private void doShareToQQ(Bundle params) {
		mTencent.shareToQQ(LayView1.this, params, qqShareListener);
	}

	/**
	 * Called from the image loader callbacks with the loaded bitmap, or with null on failure or
	 * cancel. The text is the title, two spaces, then the summary; for example "A" and "B" give "A
	 * B".
	 */
	private void shareToSina(Bitmap bitmap) {
		if (bitmap!=null) {
			mSinaShareHelp.shareTextAndBitmap(LayView1.this, shareTitle+"  "+shareZhaiyao, bitmap, "0.0", "0.0", mRequestListener, shareUrl);
		}else {
			mSinaShareHelp.shareText(LayView1.this, shareTitle+"  "+shareZhaiyao, "0.0", "0.0", mRequestListener, shareUrl);
		}
	}

	private WXUtils wxUtils;

	/**
	 * Builds a new popup each time it is called; the share button calls it only when
	 * popupWindow_share is null. Tags "1" to "4" mark the four share buttons, and the WeChat
	 * handlers copy theirs into tag.
	 */
	protected void initPopuptWindow_toshare() {
		View popupWindow_view = getLayoutInflater().inflate(R.layout.share,
				null, false);
		popupWindow_share = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow_share.setAnimationStyle(R.style.AnimBottom);
		popupWindow_share.showAtLocation(
				(View) findViewById(R.id.lay1_relative), Gravity.BOTTOM
				| Gravity.RIGHT, 0, 0);
		share_sina = (Button) popupWindow_view.findViewById(R.id.share_sina);
		share_tencent = (Button) popupWindow_view.findViewById(R.id.share_tencent);
		share_friends = (Button) popupWindow_view.findViewById(R.id.share_friend);
		share_weixin = (Button) popupWindow_view.findViewById(R.id.share_weixin);
		share_canel = (Button) popupWindow_view.findViewById(R.id.share_canel);

		share_sina.setTag("1");
		share_tencent.setTag("2");
		share_friends.setTag("3");
		share_weixin.setTag("4");

		share_sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSinaShareHelp==null) {
					mSinaShareHelp=new SinaShareHelp(LayView1.this);
				}
				// Nothing happens until the detail has loaded. mProgressDialog stays up until a
				// Weibo callback dismisses it.
				if (news_detail != null) {
					if (mProgressDialog!=null&&!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					Bitmap bitmap=null;
					// With an image URL the image loads asynchronously and the method returns; the
					// share then runs inside the loader callback, falling back to text only if
					// loading fails or is cancelled.
					if (!TextUtils.isEmpty(news_detail.getImg_url())) {
						ImageLoader.getInstance().loadImage(news_detail.getImg_url(), new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								shareToSina(loadedImage);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								shareToSina(null);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								shareToSina(null);
							}
						});
						return;
						
					}
					// Without an image URL, bitmap is still null here, so the text-only share is
					// used.
					if (bitmap!=null) {
						mSinaShareHelp.shareTextAndBitmap(LayView1.this, shareTitle+"  "+shareZhaiyao, bitmap, "0.0", "0.0", mRequestListener, shareUrl);
					}else {
						mSinaShareHelp.shareText(LayView1.this, shareTitle+"  "+shareZhaiyao, "0.0", "0.0", mRequestListener, shareUrl);					
					}
				}
			}

		});
		share_tencent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tag = "2";
				// Ignored until the detail has loaded, because the image URL comes from
				// news_detail.
				if (news_detail == null) {
					return;
				}

				Bundle params = new Bundle();

				// 5: 纯图片分享
				if (shareType != 5) {
					params.putString("title", shareTitle);
					// 分享的文本摘要
					params.putString("summary", shareZhaiyao);
					// 点击后的跳转页面
					params.putString("targetUrl", shareUrl);
				}
				// 图片url地址
				if (shareType == 5) {
					params.putString("imageLocalUrl", news_detail.getImg_url());
				}else {
					params.putString("imageUrl", news_detail.getImg_url());
				}
				params.putString(shareType == 5 ? "imageLocalUrl"
						: "imageUrl", news_detail.getImg_url());
				// 标识该消息的来源应用
				params.putString("appName", "掌上金山");
				// The QQ SDK reads req_type to pick the share form; with shareType 5 only the
				// image key would be set.
				params.putInt("req_type", shareType);
				params.putInt("cflag", mExtarFlag);

				// 2: 音频分享
				if (shareType == 2) {
					// 音频链接数据流地址
					params.putString("audio_url", "mEditTextAudioUrl.getText().toString()");
				}

				if ((mExtarFlag & 1) == 0) {
				}
				doShareToQQ(params);
			}

		});
		share_friends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads "3" from the button tag set in initPopuptWindow_toshare.
				tag = (String) v.getTag();
				// The last argument is true for the friends button and false for the WeChat
				// button. The friends button also passes the title as the description, while the
				// other passes the summary. The popup closes only when the send call returns true.
				boolean c = wxUtils
						.sendWebpage(shareUrl, shareTitle, null, shareTitle, true);
				if (c) {

					if (popupWindow_share != null
							&& popupWindow_share.isShowing()) {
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
				boolean c = wxUtils.sendWebpage(shareUrl, shareTitle, null, shareZhaiyao, false);
				if (c) {

					if (popupWindow_share != null
							&& popupWindow_share.isShowing()) {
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
				// This branch runs only while the popup exists, so popupWindow_share is non-null
				// here.
				popupWindow_share.dismiss();
                zhe_rel.setVisibility(View.GONE);
				popupWindow_share = null;
			}

		});
		// The popup is focusable so it receives Back and touches, and not touchable outside so
		// outside taps don't close it through PopupWindow itself.
		popupWindow_share.showAtLocation(rel, Gravity.BOTTOM, 0, 0);
		popupWindow_share.setOutsideTouchable(false);
		popupWindow_share.setFocusable(true);
		popupWindow_share.update();
		// A background drawable is set, here fully transparent.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow_share.setBackgroundDrawable(dw);
		// A touch that reaches the popup's root view closes it. Returning false leaves the event
		// unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow_share != null
						&& popupWindow_share.isShowing()) {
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
		// While the popup is showing, Back returns false without finishing the Activity. Otherwise
		// the Activity finishes and the event still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow_share != null
					&& popupWindow_share.isShowing()) {
				return false;
			} else {
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	private ProgressDialog mProgressDialog;
	/**
	 * Weibo API results. On an exception the message is parsed as JSON: error_code 20019 gets the
	 * duplicate-send toast, other codes show nothing, and a non-JSON message gets the generic
	 * failure toast. The progress dialog is dismissed first.
	 */
	private RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onWeiboException(WeiboException arg0) {
			if (mProgressDialog!=null) {
				mProgressDialog.dismiss();
			}
			try {
				JSONObject obj = new JSONObject(arg0.getMessage());
				int errorCode = obj.getInt("error_code");

				if (errorCode == 20019) {
					Toast.makeText(LayView1.this, "发送失败,不能重复发送。", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("zlt         WeiboException =="+arg0);
				Toast.makeText(LayView1.this, "发送失败", Toast.LENGTH_SHORT)
						.show();
				arg0.printStackTrace();
			}
		}

		@Override
		public void onComplete(String arg0) {
			try {
				// A response with an "error" key counts as failure and anything else as success. A
				// non-JSON response throws before the dismiss below, so the progress dialog stays
				// up.
				JSONObject obj = new JSONObject(arg0);
				boolean has_error = obj.has("error");
				if (has_error) {
					Toast.makeText(LayView1.this, "发送失败", Toast.LENGTH_SHORT)
					.show();
				}else {
					Toast.makeText(LayView1.this, "发送成功", Toast.LENGTH_SHORT)
					.show();
				}
				if (mProgressDialog!=null) {
					mProgressDialog.dismiss();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only when a callback has been registered through
		// setOnActivityResultCallBack; none is set by default.
		if (mOnActivityResultCallBack!=null) {
			mOnActivityResultCallBack.onActivityResultCallBack(requestCode, resultCode, data);
		}
	}
	public interface OnActivityResultCallBack{
		void onActivityResultCallBack(int requestCode, int resultCode, Intent data);
	}
	private OnActivityResultCallBack mOnActivityResultCallBack;
	public void setOnActivityResultCallBack(OnActivityResultCallBack callback) {
		this.mOnActivityResultCallBack=callback;
	}
	/**
	 * Each client outcome (success, failure or cancel) dismisses the progress dialog before
	 * showing its toast.
	 */
	private SinaShareHelp.SinaClientShareCallBack onCreateSinaClientShareCallBack(){
		return new SinaShareHelp.SinaClientShareCallBack() {
			
			@Override
			public void onSuccuse() {
				if (mProgressDialog!=null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(LayView1.this, "发送成功", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFail() {
				if (mProgressDialog!=null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(LayView1.this, "分享失败，请稍后重试。", Toast.LENGTH_SHORT).show();				
			}
			
			@Override
			public void onCancle() {
				if (mProgressDialog!=null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(LayView1.this, "取消分享。", Toast.LENGTH_SHORT).show();
				
			}
		}; 
	}
	@Override
	protected void onDestroy() {
		// The Weibo helper is released before the Activity's own teardown.
		mSinaShareHelp.dispose();
		super.onDestroy();
	}
}
