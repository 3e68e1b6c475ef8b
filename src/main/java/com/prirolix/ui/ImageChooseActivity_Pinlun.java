/*
 * Shows one bucket's images in a grid and lets the user toggle up to availableSize of them,
 * counting the picks on the finish button. Each tap updates the item's isSelected flag and the
 * selectedImgs map keyed by imageId together, so both must stay in step. Finish sends the picked
 * items as image_list to Meishi_Pinjia along with eight strings passed through unchanged. Cancel
 * and the first back press open Meishi_Pinjia with only those strings, and every exit finishes
 * this screen.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.ralvotro.multiphotopicker.adapter.ImageGridAdapter;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity_Pinlun extends Activity {

	/** UI控件 */
	private TextView mBucketNameTv, cancelTv;

	private GridView mGridView;

	private Button mFinishBtn;

	/** 数据 **/
	private String mBucketName;

	/**
	 * Replaced in onCreate by the list sent in the intent; the handlers set isSelected on these
	 * items in place.
	 */
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();

	/**
	 * Keyed by imageId, so an image counts once and the map's size is the number picked; items
	 * that share an imageId would occupy one entry.
	 */
	private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();

	private ImageGridAdapter mAdapter;

	/**
	 * Upper limit on selectedImgs.size(); 9 when the intent has no "can_add_image_size" extra.
	 */
	private int availableSize;

	/**
	 * These eight strings are copied from the launching intent and passed unchanged to
	 * Meishi_Pinjia on every exit.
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
	 * The suppression covers the unchecked cast of the serializable "image_list" extra.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		TabActivity.MyApplication.getInstance().addActivity(this);
		Intent it = getIntent();
		storeNo = it.getStringExtra("storeno");
		storeName = it.getStringExtra("storename");
		dec = it.getStringExtra("dec");
		renjun = it.getStringExtra("renjun");
		all_value = it.getStringExtra("all_value");
		huanjing_value = it.getStringExtra("huanjing_value");
		kouwei_value = it.getStringExtra("kouwei_value");
		fuwu_value = it.getStringExtra("fuwu_value");

		mDataList = (List<ImageItem>) getIntent().getSerializableExtra(
				"image_list");

		// A missing extra gives null, so an empty list is used instead and the adapter and click
		// handler never see null.
		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}

		mBucketName = getIntent().getStringExtra("buck_name");
		// TextUtils.isEmpty is true for both null and "", and either case gives a placeholder
		// title.
		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		availableSize = getIntent().getIntExtra("can_add_image_size", 9);
		initView();
		initListener();
	}

	/**
	 * 初始化view视图
	 */
	private void initView() {
		mBucketNameTv = (TextView) findViewById(R.id.title);
		mBucketNameTv.setText(mBucketName);

		mGridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector stops the grid from drawing its default press highlight.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mAdapter = new ImageGridAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);

		mFinishBtn = (Button) findViewById(R.id.finish_btn);
		cancelTv = (TextView) findViewById(R.id.action);

		// At start nothing is picked, so with the default limit the label reads "完成(0/9)".
		mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize
				+ ")");

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 绑定监听器
	 */
	private void initListener() {

		/**
		 * 完成按钮的监听
		 */
		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ImageChooseActivity_Pinlun.this, Meishi_Pinjia.class);
				// The map's values view is copied into an ArrayList so it can go in the intent as
				// a Serializable extra. HashMap order means the list need not follow tap order,
				// and an empty selection sends an empty list.
				intent.putExtra("image_list", new ArrayList<ImageItem>(
						selectedImgs.values()));

				intent.putExtra("storeno", storeNo);
				intent.putExtra("storename", storeName);
				intent.putExtra("dec", dec);
				intent.putExtra("renjun", renjun);
				intent.putExtra("all_value", all_value);
				intent.putExtra("huanjing_value", huanjing_value);
				intent.putExtra("kouwei_value", kouwei_value);
				intent.putExtra("fuwu_value", fuwu_value);
				startActivity(intent);
				finish();
			}
		});

		/**
		 * 每个item的点击事件
		 */
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ImageItem item = mDataList.get(position);
				// Deselecting is always allowed, even at the limit: clear the flag and drop the
				// entry by imageId.
				if (item.isSelected) {
					item.isSelected = false;
					selectedImgs.remove(item.imageId);
				} else {
					// The limit is checked only when selecting; with availableSize 9 and nine
					// picked, a tenth tap shows a toast and returns before any flag, label or
					// redraw change, and a limit of 0 refuses every pick.
					if (selectedImgs.size() >= availableSize) {
						Toast.makeText(ImageChooseActivity_Pinlun.this,
								"最多选择" + availableSize + "张图片",
								Toast.LENGTH_SHORT).show();
						return;
					}
					item.isSelected = true;
					selectedImgs.put(item.imageId, item);
				}
				// Relabel with the new count, for example "完成(3/9)", and redraw so the grid
				// reflects the changed flag.
				mFinishBtn.setText("完成(" + selectedImgs.size() + "/"
						+ availableSize + ")");
				mAdapter.notifyDataSetChanged();
			}
		});

		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ImageChooseActivity_Pinlun.this, Meishi_Pinjia.class);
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
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			Intent it = new Intent(ImageChooseActivity_Pinlun.this, Meishi_Pinjia.class);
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
}
