/*
 * Shows one notice whose name, content, timestamp and id arrive as intent extras, with the admin
 * icon drawn as a rounded bitmap. A background thread sends the notice id to the web service while
 * the text fields are filled.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;

public class MyNotice_detail extends Activity {
	ImageView back;
	TextView name, content, date;
	String intent_name, intent_content, intent_date, intent_id;
	ImageView mynotice_detail_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mynotice_detail);		
		Intent it = getIntent();
		intent_name = it.getStringExtra("intent_name");
		intent_content = it.getStringExtra("intent_content");
		intent_date = it.getStringExtra("intent_date");
		intent_id = it.getStringExtra("intent_id");
		name = (TextView) findViewById(R.id.mynoticeadapter_detail_name);
		content = (TextView) findViewById(R.id.mynoticeadapter_detail_content);
		date = (TextView) findViewById(R.id.mynoticeadapter_detail_date);
		mynotice_detail_icon = (ImageView) findViewById(R.id.mynotice_detail_icon);
		// The bundled admin icon is decoded and passed through Util.getRoundedCornerBitmap before
		// being set as the icon's background.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.admin_icon);
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),
				Util.getRoundedCornerBitmap(bmp));
		mynotice_detail_icon.setBackgroundDrawable(bmpDraw);
		back = (ImageView) findViewById(R.id.mynotice_detail_back);
		back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {			
				finish();
			}
		});	
		new Notice_detail_Thread().start();
		name.setText(intent_name);
		content.setText(intent_content);
		// intent_date must hold a number as a string; a missing or non-numeric extra makes
		// Long.valueOf throw NumberFormatException inside onCreate.
		date.setText(StringUtil.getTime(Long.valueOf(intent_date)));
	}

	/**
	 * Sends only the notice id, and the screen does not use anything the call returns.
	 */
	class Notice_detail_Thread extends Thread {
		public void run() {
			WebServiceIml.Mynotice_detail(MyNotice_detail.this, intent_id);
		}
	}
}
