package com.prirolix.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of pages (platform Fragments) over a bar of tabs, one tab per page. Each tab shows
 * its text under its drawable: the normal drawable and text colour, or, for the page on show, the
 * selected ones. A tap on a tab turns to its page, and a swipe to a page selects its tab.
 */
public class AbBottomTabView extends LinearLayout {
	private ViewPager mViewPager;
	private LinearLayout mTabLayout;
	private final List<Fragment> pagerItemList = new ArrayList<Fragment>();
	private final List<TextView> tabItemList = new ArrayList<TextView>();
	/** Two per tab, normal then selected, in tab order. */
	private List<Drawable> tabItemDrawableList = new ArrayList<Drawable>();
	private int tabTextColor = Color.BLACK;
	private int tabSelectColor = Color.BLACK;
	private int[] tabPadding = null;
	private int mSelectedTabIndex = 0;

	public AbBottomTabView(Context context) {
		super(context);
		init(context);
	}

	public AbBottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mViewPager = new ViewPager(context);
		// The pages' FragmentManager finds the pager by this id to put their views in it.
		mViewPager.setId(View.generateViewId());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	/**
	 * Adds one tab and one page for each text. drawables holds two per tab, normal then selected.
	 * The pages are added to the Activity that holds this view.
	 */
	public void addItemViews(List<String> tabTexts, List<Fragment> fragments,
			List<Drawable> drawables) {
		pagerItemList.addAll(fragments);
		tabItemDrawableList = drawables;
		for (int i = 0; i < tabTexts.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			if (tabPadding != null) {
				tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			tabItemList.add(tab);
			mTabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		mViewPager.setAdapter(new FragmentPagerAdapter(((Activity) getContext()).getFragmentManager(), pagerItemList));
		selectTab(mSelectedTabIndex);
	}

	/**
	 * Turns to the page at index and selects its tab.
	 */
	public void setCurrentItem(int index) {
		mViewPager.setCurrentItem(index);
		selectTab(index);
	}

	public void setTabTextColor(int color) {
		tabTextColor = color;
		selectTab(mSelectedTabIndex);
	}

	public void setTabSelectColor(int color) {
		tabSelectColor = color;
		selectTab(mSelectedTabIndex);
	}

	public void setTabBackgroundColor(int color) {
		mTabLayout.setBackgroundColor(color);
	}

	/**
	 * Padding inside each tab, for the tabs there are and those added later.
	 */
	public void setTabPadding(int left, int top, int right, int bottom) {
		tabPadding = new int[] { left, top, right, bottom };
		for (TextView tab : tabItemList) {
			tab.setPadding(left, top, right, bottom);
		}
	}

	private void selectTab(int index) {
		mSelectedTabIndex = index;
		for (int i = 0; i < tabItemList.size(); i++) {
			boolean selected = i == index;
			TextView tab = tabItemList.get(i);
			tab.setTextColor(selected ? tabSelectColor : tabTextColor);
			int drawable = i * 2 + (selected ? 1 : 0);
			if (drawable < tabItemDrawableList.size()) {
				tab.setCompoundDrawablesWithIntrinsicBounds(null, tabItemDrawableList.get(drawable), null, null);
			}
		}
	}

	/**
	 * Puts platform Fragments, which the support pager adapters don't take, into a pager: each
	 * page is added once to the pager's container and detached or attached again as the pager
	 * drops or needs it. MainFragment's channel pager uses it too.
	 */
	public static class FragmentPagerAdapter extends PagerAdapter {
		private final FragmentManager mFragmentManager;
		private final List<Fragment> pagerItemList;
		private FragmentTransaction mCurTransaction = null;

		public FragmentPagerAdapter(FragmentManager fm, List<Fragment> pages) {
			mFragmentManager = fm;
			pagerItemList = pages;
		}

		@Override
		public int getCount() {
			return pagerItemList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			Fragment fragment = pagerItemList.get(position);
			if (fragment.isAdded() || fragment.isDetached()) {
				mCurTransaction.attach(fragment);
			} else {
				mCurTransaction.add(container.getId(), fragment,
						"android:switcher:" + container.getId() + ":" + position);
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			mCurTransaction.detach((Fragment) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			if (mCurTransaction != null) {
				mCurTransaction.commitAllowingStateLoss();
				mCurTransaction = null;
				mFragmentManager.executePendingTransactions();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}
	}
}
