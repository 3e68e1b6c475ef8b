/*
 * Shows the picked images passed as "image_list" in a pager, starting at "current_img_position",
 * with buttons to leave or to delete the image in view. onPageSelected keeps currentPosition on
 * the visible page. removeImg uses that index to drop the item both from this screen's list and
 * from the static Meishi_Pinjia.mDataList. After a delete the adapter is replaced and the pager is
 * moved to a page that still exists; an empty list closes the screen.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.prirolix.main.R;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看已选图片: pages through the pictures Meishi_Pinjia passes ("image_list"), from
 * "current_img_position". Deleting one removes it from Meishi_Pinjia's list too, which its grid
 * shows again on resume.
 */
public class ImageZoomActivity_Pinlun extends Activity {
	private ViewPager pager;
	private MyPageAdapter adapter;
	private int currentPosition;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_zoom);
		List<ImageItem> incoming = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (incoming != null) {
			// Without the extra the list stays empty and the pager has no pages.
			mDataList = incoming;
		}
		// Not checked against the list size here; removeImg skips the removal for an index past
		// the end.
		currentPosition = getIntent().getIntExtra("current_img_position", 0);

		Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
		photo_bt_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
		photo_bt_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				removeImg(currentPosition);
			}
		});

		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				currentPosition = position;
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		adapter = new MyPageAdapter();
		pager.setAdapter(adapter);
		pager.setCurrentItem(currentPosition);
	}

	/**
	 * The passed list is a copy of Meishi_Pinjia.mDataList in the same order, so one index serves
	 * both. With nothing left, the screen closes.
	 */
	private void removeImg(int location) {
		// An index past the end skips both removals, but the code below still rebuilds the pager
		// or closes the screen.
		if (location < mDataList.size()) {
			mDataList.remove(location);
			// Checked on its own because the static list can be shorter than this screen's copy.
			if (location < Meishi_Pinjia.mDataList.size()) {
				Meishi_Pinjia.mDataList.remove(location);
			}
		}
		if (mDataList.size() == 0) {
			finish();
		} else {
			// A fresh adapter is used rather than notifyDataSetChanged: PagerAdapter's default
			// getItemPosition keeps existing pages, so only a new adapter makes every page rebuild
			// from the shortened list.
			adapter = new MyPageAdapter();
			pager.setAdapter(adapter);
			// The same index now shows the next picture; deleting index 2 of 3 leaves 2 items, so
			// min(2, 1) moves to index 1.
			currentPosition = Math.min(location, mDataList.size() - 1);
			pager.setCurrentItem(currentPosition);
		}
	}

	class MyPageAdapter extends PagerAdapter {
		public int getCount() {
			return mDataList.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImageZoomActivity_Pinlun.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Hands both the thumbnail path and the source path to ImageDisplayer, which decides
			// what is drawn.
			ImageDisplayer.getInstance(ImageZoomActivity_Pinlun.this).displayBmp(iv,
					mDataList.get(position).thumbnailPath, mDataList.get(position).sourcePath);
			container.addView(iv);
			return iv;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
