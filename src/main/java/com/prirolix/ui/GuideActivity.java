/*
 * Shows six full-screen guide images in a ViewPager and shows the start button only on the last
 * page. The start button and the skip text share one listener that calls goHome. goHome opens
 * TabActivity unless the "iswhere" extra equals "00", then finishes in both cases. The page views
 * are built once in onCreate and reused by the adapter.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.main.R;
import com.prirolix.main.TabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown on the first start, then goes on to TabActivity. Opened from Setting's help with
 * "iswhere"="00", it only closes and returns there.
 */
public class GuideActivity extends Activity {
	/**
	 * Pages appear in this order, and the array length sets which page counts as last.
	 */
	private int[] guides = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,
			R.drawable.guide4, R.drawable.guide5, R.drawable.guide6 };
	private List<View> views = new ArrayList<View>();
	private ViewPager vPager;
	private Button guid_go_btn;
	String iswhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guid);
		// Null when the extra is absent; goHome uses "00".equals, so null counts as a normal
		// start.
		iswhere = getIntent().getStringExtra("iswhere");

		for (int i = 0; i < guides.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(guides[i]);
			views.add(iv);
		}
		vPager = (ViewPager) findViewById(R.id.vPager);
		vPager.setAdapter(new GuidePagerAdapter());
		guid_go_btn = (Button) findViewById(R.id.guid_go_btn);
		// Hidden at first because the pager opens on page 0, which is not the last page.
		guid_go_btn.setVisibility(View.GONE);
		// The start button shows only on the last page.
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With six pages, position 5 shows the button and positions 0 to 4 hide it, so
				// swiping back from the end hides it again.
				guid_go_btn.setVisibility(position == views.size() - 1 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		View.OnClickListener goListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		};
		guid_go_btn.setOnClickListener(goListener);
		TextView guid_tiaoguo = (TextView) findViewById(R.id.guid_tiaoguo);
		guid_tiaoguo.setOnClickListener(goListener);
	}

	private void goHome() {
		if (!"00".equals(iswhere)) {
			Intent it = new Intent(GuideActivity.this, TabActivity.class);
			startActivity(it);
		}
		// Runs on both paths, so the guide never stays under the screen it leads to.
		finish();
	}

	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object comes back for each visit; destroyItem removes it first, so it
			// never has two parents.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
