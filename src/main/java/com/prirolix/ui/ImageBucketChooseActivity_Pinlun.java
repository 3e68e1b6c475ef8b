/*
 * Lists the device's image buckets from ImageFetcher in a ListView. Tapping a bucket marks it as
 * the only selected one, then opens ImageChooseActivity_Pinlun with that bucket's images, its
 * name, the remaining image allowance and eight strings passed through unchanged, and finishes.
 * The cancel action and the first back press open Meishi_Pinjia with the same eight strings and
 * finish. The strings and the bucket list are filled in initData, which onCreate runs before
 * initView builds the adapter and handlers that read them.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.ralvotro.multiphotopicker.adapter.ImageBucketAdapter;
import com.ralvotro.multiphotopicker.model.ImageBucket;
import com.ralvotro.multiphotopicker.util.ImageFetcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 本地图片相册选择页面
 * 
 */
public class ImageBucketChooseActivity_Pinlun extends Activity {
	/**
	 * These eight strings are read once from the launching intent in initData and copied unchanged
	 * into every intent this screen starts; any of them is null when the extra was absent.
	 */
	String storeNo;

	String storeName;

	String dec;

	String renjun;

	String all_value;

	String huanjing_value;

	String kouwei_value;

	String fuwu_value;

	/**
	 * The initial empty list is replaced in initData by the fetcher's result; its indexes are the
	 * positions passed to onItemClick.
	 */
	private List<ImageBucket> mDataList = new ArrayList<ImageBucket>();

	private ImageBucketAdapter mAdapter;

	private ImageFetcher mHelper;

	private ListView mListView;

	/**
	 * Number of images that may still be picked, forwarded to the next screen; 9 when the
	 * launching intent has no "can_add_image_size" extra.
	 */
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		TabActivity.MyApplication.getInstance().addActivity(this);
		// mHelper must be set here, before initData, because initData asks it for the bucket list.
		mHelper = ImageFetcher.getInstance(getApplicationContext());

		initData();
		initView();
	}

	private void initData() {
		Intent it = getIntent();
		storeNo = it.getStringExtra("storeno");
		storeName = it.getStringExtra("storename");
		dec = it.getStringExtra("dec");
		renjun = it.getStringExtra("renjun");
		all_value = it.getStringExtra("all_value");
		huanjing_value = it.getStringExtra("huanjing_value");
		kouwei_value = it.getStringExtra("kouwei_value");
		fuwu_value = it.getStringExtra("fuwu_value");

		mDataList = mHelper.getImagesBucketList(false);
		availableSize = getIntent().getIntExtra("can_add_image_size", 9);
	}

	/**
	 * 初始化展示文件夹的listview
	 */

	private void initView() {
		// The adapter and the click handler both use mDataList, so initData must already have run.
		mListView = (ListView) findViewById(R.id.listview);
		TextView cancelTv;
		mAdapter = new ImageBucketAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		((TextView) findViewById(R.id.title)).setText("相册");

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flags only the tapped bucket as selected before its data is read for the next
				// screen.
				selectOne(position);
				Intent intent = new Intent(ImageBucketChooseActivity_Pinlun.this,
						ImageChooseActivity_Pinlun.class);
				// The bucket's image list is sent as a Serializable extra, which
				// ImageChooseActivity_Pinlun reads back with getSerializableExtra under the same
				// "image_list" key.
				intent.putExtra("image_list",
						(Serializable) mDataList.get(position).imageList);
				intent.putExtra("buck_name", mDataList.get(position).bucketName);
				intent.putExtra("can_add_image_size", availableSize);

				intent.putExtra("storeno", storeNo);
				intent.putExtra("storename", storeName);
				intent.putExtra("dec", dec);
				intent.putExtra("renjun", renjun);
				intent.putExtra("all_value", all_value);
				intent.putExtra("huanjing_value", huanjing_value);
				intent.putExtra("kouwei_value", kouwei_value);
				intent.putExtra("fuwu_value", fuwu_value);
				startActivity(intent);
				// Finishing takes this chooser off the stack; the image screen handles cancel and
				// back by opening Meishi_Pinjia itself.
				finish();
			}
		});
		cancelTv = (TextView) findViewById(R.id.action);
		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ImageBucketChooseActivity_Pinlun.this,
						Meishi_Pinjia.class);
				it.putExtra("storeno", storeNo);
				it.putExtra("storename", storeName);
				it.putExtra("dec", dec);
				it.putExtra("renjun", renjun);
				it.putExtra("all_value", all_value);
				it.putExtra("huanjing_value", huanjing_value);
				it.putExtra("kouwei_value", kouwei_value);
				it.putExtra("fuwu_value", fuwu_value);
				startActivity(it);
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled; returning true consumes it, and
		// other keys and repeated back events go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			Intent it = new Intent(ImageBucketChooseActivity_Pinlun.this,
					Meishi_Pinjia.class);
			it.putExtra("storeno", storeNo);
			it.putExtra("storename", storeName);
			it.putExtra("dec", dec);
			it.putExtra("renjun", renjun);
			it.putExtra("all_value", all_value);
			it.putExtra("huanjing_value", huanjing_value);
			it.putExtra("kouwei_value", kouwei_value);
			it.putExtra("fuwu_value", fuwu_value);
			startActivity(it);
			finish();

			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Sets selected to true at position and false everywhere else, so at most one bucket is
	 * flagged; with size 3 and position 1 the flags become false, true, false. An empty list skips
	 * the loop, and an out-of-range position clears every flag.
	 */
	private void selectOne(int position) {
		int size = mDataList.size();
		for (int i = 0; i != size; ++i) {
			if (i == position) {
				mDataList.get(i).selected = true;
			} else {
				mDataList.get(i).selected = false;
			}
		}
		// Redraws the rows so the new flags show.
		mAdapter.notifyDataSetChanged();
	}

}
