/*
 * Shows a title-less screen that loads a bundled HTML page from the app's assets into a WebView,
 * with a back image that closes the screen.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.prirolix.main.R;

public class Xieyi extends Activity {
	WebView wb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xieyi);
		wb = (WebView)findViewById(R.id.xieyi_webview);
		wb.loadUrl(" file:///android_asset/HtmlPage1.html ");
		ImageView xieyi_back = (ImageView)findViewById(R.id.xieyi_back);
		xieyi_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Xieyi.this.finish();
				
			}
		});
	}

	
}
