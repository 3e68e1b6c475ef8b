/*
 * Opens a full-screen pager over the image addresses passed as "image_urls", starting at
 * "image_index", and keeps a position/total text in step with the page. Each page is inflated when
 * the pager asks for it. The image loader fetches its picture while a progress bar shows, and the
 * bar hides on success or failure. Both the adapter and the indicator read urls, so it is set
 * before the adapter.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.prirolix.main.R;

/**
 * 图片浏览: swipes through the pictures passed as "image_urls", starting at "image_index".
 */
public class ImagePagerActivity extends Activity {
	private ViewPager mPager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail_pager);
		// getCount and setIndicator read urls.length, so this extra has to be present.
		urls = getIntent().getStringArrayExtra("image_urls");
		int pagerPosition = getIntent().getIntExtra("image_index", 0);

		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// ViewPager keeps the requested item within the page range; the indicator is then set from
		// getCurrentItem, so the text matches the page actually shown even if no page-change event
		// arrives for the start page.
		mPager.setCurrentItem(pagerPosition);
		setIndicator(mPager.getCurrentItem());
	}

	/** 显示 "当前/总数" */
	private void setIndicator(int position) {
		// Positions are zero-based: position 2 of 5 urls gives "3/5".
		indicator.setText((position + 1) + "/" + urls.length);
	}

	class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false because instantiateItem adds the view to the
			// container itself, below.
			View view = LayoutInflater.from(ImagePagerActivity.this).inflate(
					R.layout.image_detail_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
			ImageLoader.getInstance().displayImage(urls[position], image,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Each page captures its own final bar, so finishing one load hides
							// only that page's spinner.
							loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							loading.setVisibility(View.GONE);
						}
					});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removed pages are dropped; swiping back to one inflates it and starts its load
			// again.
			container.removeView((View) object);
		}
	}
}
