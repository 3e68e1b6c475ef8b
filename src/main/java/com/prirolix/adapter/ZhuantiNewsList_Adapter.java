/*
 * Fills a news list from SpecialNewsList_ValueBean items using the main_listview_adapter row
 * layout. The constructor reads the screen width and builds the image display options once.
 * getView then recycles rows through a TitleHolder kept in the view tag. It picks one of four
 * summary length limits from whether the item has an image URL and whether the screen is wider
 * than 700 pixels, and it loads the image through the shared ImageLoader. The titleHolder field is
 * shared across calls and is overwritten on each bind.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.bean.SpecialNewsList_ValueBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ZhuantiNewsList_Adapter extends BaseAdapter {
	private static final String localPath = "/data/data/com.prirolix.main/cache";

	private Context context;
	List<SpecialNewsList_ValueBean> list;
	TitleHolder titleHolder;
	int width;
	Bitmap bitmap = null;
	String fileName;
	private DisplayImageOptions options;

	public ZhuantiNewsList_Adapter(Context context,
			List<SpecialNewsList_ValueBean> list) {

		this.context = context;
		this.list = list;
		// Screen width in pixels, read only once here, so it stays at the width seen when the
		// adapter was built.
		this.width = context.getResources().getDisplayMetrics().widthPixels;
		// Shows R.drawable.xin when the URI is empty or loading fails, caches in memory and on
		// disk, honors EXIF orientation and decodes as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xin)
				.showImageOnFail(R.drawable.xin).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Swaps the backing list with no notification; notifyDataSetChanged must follow for the list
	 * to redraw.
	 */
	public void setRushGoodsBean(List<SpecialNewsList_ValueBean> list) {
		this.list = list;
	}

	public List<SpecialNewsList_ValueBean> getRushGoodsBean() {
		return list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		// Any exception during binding, such as a getter returning null before toString is called
		// on it, is caught, and convertView is returned as it stood, possibly only partly bound.
		try {
			if (convertView == null) {

				titleHolder = new TitleHolder();
				convertView = inflater.inflate(R.layout.main_listview_adapter,
						null);

				titleHolder.rel = (RelativeLayout) convertView
						.findViewById(R.id.listview_rel);
				titleHolder.image = (ImageView) convertView
						.findViewById(R.id.main_list_iv);
				titleHolder.pinlun = (ImageView) convertView
						.findViewById(R.id.main_listview_pinlun);
				titleHolder.isspecial = (Button) convertView
						.findViewById(R.id.isspecical);
				titleHolder.title = (TextView) convertView
						.findViewById(R.id.main_list_title);
				titleHolder.zhaiyao = (TextView) convertView
						.findViewById(R.id.main_list_title2);
				titleHolder.click = (TextView) convertView
						.findViewById(R.id.main_list_num);
				titleHolder.date = (TextView) convertView
						.findViewById(R.id.main_list_date);
				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}
			// An empty image URL hides the image and leaves more room, so the summary limits in
			// this branch are longer than in the image branch.
			if (list.get(position).getImg_url().toString().equals("")) {
				titleHolder.image.setVisibility(View.GONE);
				if (width > 700) {
					int count = list.get(position).getSubtitle().toString()
							.length();
					titleHolder.title.setText(list.get(position).getSubtitle()
							.toString());
					// Wide screen, no image: a summary over 41 characters becomes its first 40
					// plus "...", so 50 characters show as 43, while exactly 41 passes unchanged.
					if (list.get(position).getZhaiyao().toString().length() > 41)
						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString().substring(0, 40)
								+ "...");
					else {
						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString());
					}
				} else {
					int count = list.get(position).getSubtitle().toString()
							.length();

					titleHolder.title.setText(list.get(position).getSubtitle()
							.toString());
					// Narrow screen, no image: a summary over 35 characters is cut to 34 plus
					// "...".
					if (list.get(position).getZhaiyao().toString().length() > 35)

						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString().substring(0, 34)
								+ "...");
					else {
						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString());
					}
				}
			} else {
				// Made visible again because a recycled row may have been hidden by the empty URL
				// branch.
				titleHolder.image.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(
						list.get(position).getImg_url().toString(),
						titleHolder.image, options);

				if (width > 700) {
					int count = list.get(position).getSubtitle().toString()
							.length();
					titleHolder.title.setText(list.get(position).getSubtitle()
							.toString());
					// Wide screen with image: a summary over 29 characters is cut to 28 plus
					// "...", so a 30-character summary on a 720-pixel screen shows 28 characters
					// and the ellipsis.
					if (list.get(position).getZhaiyao().toString().length() > 29)

						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString().substring(0, 28)
								+ "...");
					else {
						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString());
					}
				} else {
					int count = list.get(position).getSubtitle().toString()
							.length();

					titleHolder.title.setText(list.get(position).getSubtitle()
							.toString());
					// Narrow screen with image: a summary over 25 characters is cut to 24 plus
					// "...".
					if (list.get(position).getZhaiyao().toString().length() > 25)

						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString().substring(0, 24)
								+ "...");
					else

						titleHolder.zhaiyao.setText(list.get(position)
								.getZhaiyao().toString());
				}
			}
			titleHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			titleHolder.rel.setBackgroundColor(Color.rgb(255, 255, 255));
			// Concatenating with "" turns the click count into text, so 7 becomes "7".
			titleHolder.click.setText(list.get(position).getClick() + "");
			view = convertView;

		} catch (Exception e) {
			view = convertView;
		}
		return view;
	}

	/**
	 * Holds a row's child views, looked up once at inflation and reused on later binds.
	 */
	private class TitleHolder {
		public RelativeLayout rel;
		public ImageView pinlun;
		public TextView title;
		public TextView zhaiyao;
		public TextView click;
		public TextView date;
		public ImageView image;
		public Button isspecial;

	}
}
