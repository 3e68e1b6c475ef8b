/*
 * Shows a fixed layout without a title bar; tapping the back image finishes the activity.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.prirolix.main.R;

public class ImportantNews extends Activity {

	private Context context;
	private ImageView yaowen_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_important_news);
		context = this;
		initView();

	}

	private void initView() {
		yaowen_back = (ImageView) findViewById(R.id.yaowen_back);
		yaowen_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

}
