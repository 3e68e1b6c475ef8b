/*
 * Shows a services page with a grid of store categories and an ad gallery with dot indicators,
 * both filled from one server call. findView wires the views and starts ListThread, which fetches
 * the index bean off the main thread and posts the outcome to webHander. On the main thread, the
 * handler starts one image load per ad and gives the grid its adapter. Each finished image
 * rebuilds the gallery and its dots through initGallary. The FW_StoreIndexBean field is shared by
 * the worker thread, the handler and the grid click listener, and it stays null until the fetch
 * returns.
 */
package com.prirolix.main;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.szg.library.view.AdGallery;

import com.prirolix.adapter.IndexAdImageAdapter;
import com.prirolix.adapter.Kind_Adapter;
import com.prirolix.bean.AdvList;
import com.prirolix.bean.FW_StoreIndexBean;
import com.prirolix.bean.GoodStoreCategoryList;
import com.prirolix.bean.KindBean;
import com.prirolix.ui.DirectPurchase;
import com.prirolix.ui.FW_StoreList;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class WhatsHotFragment extends Fragment {
	GridView gv;
	private List<KindBean> list = new ArrayList<KindBean>();
	private AdGallery ad_gallery;
	private LinearLayout ll_focus_indicator_container;
	private ArrayList<Bitmap> imgList;
	FW_StoreIndexBean FW_StoreIndexBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_whats_hot, container,
				false);

		// findView also starts the background fetch, so every call to onCreateView issues a new
		// server request.
		findView(rootView);
		return rootView;
	}

	private void findView(View rootView) {
		gv = (GridView) rootView.findViewById(R.id.life_gv);
		ll_focus_indicator_container = (LinearLayout) rootView
				.findViewById(R.id.ll_focus_indicator_container);
		ad_gallery = (AdGallery) rootView.findViewById(R.id.ag);
		ImageView top_yaowen = (ImageView) rootView
				.findViewById(R.id.tab_yaowen);
		top_yaowen.setVisibility(View.GONE);
		ImageView top_weather = (ImageView) rootView
				.findViewById(R.id.tab_weather);
		top_weather.setVisibility(View.GONE);
		TextView tab_title = (TextView) rootView.findViewById(R.id.tab_title);
		tab_title.setText("服务");

		// Fills list with ten entries, keys 0 to 9, whose labels are the fixed text followed by
		// the index; the grid's adapter is built from the server category list instead.
		for (int i = 0; i < 10; i++) {
			KindBean kBean = new KindBean();

			kBean.setKey(i);
			kBean.setVaule("鑫美食" + i);
			list.add(kBean);
		}

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it;
				// The position indexes the server category list, which is the same list that backs
				// the grid adapter. Type 2 opens DirectPurchase and any other type opens
				// FW_StoreList, and both get the id and name extras from To_Intent.
				if (((GoodStoreCategoryList) FW_StoreIndexBean.getGoodStoreCategoryList().get(position))
						.getType() == 2) {
					it = new Intent(getActivity(), DirectPurchase.class);
					To_Intent(it, position);
				} else {
					it = new Intent(getActivity(), FW_StoreList.class);
					To_Intent(it, position);
				}
				startActivity(it);
			}

		});
		new ListThread().start();

	}

	/**
	 * Keeps the network call off the UI thread and hands the result to webHander: what 1 means the
	 * bean loaded, and what 2 means the call returned null, which the handler's default branch
	 * ignores.
	 */
	class ListThread extends Thread {

		@Override
		public void run() {
			FW_StoreIndexBean = WebServiceIml.FW_StoreIndexBean(getActivity(),
					0, 0);
			if (FW_StoreIndexBean != null) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.what = 2;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Index of the highlighted dot, which is also that dot's view id as assigned in
	 * InitFocusIndicatorContainer.
	 */
	private int currentItem = 0;

	private Bitmap[] bitmaps;

	/**
	 * Starts one asynchronous load per ad, and each load fills its own slot j. Loads can finish in
	 * any order, so the gallery is rebuilt after every completion using the slots filled so far;
	 * for example, with 3 ads where the second finishes first, imgList is [null, bitmap, null].
	 */
	private void InitAdImgList(final List<AdvList> listadvs) {
		if (listadvs != null && listadvs.size() > 0) {
			bitmaps = new Bitmap[listadvs.size()];
			for (int i = 0; i < listadvs.size(); i++) {
				final int j = i;
				{
					ImageLoader.getInstance().loadImage(
							listadvs.get(i).getUpFiles().toString(),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									bitmaps[j] = loadedImage;
									initGallary(listadvs);
									super.onLoadingComplete(imageUri, view,
											loadedImage);
								}
							});
				}
			}
		}
	}

	protected void initGallary(List<AdvList> listadvs) {
		// An image can finish loading after the fragment has left its activity.
		if (getActivity() == null) {
			return;
		}
		// imgList is rebuilt on every call and has one entry per ad, including entries whose image
		// has not loaded yet.
		imgList = new ArrayList<Bitmap>();
		if (bitmaps != null && bitmaps.length > 0) {
			for (int i = 0; i < listadvs.size(); i++) {
				imgList.add(bitmaps[i]);
			}
		}
		// The dots must exist before the selection listener below looks them up by id.
		InitFocusIndicatorContainer();

		ad_gallery.setAdapter(new IndexAdImageAdapter(getActivity(), imgList));
		ad_gallery.setFocusable(true);
		// Starts at a large multiple of the ad count, which maps to ad 0 under the modulo in
		// onItemSelected; for example, 3 ads gives position 300, and 300 % 3 = 0.
		ad_gallery.setSelection(listadvs.size() * 100); // 这个是设置默认选中的项
		ad_gallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int selIndex, long id) {
						// Folds the gallery position onto a dot index in the range 0 to size-1,
						// matching the dot ids; for example, position 301 with 3 ads gives dot 1.
						int i = selIndex % imgList.size();
						ImageView preSelImg = (ImageView) ll_focus_indicator_container
								.findViewById(currentItem);
						preSelImg.setImageDrawable(getResources().getDrawable(
								R.drawable.dot_normal));

						ImageView curSelImg = (ImageView) ll_focus_indicator_container
								.findViewById(i);
						curSelImg.setImageDrawable(getResources().getDrawable(
								R.drawable.dot_focused));

						currentItem = i;
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// listadvs is never empty here, so this branch means exactly one ad, and the gallery then
		// stops auto-scrolling and drops its touch listener.
		if (listadvs.size() < 2) {
			ad_gallery.StopScroll();
			ad_gallery.setOnTouchListener(null);
		}
	}

	/**
	 * Creates one dot per imgList entry and gives it the view id i, so onItemSelected can find it
	 * with findViewById. Clearing the old views first keeps the dot count equal to the ad count
	 * across rebuilds, and the layout size is 24 by 24 raw pixels.
	 */
	private void InitFocusIndicatorContainer() {
		ll_focus_indicator_container.removeAllViews();
		for (int i = 0; i < imgList.size(); i++) {
			ImageView localImageView = new ImageView(getActivity());
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_CENTER;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					24, 24);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			localImageView.setImageResource(R.drawable.dot_normal);
			ll_focus_indicator_container.addView(localImageView);
		}
	}

	/**
	 * A null intent gets no extras; otherwise the id and name come from the same category entry
	 * that the click listener tested.
	 */
	private void To_Intent(Intent it, int position) {
		if (it != null) {
			it.putExtra("id",
					((GoodStoreCategoryList) FW_StoreIndexBean.getGoodStoreCategoryList().get(position))
							.getID());
			it.putExtra("name",
					((GoodStoreCategoryList) FW_StoreIndexBean.getGoodStoreCategoryList().get(position))
							.getTypeName());
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, so the UI
	 * work in handleMessage runs there rather than on ListThread.
	 */
	private Handler webHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The fetch can finish after the fragment has left its activity, and the adapters
				// below need a non-null activity.
				if (getActivity() == null) {
					break;
				}

				InitAdImgList(FW_StoreIndexBean.getAdvList());

				// If the category list is null or empty, the grid gets no adapter.
				if (FW_StoreIndexBean.getGoodStoreCategoryList() != null
						&& FW_StoreIndexBean.getGoodStoreCategoryList().size() > 0) {
					Kind_Adapter adapter = new Kind_Adapter(getActivity(),
							FW_StoreIndexBean.getGoodStoreCategoryList());
					gv.setAdapter(adapter);

				}
				break;

			default:
				break;
			}

		}
	};
}
