/*
 * Builds a title-less screen with a fixed heading, shows the installed version name read from the
 * package manager, and closes when the back image is tapped.
 */
package com.prirolix.main;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于: the About screen that Setting opens, showing the installed version.
 */
public class CommunityFragment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_community);

		TextView about_title = (TextView) findViewById(R.id.about_title);
		about_title.setText("关于我们");
		TextView about_banben = (TextView) findViewById(R.id.about_banben);
		// If the package info lookup throws, the trace is printed and the version text stays as
		// the layout set it.
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			about_banben.setText("版本号：" + packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageView back = (ImageView) findViewById(R.id.about_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
