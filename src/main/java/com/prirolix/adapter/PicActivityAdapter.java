/*
 * Binds a list of PicBean picture sets into rows that show a title, a view count and a cover image
 * taken from each set's first SKU. The constructor fixes the Universal Image Loader options, with
 * xin2 shown for a missing or failed image. setRushGoodsBean swaps the list that every other
 * method indexes into. Row views are looked up once per inflated row and kept in a TitleHolder
 * stored as the row's tag.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.bean.PicBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PicActivityAdapter extends BaseAdapter {
	private Context context = null;
	TitleHolder titleHolder;
	List<PicBean> list;
	int width;
	Bitmap bitmap = null;
	private DisplayImageOptions options;
	String fileName;
	private static final String localPath = "/data/data/com.prirolix.main/cache";

	public PicActivityAdapter(Context context, List<PicBean> list, int width) {
		this.context = context;
		this.list = list;
		this.width = width;
		// Images are cached in memory and on disc and decoded as RGB_565, at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xin2)
				.showImageOnFail(R.drawable.xin2).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	/**
	 * Replaces the list without notifying observers; the caller must call notifyDataSetChanged for
	 * the shown rows to change.
	 */
	public void setRushGoodsBean(List<PicBean> list) {
		this.list = list;
	}

	public List<PicBean> getRushGoodsBean() {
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
		// The position doubles as the id, so an id does not stay with its item across list
		// changes.
		return position;
	}

	/**
	 * Any exception while binding is logged and the partly bound row is returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;

		try {
			if (convertView == null) {
				titleHolder = new TitleHolder();
				convertView = inflater.inflate(R.layout.pic_adapter, null);

				titleHolder.rel = (RelativeLayout) convertView
						.findViewById(R.id.pic_adapter_rel);
				titleHolder.image=(ImageView) convertView.findViewById(R.id.pic_adapter_iv1);
				titleHolder.image2=(ImageView) convertView.findViewById(R.id.pic_adapter_iv2);
				titleHolder.image3=(ImageView) convertView.findViewById(R.id.pic_adapter_iv3);
				titleHolder.image4=(ImageView) convertView.findViewById(R.id.pic_adapter_iv4);
				titleHolder.title=(TextView) convertView.findViewById(R.id.pic_adapter_tv1);
				titleHolder.num=(TextView) convertView.findViewById(R.id.pic_adapter_num);

				convertView.setTag(titleHolder);
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}

			// Only the first SKU is read, for both the view count and the cover image. With an
			// empty or missing SKU list, num is cleared and image shows the empty-URI drawable.
			if(list.get(position).getListSku()!=null && list.get(position).getListSku().size()>0){
				// Each SKU must be a PicBean.ListSKU; a ViewCount of 12 is shown as "12".
				titleHolder.num.setText(((PicBean.ListSKU) list.get(position).getListSku().get(0)).ViewCount+"");
			} else {
				titleHolder.num.setText("");
			}
			titleHolder.title.setText(list.get(position).getTitle());
			
			if(list.get(position).getListSku()!=null && list.get(position).getListSku().size()>0){
				ImageLoader.getInstance().displayImage(((PicBean.ListSKU) list.get(position).getListSku().get(0)).PicPath, titleHolder.image, options);
				// The scale type is set only on this path, so a recycled row whose item has no SKU
				// keeps CENTER_CROP from an earlier bind.
				titleHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				// Passing null clears any picture left on a recycled row and shows the empty-URI
				// drawable.
				ImageLoader.getInstance().displayImage(null, titleHolder.image, options);
			}
			view = convertView;

		} catch (Exception ex) {
			ex.printStackTrace();
			view = convertView;
		}
		return view;
	}

	/**
	 * Caches the views of one inflated row so that recycled rows skip findViewById.
	 */
	private class TitleHolder {
		public RelativeLayout rel;
		public ImageView image;
		public ImageView image2;
		public ImageView image3;
		public ImageView image4;
		public TextView title;
		public TextView zhaiyao;
		public TextView date;
		public TextView click;
		public TextView num;
	}

}
