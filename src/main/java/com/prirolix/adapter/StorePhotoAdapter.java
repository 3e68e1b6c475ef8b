/*
 * Fills a list of store photo rows from a list of FWStorePhotoListBean, one row per element.
 * getView inflates the storephoto_adapter layout only when there is no row to recycle, keeps its
 * child views in a ViewHolder attached as the view's tag, then writes the picture name and price
 * and asks the shared ImageLoader to fetch the picture path into the image view. When loading
 * finishes, the bitmap is passed through ImageUtil.toRectPhoto before display. The list is shared
 * with the caller by reference and can be swapped with setRushGoodsBean.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.util.ImageUtil;
import com.rendanex.util.StringUtil;
import com.prirolix.bean.FWStorePhotoListBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class StorePhotoAdapter extends BaseAdapter {

	/**
	 * Held by reference, never copied here; getCount and getView read it directly, so a caller's
	 * edits to the same list show up on the next bind.
	 */
	private List<FWStorePhotoListBean> mList;

	private LayoutInflater inflater = null;

	private Context mContext;
	String type;

	/**
	 * The inflater is created once here from the context and reused for every row that has to be
	 * inflated.
	 */
	public StorePhotoAdapter(Context context, List<FWStorePhotoListBean> list) {
		if (list != null) {
			mList = list;
		}

		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without notifying anyone; the list view only redraws after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public void setRushGoodsBean(List<FWStorePhotoListBean> list) {

		this.mList = list;
	}

	public List<FWStorePhotoListBean> getRushGoodsBean() {
		return mList;
	}
	public void setType(String type){
		this.type=type;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;

		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children looked up once; otherwise the holder stored in the tag gives them back without
		// another findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.storephoto_adapter, null);
			holder = new ViewHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.storephoto_adapter_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.storephoto_adapter_price);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.storephoto_adapter_iv);
			holder.storephoto_adapter_line = (ImageView) convertView
					.findViewById(R.id.storephoto_adapter_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		System.out.println("type="+type);
			// A recycled row keeps whatever state the previous bind left on it, so visibility is
			// reset to VISIBLE on every call.
			holder.name.setVisibility(View.VISIBLE);
		holder.price.setVisibility(View.VISIBLE);
		holder.storephoto_adapter_line.setVisibility(View.VISIBLE);
			holder.name.setText(mList.get(position).getPicName());
			// The price gets a ￥ prefix when StringUtil.isNotNull accepts it, so "12.5" shows as
			// ￥12.5; otherwise the text is cleared so that a reused row does not keep an earlier
			// item's price.
			if (StringUtil.isNotNull(mList.get(position).getPrice()))
				holder.price.setText("￥"+mList.get(position).getPrice());
			else {
				holder.price.setText("");
			}
				
		System.out.println(mList.get(position).getPicPath());
		
		 
		             ImageLoader.getInstance().displayImage(mList.get(position).getPicPath(),holder.pic );
		             holder.pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		             ImageLoader.getInstance().displayImage(mList.get(position).getPicPath(),holder.pic,new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							switch (failReason.getType()) {
								case IO_ERROR:
					            	
					                break;
					            case DECODING_ERROR:
					               
					                break;
					            case NETWORK_DENIED:
					               
					                break;
					            case OUT_OF_MEMORY:
					
					                break;
					            case UNKNOWN:
					              
					                break;
							}
			
						}

						// Runs with the decoded bitmap, which is passed to ImageUtil.toRectPhoto
						// with 300, 300 and 30.0F, wrapped in a BitmapDrawable and set on the view
						// the loader hands back, here holder.pic.
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							Drawable drawable = new BitmapDrawable(ImageUtil
									.toRectPhoto(loadedImage, 300, 300,
											30.0F));
							((ImageView) view).setImageDrawable(drawable);
		
						}
		             });
		             
		

		return convertView;
	}

	/**
	 * Caches a row's child views so that every bind after the first reuses them; pic is
	 * package-private while the others are public.
	 */
	public static class ViewHolder {
		public TextView name;
		public TextView price;
		ImageView pic;
		public ImageView storephoto_adapter_line;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns the position itself rather than the bean; callers that want the bean read
	 * getRushGoodsBean().get(position).
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
