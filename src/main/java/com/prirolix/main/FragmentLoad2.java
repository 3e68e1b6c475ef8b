/*
 * Shows the user's "me" page: it builds the layout, links each entry to an activity, and sends a
 * user with no stored account to a login prompt for most entries. On each resume, if the network
 * is up and an account is stored, a worker thread fetches the member profile and posts to a
 * main-thread Handler. That Handler writes the profile into SharedPreferences and fills the
 * counters, reading panels and avatar. Tapping the avatar starts a camera or gallery pick and then
 * a square crop. The cropped image is shown, and its file is uploaded as a multipart POST on a
 * worker thread, whose result comes back through the same Handler as a toast.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.Member_InfoBean;
import com.prirolix.ui.Login;
import com.prirolix.ui.Me_Setting;
import com.prirolix.ui.MyNotice;
import com.prirolix.ui.MyPinglun;
import com.prirolix.ui.MySuipai;
import com.prirolix.ui.Readed;
import com.prirolix.ui.Setting;
import com.prirolix.ui.ShouCang;
import com.prirolix.view.RoundImageView;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FragmentLoad2 extends Fragment {
	RelativeLayout my_setting, my_message, my_baoliao, setting;
	RoundImageView touxiang;
	TextView yuedu2, yuedu5, me_yueduof,me_readnum,me_commnum;
	RelativeLayout yuedu_rel,yuedu_relof;
	TextView me_name, me_info;
	ImageView me_message_dian;
	/**
	 * Starts with a slash and holds a timestamped file name. It is set when the camera is chosen
	 * and joined to the external storage directory both when the camera starts and when its result
	 * arrives. It is saved with the instance state so the path survives the fragment being
	 * recreated while the camera runs.
	 */
	private String ImageName;
	String filePath;
	TextView me_msgnum, me_marknum;
	/**
	 * Ends in "?" so sendphoto can append the uid and filename query parameters directly.
	 */
	private String SERVER_URL = "http://api.host.example:43001/uploadfile/photoapp?";

	SharedPreferences mySharedPreferences;

	/**
	 * Written by the worker thread and read only by the Handler for message 3, which is posted
	 * after the assignment, so the Handler sees the fetched value.
	 */
	Member_InfoBean member_info;

	/**
	 * Request codes matched in onActivityResult: camera capture and gallery pick both lead to a
	 * crop, and the crop result leads to display and upload.
	 */
	public static final int PHOTOHRAPH = 1001;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果

	/**
	 * Items of the avatar chooser: index 0 (take photo) opens the camera, and any other index
	 * opens the gallery.
	 */
	String[] choose = { "拍照", "本地图片" };
	/**
	 * An empty string means no user is logged in. It is read in onCreateView and re-read in
	 * onResume and the Handler, and every gated click checks it at click time.
	 */
	String share_accout;
	String share_name;
	String share_image;
	String share_mobile;
	String share_username1;
	Button gotoLogin;
	TextView jifen;
	CustomProgressDialog mProgressDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The thread policy only logs disk and network access on this thread. The VM policy's
		// penaltyDeath ends the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork() // or
																		// .detectAll()
																		// for
																		// all
																		// detectable
																		// problems
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());

		View rootView = inflater.inflate(R.layout.me, container, false);
		// The private "jsnews" preferences hold account, nickname, username, mobile, image and
		// force; an empty "account" selects the logged-out layout.
		mySharedPreferences = getActivity().getSharedPreferences("jsnews",
				Activity.MODE_PRIVATE);
		share_accout = mySharedPreferences.getString("account", "");
		// The null check means that if the same fragment instance builds its view again, it reuses
		// the existing progress dialog instead of creating a second one.
		if (mProgressDialog == null) {
			mProgressDialog = CustomProgressDialog.createDialog(getActivity());
			mProgressDialog.setMessage("正在加载中...");
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if (savedInstanceState != null) {
			ImageName = savedInstanceState.getString("ImageName");
		}
		// Must follow the account read above, because findView chooses the logged-in or logged-out
		// visibility from share_accout.
		findView(rootView);
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera file name so onActivityResult can rebuild the photo path after the
		// fragment is recreated.
		outState.putString("ImageName", ImageName);
	}

	Dialog  dialog_login;
	/**
	 * Builds the login dialog once and reuses it; later calls only re-show it when hidden, so
	 * repeated taps never stack dialogs. The right button dismisses the dialog and opens Login,
	 * and the left button only dismisses it.
	 */
	public void gotologin(){
	
		if (dialog_login==null){
			dialog_login=Util.showDialog(getActivity(), "提示", "请先登录您的账号", "取消", "确定");
			dialog_login.show();
			Button btOk_login = (Button) dialog_login.findViewById(R.id.bt_dialog_right);
			btOk_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_login.dismiss();
					Intent it = new Intent(getActivity(), Login.class);
					startActivity(it);

				}
			});
			Button btCancel = (Button) dialog_login.findViewById(R.id.bt_dialog_left);
			btCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_login.dismiss();
				}
			});
		}else if (!dialog_login.isShowing()){
			dialog_login.show();
		}
	}
	/**
	 * Looks up the views and attaches click handlers. The gated handlers read share_accout when
	 * clicked, so they follow account changes made later by onResume or the Handler.
	 */
	private void findView(View rootView) {
		jifen=(TextView) rootView.findViewById(R.id.jifen);
		// 设置
		my_setting = (RelativeLayout) rootView.findViewById(R.id.my_setting);
		my_message = (RelativeLayout) rootView.findViewById(R.id.my_message);
		my_baoliao = (RelativeLayout) rootView.findViewById(R.id.my_baoliao);
		setting = (RelativeLayout) rootView.findViewById(R.id.setting);
		yuedu_rel = (RelativeLayout) rootView.findViewById(R.id.yuedu_rel);
		yuedu_relof = (RelativeLayout) rootView.findViewById(R.id.yuedu_relof);
		my_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), Me_Setting.class);
					startActivity(it);
				} else {
					gotologin();
				}

			}
		});
		my_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), MyNotice.class);
					startActivity(it);
				} else {
					gotologin();
				}
			}
		});
		my_baoliao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), MySuipai.class);
					startActivity(it);
				} else {
					gotologin();
				}
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Settings opens without a login check, unlike the other entries here.
				Intent it = new Intent(getActivity(), Setting.class);
				startActivity(it);

			}
		});

		yuedu2 = (TextView) rootView.findViewById(R.id.me_yuedu2);
		yuedu5 = (TextView) rootView.findViewById(R.id.me_yuedu5);
		me_yueduof = (TextView) rootView.findViewById(R.id.me_yueduof);
		touxiang = (RoundImageView) rootView.findViewById(R.id.me_touxiang);
		me_name = (TextView) rootView.findViewById(R.id.me_name);
		me_info = (TextView) rootView.findViewById(R.id.me_info);
		me_message_dian = (ImageView) rootView.findViewById(R.id.me_message_dian);
		me_msgnum = (TextView) rootView.findViewById(R.id.me_msgnum);
		me_marknum = (TextView) rootView.findViewById(R.id.me_marknum);
		me_marknum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), ShouCang.class);
					startActivity(it);
				} else {
					gotologin();
				}
			}
		});
		me_msgnum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), MyNotice.class);
					startActivity(it);
				} else {
					gotologin();
				}
			}
		});
		me_readnum=(TextView) rootView.findViewById(R.id.me_readnum);
		me_readnum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), Readed.class);
					startActivity(it);
				} else {
					gotologin();
				}
			}
		});
		me_commnum=(TextView) rootView.findViewById(R.id.me_commnum);
		me_commnum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (StringUtil.isNotNull(share_accout)) {
					Intent it = new Intent(getActivity(), MyPinglun.class);
					// Passes the stored nickname and avatar path to the comments page; each is an
					// empty string if it was never stored.
					it.putExtra("name", mySharedPreferences.getString("nickname", ""));
					it.putExtra("pic", mySharedPreferences.getString("image", ""));
					startActivity(it);
				} else {
					gotologin();
				}
			}
		});
		// 默认头像
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.touxiang_moren);
		// Shows the default avatar scaled to 200x200 until a profile image is loaded.
		touxiang.setImageDrawable(new BitmapDrawable(getActivity()
				.getResources(), Util.zoomBitmap(bmp, 200, 200)));
		touxiang.setScaleType(ImageView.ScaleType.FIT_XY);
		gotoLogin = (Button) rootView.findViewById(R.id.gotoLogin);
		gotoLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), Login.class);
				startActivity(it);
			}
		});
		// Initial layout: with no account, the login button shows and the name, info and reading
		// panel are hidden; with an account, the reverse.
		if (share_accout.equals("")) {
			gotoLogin.setVisibility(View.VISIBLE);
			me_name.setVisibility(View.GONE);
			me_info.setVisibility(View.GONE);
			yuedu_rel.setVisibility(View.GONE);
			
		} else {
			gotoLogin.setVisibility(View.GONE);
			me_name.setVisibility(View.VISIBLE);
			me_info.setVisibility(View.VISIBLE);
			yuedu_rel.setVisibility(View.VISIBLE);
		}

		touxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no account, a tap only prompts for login; otherwise it offers the two-item
				// chooser.
				if (share_accout.equals("")) {
					gotologin();
				} else {
					new AlertDialog.Builder(getActivity())
							.setTitle("请选择")
							.setItems(choose,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (which == 0) {
												// The name is "/" plus a 14-digit yyyyMMddHHmmss
												// stamp plus ".jpg". The leading slash lets
												// onActivityResult rebuild the path by plain string
												// concatenation.
												ImageName = "/"
														+ getStringToday()
														+ ".jpg";
												Intent intent = new Intent(
														MediaStore.ACTION_IMAGE_CAPTURE);
												// EXTRA_OUTPUT makes the camera write the image to
												// this file, so the PHOTOHRAPH branch rebuilds the
												// path from ImageName instead of reading the result
												// intent.
												intent.putExtra(
														MediaStore.EXTRA_OUTPUT,
														Uri.fromFile(new File(
																Environment
																		.getExternalStorageDirectory(),
																ImageName)));
												startActivityForResult(intent,
														PHOTOHRAPH);
											} else {
												// Restricts the pick to images; the chosen content
												// URI comes back in data.getData() and is sent to
												// the crop step.
												Intent intent = new Intent(
														Intent.ACTION_PICK, null);
												intent.setDataAndType(
														MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
														"image/*");
												startActivityForResult(intent,
														PHOTOZOOM);

											}
										}
									}).create().show();
				}
			}
		});
		
		//查看我的预约
		rootView.findViewById(R.id.my_yuyue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtil.isNotNull(share_accout)){
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyOrderActivity.class);
					startActivity(intent);
				}else{
					gotologin();
				}
			}
		});
		//查看我的积分
		rootView.findViewById(R.id.my_jifen).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtil.isNotNull(share_accout)){
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyIntegralActivity.class);
					startActivity(intent);
				}else{
					gotologin();
				}
			}
		});
		//查看我的活动
		rootView.findViewById(R.id.my_huodong).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtil.isNotNull(share_accout)){
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyEventListActivity.class);
					startActivity(intent);
				}else{
					gotologin();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs only when the network is connected. It re-reads the account because it may have
		// changed while another activity was in front.
		if (Util.isNetworkConnected(getActivity())) {
			share_accout = mySharedPreferences.getString("account", "");
			if (!"".equals(share_accout)) {
				// The dialog is dismissed by Handler message 3 or 4 once the fetch ends.
				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
				// The profile request runs off the main thread; its outcome reaches the UI only
				// through webHander.
				new OnresunmMemberThread().start();
			} else { // logged out in Me_Setting: 登录 again, as onCreateView shows it
				gotoLogin.setVisibility(View.VISIBLE);
				me_name.setVisibility(View.GONE);
				me_info.setVisibility(View.GONE);
				yuedu_rel.setVisibility(View.GONE);
				touxiang.setImageResource(R.drawable.touxiang_moren);
			}
		}else{
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Calls WebServiceIml.Member_Info for the current account and reports through what-code 3 when
	 * a profile is returned or 4 when null comes back.
	 */
	class OnresunmMemberThread extends Thread {

		@Override
		public void run() {
			member_info = WebServiceIml.Member_Info(getActivity(),
					share_accout);
			if (member_info != null) {
				Message msg = new Message();
				msg.what = 3;
				webHander.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 4;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Created on the main thread, so every case runs on the UI thread. Codes 3 and 4 come from the
	 * profile thread, and 5 comes from sendphoto with a text in msg.obj.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					SharedPreferences.Editor editor = mySharedPreferences
							.edit();
					// Preferences are overwritten only when the returned account is non-empty. The
					// fields are then read back from preferences, so an empty returned account
					// leaves the previously stored name and image in use.
					if (!member_info.getAccount().equals("")) {
						editor.putString("account", member_info.getAccount());
						editor.putString("nickname", member_info.getNickName());
						editor.putString("username", member_info.getUserName());
						editor.putString("mobile", member_info.getMobile());
						editor.putString("image", member_info.getImgPath());
						editor.putString("force", member_info.getForce());
						editor.commit();
					}
					share_accout = mySharedPreferences.getString("account", "");
					share_name = mySharedPreferences.getString("nickname", "");
					share_image = mySharedPreferences.getString("image", "");
					share_mobile = mySharedPreferences.getString("mobile", "");
					share_username1 = mySharedPreferences.getString("username",
							"");
					
					System.out.println("aaaa"+member_info.getForce());
					jifen.setText(member_info.getForce());
					me_name.setText(share_name);
					// For example, "3" shows "3条未读消息" with the dot visible; only the exact string
					// "0" hides the dot.
					me_msgnum.setText(member_info.getMegNum() + "条未读消息");
					if ("0".equals(member_info.getMegNum())){
						me_message_dian.setVisibility(View.GONE);
					}else{
						me_message_dian.setVisibility(View.VISIBLE);
					}
					
					// A daily reading of "0" shows the alternate panel and hides the stats; any
					// other value fills the day count and usage figure.
					if ("0".equals(member_info.getDayReading())){
						yuedu_relof.setVisibility(View.VISIBLE);
						yuedu_rel.setVisibility(View.GONE);
					}else{
						yuedu_relof.setVisibility(View.GONE);
						yuedu_rel.setVisibility(View.VISIBLE);
						yuedu2.setText(member_info.getDayReading());
						yuedu5.setText(member_info.getUsePer());
					}
					
					me_readnum.setText("阅读  "+member_info.getAllReading());
					me_marknum.setText("收藏  "+member_info.getCollectionNum());
					me_commnum.setText("评论  "+member_info.getCommentNum());
					// Loads the remote avatar asynchronously. The success callback scales the
					// image to 200x200, and the failure callback falls back to the default avatar.
					if (!"".equals(member_info.getImgPath()) ){
						ImageLoader.getInstance().loadImage(
								member_info.getImgPath(),
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										Drawable b_drawable = new BitmapDrawable(
												Util.zoomBitmap(loadedImage,
														200, 200));
										touxiang.setImageDrawable(b_drawable);
									}
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {											
										
										super.onLoadingFailed(imageUri, view, failReason);
										Bitmap bmp = BitmapFactory.decodeResource(getResources(),
												R.drawable.touxiang_moren);
										touxiang.setImageDrawable(new BitmapDrawable(getActivity().getResources(), Util.zoomBitmap(bmp,  200, 200)));
									}
								});
					} else {
						Bitmap bmp = BitmapFactory.decodeResource(getResources(),
								R.drawable.touxiang_moren);
						touxiang.setImageDrawable(new BitmapDrawable(getActivity().getResources(), Util.zoomBitmap(bmp,  200, 200)));
					}
					
					mProgressDialog.dismiss();
					gotoLogin.setVisibility(View.GONE);
					me_name.setVisibility(View.VISIBLE);
					me_info.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:// 取消等待进度框
				try {
					// Only dismisses the progress dialog; the page keeps whatever it showed
					// before.
					mProgressDialog.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:// 头像上传结果
				// The text comes from sendphoto, either the success or the failure message.
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	/**
	 * The pattern yields 14 digits. Two calls within the same second return the same string, which
	 * gives the same camera file name.
	 */
	public static String getStringToday() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("requestCode=" + requestCode);
		// PHOTOZOOM crops the picked content URI, PHOTOHRAPH crops the file the camera wrote, and
		// PHOTORESOULT shows and uploads the crop.
		if (requestCode == PHOTOZOOM) {
			if (resultCode == getActivity().RESULT_OK) {
				startPhotoZoom(data.getData());
			}
		} else if (requestCode == PHOTOHRAPH) {
			if (resultCode == getActivity().RESULT_OK) {
				try {
					// Rebuilds the capture path from the storage directory and the saved
					// ImageName, which starts with its own slash.
					File picture = new File(Environment
							.getExternalStorageDirectory() + ImageName);
					System.out.println(Environment
							.getExternalStorageDirectory() + ImageName);
					startPhotoZoom(Uri.fromFile(picture));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else if (requestCode == PHOTORESOULT) {

			try {
				if (resultCode == getActivity().RESULT_OK) {
					Bundle extras = data.getExtras();
					// The crop returns a small bitmap under "data" because startPhotoZoom asked
					// for return-data.
					Bitmap camera_picked_photo = (Bitmap) data
							.getParcelableExtra("data");

					touxiang.setImageBitmap(camera_picked_photo);

					// 转uri

					Uri uri;
					// If the crop result has no URI, the bitmap is inserted into MediaStore to get
					// one, so that a file path can be resolved for the upload.
					if (data.getData() != null) {
						uri = data.getData();
					} else {
						uri = Uri.parse(MediaStore.Images.Media.insertImage(
								getActivity().getContentResolver(),
								camera_picked_photo, null, null));
					}

					// Resolves the URI to a file path through the DATA column, reading only the
					// first row.
					String[] proj = { MediaStore.Images.Media.DATA };

					Cursor cursor = getActivity().managedQuery(uri, proj, null,
							null, null);

					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					cursor.moveToFirst();

					String path = cursor.getString(column_index);
					Bitmap bm = BitmapFactory.decodeFile(path);
					// Scales the decoded file to 100x100 for display; the full-size bitmap is
					// recycled only after the scaled copy has been made.
					Bitmap zoomBitmap = zoomBitmap(bm, 100, 100);
					System.out.println("path:" + path);
					final String photoPath = path;
					// The upload runs on its own thread because network access is not allowed on
					// the UI thread; its result comes back as message 5.
					new Thread() {
						@Override
						public void run() {
							sendphoto(photoPath);
						}
					}.start();
					touxiang.setBackgroundDrawable(null);
					touxiang.setImageBitmap(zoomBitmap);
					bm.recycle();
				}
			} catch (OutOfMemoryError e) {
				Toast.makeText(getActivity(), "上传失败，请重新上传",
						Toast.LENGTH_LONG).show();
			} catch (NullPointerException e) {
				Toast.makeText(getActivity(), "上传失败，请重新上传",
						Toast.LENGTH_LONG).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Scales x and y separately, so the aspect ratio is not kept: for a 300x150 source and a
	 * 100x100 target, the scales are 0.333 and 0.667, giving 100x100.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}

	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop with a 150x150 output, returned as a bitmap in the result extras;
		// the result comes back under PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * Runs on a worker thread. It puts the account and the local path in the query string, then
	 * POSTs a multipart body with one file part. It reads the response to the end and posts
	 * success as message 5; any exception posts failure instead.
	 */
	public void sendphoto(String path) {

		try {
			URL url = new URL(SERVER_URL + "uid=" + share_accout
					+ "&filename=" + path);
			System.out.println(SERVER_URL + "uid=" + share_accout
					+ "&filename=" + path);
			// 获取HttpUrlConnection
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// 设置一些参数

			con.setDoInput(true); // 设置允许输入
			con.setDoOutput(true); // 这是允许输出
			con.setUseCaches(false); // 设置不使用缓存
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive"); // 设置保持连接
			con.setRequestProperty("Charset", "UTF-8"); // 设置字符集
			// This boundary must match the delimiters that writeFileParams and paramsEnd write
			// into the body.
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			// 开始写入
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			// 输入
			Map<String, File> fileMap = new HashMap<String, File>();
			// The full local path is the map key, which writeFileParams uses as the form field
			// name; the part's filename is the file's base name.
			fileMap.put(path, new File(path));
			writeFileParams(fileMap, ds);
			Map<String, String> textMap = new HashMap<String, String>();

			paramsEnd(ds); // 最后调用这个方法
			ds.flush(); // 刷新

			// 得到回应
			System.out.println(con.getResponseCode());
			// HttpURLConnection throws here for error statuses, which sends control to the catch
			// block and the failure toast.
			InputStream is = con.getInputStream(); // 得到回应的字节流

			StringBuffer b = new StringBuffer(); // 这是得到的回应的字符串

			int ch;
			// Reads the response one byte at a time to the end of the stream; its text is not
			// used, and only reaching this point counts as success.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			webHander.obtainMessage(5, "上传成功").sendToTarget();
			ds.close();
		} catch (Exception e) {
			webHander.obtainMessage(5, "上传失败").sendToTarget();
			System.out.println("err=" + e);
		}

	}

	// 开始写入数据
	private void writeFileParams(Map<String, File> params, DataOutputStream ds)
			throws Exception {
		// 文件参数

		Set<String> keySet = params.keySet(); // 得到一个键值的Set集
		Iterator<String> it = keySet.iterator(); // 得到迭代器
		while (it.hasNext()) { // 循环判断是否有下一个

			// Each part is written as "--" plus the boundary, then the disposition and type
			// headers, a blank line, the raw file bytes and a closing CRLF.
			String name = it.next(); // 得到下一个
			File value = params.get(name); // 创建一个值(File类型)
			// 写入参数: the part's boundary and headers, its bytes, then the line end
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + value.getName() + "\"" + end);
			ds.writeBytes("Content-Type: " + getContentType(value) + end);
			ds.writeBytes(end);
			ds.write(getBytes(value));
			ds.writeBytes(end);
		}
	}

	/**
	 * With "*****", each part opens with "--*****" and the body closes with "--*****--".
	 */
	private String boundary = "*****";

	private String end = "\r\n";

	private String twoHyphens = "--";

	private void paramsEnd(DataOutputStream ds) throws Exception {
		// The closing delimiter adds "--" after the boundary to mark the end of the multipart
		// body.
		ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
		// 表述这是正文的结尾，即内容的结尾

		// 把end当做换行
		ds.writeBytes(end);
	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks: a 2500-byte file takes reads of 1024,
	 * 1024 and 452 bytes, then read returns -1.
	 */
	private byte[] getBytes(File f) throws Exception {
		System.out.println(f.toString());

		FileInputStream in = new FileInputStream(f);

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		byte[] b = new byte[1024];

		int n;

		while ((n = in.read(b)) != -1) {

			out.write(b, 0, n);

		}

		in.close();

		return out.toByteArray();

	}

	// 判断类型

	private String getContentType(File f) throws Exception {

		// Always returns the same generic binary type, whatever the file holds.
		return "application/octet-stream";

	}
}
