/*
 * Builds one list row per Live_CompereDetailBean: an avatar, a name, a publish time, optional text
 * and a vertical strip of images. getView reuses recycled rows through a TitleHolder stored as the
 * view tag, then binds each field from the bean at that position. Images load through the
 * Universal Image Loader singleton, which calls back later. Tapping any image in the strip opens
 * ImagePagerActivity with all of that row's URLs and the tapped index.
 */
package com.prirolix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.szg.library.adapter.BaseListAdapter;

import com.rendanex.util.Util;
import com.prirolix.bean.Live_CompereDetailBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class Live_CompereDetailAdapter extends BaseListAdapter<Live_CompereDetailBean> {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reallocated for every row that has images, so it holds the URLs of the row bound most
	 * recently.
	 */
	String[] go_pic;

	public Live_CompereDetailAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	/**
	 * Inflates a row only when no recycled view is given; otherwise the tag supplies the child
	 * views without new lookups.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TitleHolder holder;

		if (convertView == null) {
			holder = new TitleHolder();
			convertView = inflater.inflate(R.layout.live_detail_adapter, null);
			convertView.setTag(holder);
			holder.live_detail_adapter_iv = (ImageView) convertView
					.findViewById(R.id.live_detail_adapter_iv);
			holder.live_detail_adapter_name = (TextView) convertView
					.findViewById(R.id.live_detail_adapter_name);
			holder.live_detail_adapter_date = (TextView) convertView
					.findViewById(R.id.live_detail_adapter_date);
			holder.live_detail_adapter_content = (TextView) convertView
					.findViewById(R.id.live_detail_adapter_content);
			holder.live_detail_adapter_image = (LinearLayout) convertView
					.findViewById(R.id.live_detail_adapter_image);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		try
		{

			// An empty URL skips the loader and shows touxiang_moren at once; a non-empty one
			// loads asynchronously.
			if (!"".equals(list.get(position).getUser_headpic())) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getUser_headpic().toString(),
						holder.live_detail_adapter_iv,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap bmp) {
								// Scales the loaded bitmap with Util.zoomBitmap at 200 by 200 and
								// shows that instead of the raw bitmap.
								Bitmap new_bitmap = Util.zoomBitmap(bmp, 200,
										200);
								Drawable drawable = new BitmapDrawable(new_bitmap);
								// 将处理后的图像显示出来
								((ImageView) view).setImageDrawable(drawable);

								super.onLoadingComplete(imageUri, view, bmp);
							}

							// A failed load falls back to the same touxiang_moren drawable used
							// for an empty URL.
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								((ImageView) view)
										.setImageResource(R.drawable.touxiang_moren);

								super.onLoadingFailed(imageUri, view, failReason);
							}

						});
			} else {
				holder.live_detail_adapter_iv
						.setImageResource(R.drawable.touxiang_moren);
			}
			holder.live_detail_adapter_name.setText(list.get(position)
					.getUser_name());

			holder.live_detail_adapter_date.setText(list.get(position)
					.getPublish_time());
			// Empty content hides the text view; the VISIBLE branch is needed because a recycled
			// row may have been hidden.
			if ("".equals(list.get(position).getContent())) {
				holder.live_detail_adapter_content.setVisibility(View.GONE);
			} else {
				holder.live_detail_adapter_content.setText(list.get(position)
						.getContent());
				holder.live_detail_adapter_content.setVisibility(View.VISIBLE);
			}

			if (list
					.get(position)
					.getLive_CompereDetail_ImageBean()
					.size() > 0) {
				go_pic = new String[list.get(position)
						.getLive_CompereDetail_ImageBean().size()];
				// Each click listener captures gg, its own row's array, so a later row replacing
				// go_pic does not change where it points.
				final String[] gg = go_pic;
				holder.live_detail_adapter_image.setVisibility(View.VISIBLE);
				// Clears images left by a recycled row before adding this row's.
				holder.live_detail_adapter_image.removeAllViews();
				for (int i = 0; i < list.get(position)
						.getLive_CompereDetail_ImageBean().size(); i++) {
					final int imageIndex = i;
				ImageView imageView = new ImageView(context);
				ViewGroup.LayoutParams laParams;
				RelativeLayout.LayoutParams params;
				// Width is 700 when Util.getWidth exceeds 500, else 420. Height comes from the
				// image bean; for example, a height of 300 on a width of 720 gives 700 by 300.
				if (Util.getWidth(context) > 500) {
				    laParams = new ViewGroup.LayoutParams(700, list.get(position)
							.getLive_CompereDetail_ImageBean().get(i).getHeight());
				    params = new RelativeLayout.LayoutParams(700, list.get(position)
							.getLive_CompereDetail_ImageBean().get(i).getHeight());
				} else {
					laParams = new ViewGroup.LayoutParams(420, list.get(position)
							.getLive_CompereDetail_ImageBean().get(i).getHeight());
					params = new RelativeLayout.LayoutParams(420, list.get(position)
							.getLive_CompereDetail_ImageBean().get(i).getHeight());
				}
				imageView.setLayoutParams(laParams);
				ImageLoader.getInstance().displayImage(
		    			list.get(position)
		    			.getLive_CompereDetail_ImageBean().get(i).getImageUrl().toString(), imageView);
		    			// Fills the URL array in the same order the views are added, so pager
		    			// index i matches the i-th image shown.
		    			gg[i] = list.get(position)
		    			.getLive_CompereDetail_ImageBean().get(i).getImageUrl();

				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println(gg[0]);
						if (imageIndex != list.get(
								position)
								.getLive_CompereDetail_ImageBean()
								.size()) {
							Intent intent = new Intent(
									context,
									ImagePagerActivity.class);
							System.out
									.println("go length="
											+ go_pic.length);
							// The whole URL array and this image's index travel as "image_urls"
							// and "image_index".
							intent.putExtra(
									"image_urls", gg);
							intent.putExtra(
									"image_index",
									imageIndex);
							context.startActivity(intent);
						}

					}
				});
				// Each image is added with a top margin of 5, followed by a spacer view with
				// default params.
				params.topMargin = 5;
				// transparent spacer after each image
				ImageView kongge = new ImageView(context);
				kongge.setBackgroundResource(R.drawable.touming1);
				holder.live_detail_adapter_image.addView(imageView,
						params);
				holder.live_detail_adapter_image.addView(kongge);

			}
			} else 
			{
				// Hides the strip for rows with no images, so a recycled row shows none of another
				// row's pictures.
				holder.live_detail_adapter_image.setVisibility(View.GONE);
			}
			holder.live_detail_adapter_image.setScrollbarFadingEnabled(false);
		}catch(Exception e)
		{
			// After a binding error the view is still returned, so the list keeps rendering.
			e.printStackTrace();
			System.out.println("apdater="+e.toString());
		}
		return convertView;
	}

	/**
	 * Caches one row's child views; getView never sets bean.
	 */
	private class TitleHolder {
		Live_CompereDetailBean bean;
		public ImageView live_detail_adapter_iv;
		public TextView live_detail_adapter_name;
		public TextView live_detail_adapter_date;
		public TextView live_detail_adapter_content;
		public LinearLayout live_detail_adapter_image;

	}

}
