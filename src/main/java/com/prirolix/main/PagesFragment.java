/*
 * Shows up to nine full-screen pictures fetched from a web service, with a loading dialog while
 * they load. onCreate binds the nine image views, shows the dialog and starts LoadThread, which
 * calls WebServiceIml.aboutJS with the display's width and height. The thread stores the result in
 * newslist_result and posts message 1 to webHander. The handler, on the main thread, loads each
 * item's picture into the view at the same position, sizes and stretches every view, then
 * dismisses the dialog. The back button and the back key both open TabActivity and finish this
 * screen.
 */
package com.prirolix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.AboutJSBean;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PagesFragment extends Activity {

	List<AboutJSBean> newslist_result;
	WindowManager wm ;

	ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the views, which the worker thread must not.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					showPage(0,iv1);
					showPage(1,iv2);
					showPage(2,iv3);
					showPage(3,iv4);
					showPage(4,iv5);
					showPage(5,iv6);
					showPage(6,iv7);
					showPage(7,iv8);
					showPage(8,iv9);
					// Each view gets the display width and the display height less 88 pixels; on a
					// 1080 by 1920 display that is 1080 by 1832.
					iv1.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv2.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv3.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv4.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv5.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv6.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv7.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv8.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					iv9.setLayoutParams(new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight()-88)); 
					// FIT_XY stretches each picture to fill that box, ignoring its aspect ratio.
					iv1.setScaleType(ImageView.ScaleType.FIT_XY);
					iv2.setScaleType(ImageView.ScaleType.FIT_XY);
					iv3.setScaleType(ImageView.ScaleType.FIT_XY);
					iv4.setScaleType(ImageView.ScaleType.FIT_XY);
					iv5.setScaleType(ImageView.ScaleType.FIT_XY);
					iv6.setScaleType(ImageView.ScaleType.FIT_XY);
					iv7.setScaleType(ImageView.ScaleType.FIT_XY);
					iv8.setScaleType(ImageView.ScaleType.FIT_XY);
					iv9.setScaleType(ImageView.ScaleType.FIT_XY);
					// The dialog is dismissed once the available images have been set up. With
					// fewer than nine items, the remaining pages are left empty.
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Index i fills view i+1; an index at or past the list size leaves the view untouched, so a
	 * list of five fills iv1 to iv5 only.
	 */
	private void showPage(int index, ImageView iv) {
		if (index < newslist_result.size()) {
			ImageLoader.getInstance().displayImage(newslist_result.get(index).getPic(),iv);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_pages);
		TabActivity.MyApplication
		.getInstance().addActivity(this);
		// Set before LoadThread starts, because the thread reads the display size through this
		// field.
		wm= this.getWindowManager(); 

		iv1 = (ImageView) findViewById(R.id.page_image1);
		iv2 = (ImageView) findViewById(R.id.page_image2);
		iv3 = (ImageView) findViewById(R.id.page_image3);
		iv4 = (ImageView) findViewById(R.id.page_image4);
		iv5 = (ImageView) findViewById(R.id.page_image5);
		iv6 = (ImageView) findViewById(R.id.page_image6);
		iv7 = (ImageView) findViewById(R.id.page_image7);
		iv8 = (ImageView) findViewById(R.id.page_image8);
		iv9 = (ImageView) findViewById(R.id.page_image9);
		
		ImageView back = (ImageView) findViewById(R.id.about_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(PagesFragment.this,
						com.prirolix.main.TabActivity.class);
				startActivity(it);
				finish();
			}
		});

	
		// The field starts null on each new instance, so this creates the dialog; touches outside
		// it do not close it.
		if(progressDialog == null){
			progressDialog =CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		// The web call runs on this thread, off the main thread, and its result comes back through
		// webHander.
		new LoadThread().start();
	}

	class LoadThread extends Thread {
		public void run() {
			System.out.println(wm.getDefaultDisplay().getWidth()+","+wm.getDefaultDisplay().getHeight());
			// Written here and read later by the handler, only after the message below arrives.
			newslist_result = WebServiceIml.aboutJS(PagesFragment.this,wm.getDefaultDisplay().getWidth(),wm.getDefaultDisplay().getHeight());
			// An empty list still sends the message, so the progress dialog is dismissed.
			if (newslist_result.size() > 0) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			} else {
				webHander.sendEmptyMessage(1);
			}
		}
	}
	/**
	 * 监听返回键--返回首页
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// A repeat count of zero limits this to the first key-down event; repeats from holding the
		// key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent it = new Intent(this, TabActivity.class);
			startActivity(it);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
