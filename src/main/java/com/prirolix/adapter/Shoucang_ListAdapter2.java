/*
 * Backs a favourites list of Shoucang_newsListBean2 items, each row showing a title and one
 * picture loaded through Universal Image Loader. getView inflates shoucang_listadapter2 only when
 * no recycled row is offered, and keeps its image and text views in a TitleHolder stored as the
 * row's tag. Pictures use the options built in the constructor: they cache in memory and on disc,
 * decode as RGB_565, and fall back to the xin2 drawable when the URI is empty or loading fails.
 * After setRushGoodsBean replaces the list, notifyDataSetChanged must be called for the rows to
 * update.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolix.bean.Shoucang_ListBean2_picBean;
import com.prirolix.bean.Shoucang_newsListBean2;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Shoucang_ListAdapter2 extends BaseAdapter {
	private Context context;
	List<Shoucang_newsListBean2> list;
	TitleHolder titleHolder;
	int width;
	String fileName;
	Bitmap bitmap = null;
	private DisplayImageOptions options;

	private static final String localPath = "/data/data/com.prirolix.main/cache";

	public Shoucang_ListAdapter2(Context context,
			List<Shoucang_newsListBean2> list, int width) {
		this.context = context;
		this.list = list;
		this.width = width;
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving bitmap
		// memory at the cost of transparency. considerExifParams lets the loader rotate pictures
		// according to their EXIF orientation.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xin2)
				.showImageOnFail(R.drawable.xin2).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setRushGoodsBean(List<Shoucang_newsListBean2> list) {
		this.list = list;
	}

	public List<Shoucang_newsListBean2> getRushGoodsBean() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater minflater = LayoutInflater.from(context);
		View view = null;
		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				convertView = minflater.inflate(R.layout.shoucang_listadapter2,
						null);
				titleHolder.image = (ImageView) convertView
						.findViewById(R.id.shouchang_adapter2_iv1);
				titleHolder.title = (TextView) convertView
						.findViewById(R.id.shouchang_adapter2_tv1);
				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}
			// Failures while filling the row are printed here. The row is still returned with
			// whatever was set before the failure.
			try {
				titleHolder.title.setText(list.get(position).getTitle());
				// Only the first picture is loaded. ImageLoader must have been initialised before
				// getInstance().displayImage is called. An empty picture list shows the empty-URI image.
				List<?> pics = list.get(position).getShoucang_ListBean2_picBean();
				ImageLoader
						.getInstance()
						.displayImage(
								pics.isEmpty() ? null : ((Shoucang_ListBean2_picBean) pics.get(0))
										.getPicPath(), titleHolder.image,
								options);
				// CENTER_CROP scales the picture to cover the whole view and trims what overflows,
				// so pictures of any shape fill the same frame.
				titleHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} catch (Exception e) {
				e.printStackTrace();
			}
			view = convertView;
		} catch (Exception e) {
		}
		return view;
	}

	private class TitleHolder {
		public TextView title;
		public ImageView image;
	}
}
