/*
 * Shows three child activities as the pages of a ViewPager. A LocalActivityManager starts each
 * child and hands back its window, whose decor view becomes a page. The lifecycle calls below pass
 * resume, pause and destroy on to the children. A tap on a tab text and a swipe both lead to
 * selectTab, which colours the texts and slides the cursor, so the tab bar always follows the page
 * on show. dispatchCreate must run before any child is started, and listViews must be filled
 * before the adapter is set.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: three tabs (news, picture sets, reader posts). Each tab is one of the activities
 * ShouCang_lay1 to ShouCang_lay3, run inside this one by a LocalActivityManager and shown as a
 * pager page.
 */
public class ShouCang extends Activity {
	private ViewPager shoucang_vPager;
	private ImageView shoucang_cursor;
	/**
	 * Tab text i and page i share the same index.
	 */
	private TextView[] texts = new TextView[3];
	/**
	 * The three page views live as long as this screen; the adapter adds and removes the same
	 * instances.
	 */
	private List<View> listViews = new ArrayList<View>();
	/**
	 * The true argument is LocalActivityManager's single-mode flag.
	 */
	LocalActivityManager manager;
	private int cursorWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shouchang);
		manager = new LocalActivityManager(this, true);
		// Needs to run before getView starts any child activity.
		manager.dispatchCreate(savedInstanceState);

		ImageView back = (ImageView) findViewById(R.id.shoucang_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView shoucang_title = (TextView) findViewById(R.id.shoucang_title);
		shoucang_title.setText("我的收藏");
		texts[0] = (TextView) findViewById(R.id.shoucang_text1);
		texts[1] = (TextView) findViewById(R.id.shoucang_text2);
		texts[2] = (TextView) findViewById(R.id.shoucang_text3);
		for (int i = 0; i < texts.length; i++) {
			final int index = i;
			texts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Changing the page fires onPageSelected, which runs selectTab.
					shoucang_vPager.setCurrentItem(index);
				}
			});
		}
		// The cursor is a third of the screen wide and slides under the chosen tab.
		cursorWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
		shoucang_cursor = (ImageView) findViewById(R.id.shoucang_cursor);
		// Set on the layout params before the first layout pass, so no extra request is needed.
		shoucang_cursor.getLayoutParams().width = cursorWidth;

		// The ids name each child inside the manager, and the order of adding is the page order.
		listViews.add(getView("lay1", new Intent(this, ShouCang_lay1.class)));
		listViews.add(getView("lay2", new Intent(this, ShouCang_lay2.class)));
		listViews.add(getView("lay3", new Intent(this, ShouCang_lay3.class)));
		shoucang_vPager = (ViewPager) findViewById(R.id.shoucang_vPager);
		shoucang_vPager.setAdapter(new MyPagerAdapter());
		shoucang_vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The pager raises no onPageSelected for its first page, so tab 0 is selected by hand.
		selectTab(0);
	}

	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	private void selectTab(int position) {
		for (int i = 0; i < texts.length; i++) {
			texts[i].setTextColor(i == position ? Color.RED : Color.BLACK);
		}
		// The cursor moves by whole tab widths; on a 1080-pixel screen cursorWidth is 360, so tab
		// 2 puts it at 720.
		shoucang_cursor.animate().translationX(cursorWidth * position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The children are told whether this screen is finishing, so they can act on it too.
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
	}

	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return listViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Re-adding the same view works because destroyItem removed it from the container
			// first.
			container.addView(listViews.get(position));
			return listViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
