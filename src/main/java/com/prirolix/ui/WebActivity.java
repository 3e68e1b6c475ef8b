package com.prirolix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.main.R;

/**
 * Shows a web page. Callers pass "url" as a two-element array whose second entry is the address,
 * and may pass a "title" for the bar.
 */
public class WebActivity extends Activity {
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		String[] url = getIntent().getStringArrayExtra("url");
		String title = getIntent().getStringExtra("title");

		TextView webview_title = (TextView) findViewById(R.id.webview_title);
		if (title != null) {
			webview_title.setText(title);
		}
		ImageView back = (ImageView) findViewById(R.id.webview_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// Links open here rather than in another browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(url[1]);
	}
}
