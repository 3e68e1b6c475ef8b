package com.prirolix.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.bean.News_categoryBean;
import com.prirolix.ui.Weather;
import com.prirolix.ui.Yaowen;
import com.prirolix.view.AbBottomTabView;
import com.prirolix.webservice.WebServiceIml;

import java.util.ArrayList;
import java.util.List;

/**
 * News tab: the channel bar (news_category) over a pager holding one MyFragment per channel.
 */
public class MainFragment extends Fragment {
	private HorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private ViewPager mViewPager;
	List<News_categoryBean> news_category_result;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private int columnSelectIndex = 0;

	/**
	 * what 1 builds the channel bar and the pages from news_category_result; what 2 reports a
	 * failed load.
	 */
	private Handler webHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				news_category_result = (List<News_categoryBean>) msg.obj;
				initColumn();
				break;
			case 2:
				Toast.makeText(getActivity(), "频道加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		TextView tab_title = (TextView) rootView.findViewById(R.id.tab_title);
		tab_title.setText("新闻");
		ImageView tab_weather = (ImageView) rootView.findViewById(R.id.tab_weather);
		tab_weather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), Weather.class));
			}
		});
		ImageView tab_yaowen = (ImageView) rootView.findViewById(R.id.tab_yaowen);
		tab_yaowen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), Yaowen.class));
			}
		});
		mColumnHorizontalScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) rootView.findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
		// The view is rebuilt when TabActivity's pager brings the tab back, so the channels are
		// fetched again each time.
		new LoadThread().start();
		return rootView;
	}

	class LoadThread extends Thread {
		// Taken on the thread that creates the load, while the fragment is still attached.
		private final Activity activity = getActivity();

		public void run() {
			List<News_categoryBean> result = WebServiceIml.getNews_category(activity, "0", "0");
			if (result != null && result.size() > 0) {
				webHander.obtainMessage(1, result).sendToTarget();
			} else {
				webHander.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * One text per channel in the bar and one MyFragment per channel in the pager, in the same
	 * order, so a bar index is a page index.
	 */
	private void initColumn() {
		mRadioGroup_content.removeAllViews();
		fragments.clear();
		for (int i = 0; i < news_category_result.size(); i++) {
			News_categoryBean bean = news_category_result.get(i);
			TextView column = new TextView(getActivity());
			column.setGravity(Gravity.CENTER);
			column.setPadding(20, 10, 20, 10);
			column.setTextSize(17);
			column.setText(bean.getTitle());
			column.setId(i);
			column.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(v.getId());
				}
			});
			mRadioGroup_content.addView(column);
			fragments.add(MyFragment.newInstance(bean.getTitle() + "," + bean.getId()));
		}
		mViewPager.setAdapter(new AbBottomTabView.FragmentPagerAdapter(getChildFragmentManager(), fragments));
		selectTab(0);
	}

	/**
	 * Marks the channel in red and scrolls the bar so that it sits in the middle.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			TextView column = (TextView) mRadioGroup_content.getChildAt(i);
			column.setTextColor(i == columnSelectIndex ? Color.RED : Color.BLACK);
		}
		View checkView = mRadioGroup_content.getChildAt(tab_postion);
		if (checkView != null) {
			int l = checkView.getLeft() + checkView.getWidth() / 2
					- mColumnHorizontalScrollView.getWidth() / 2;
			mColumnHorizontalScrollView.smoothScrollTo(l, 0);
		}
	}
}
