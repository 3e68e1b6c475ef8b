/*
 * Binds a list of store beans to list rows, each showing an image, the store name, type and area,
 * a per-capita price, a distance and a star rating. getView reuses a recycled row through the
 * TitleHolder kept in its view tag. It loads the store image through the ImageLoader singleton
 * with no display options. setRushGoodsBean only swaps the list reference.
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

import com.prirolix.bean.StoreListBean;
import com.prirolix.main.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreList_Adapter extends BaseAdapter{
	private Context context;
	/**
	 * Must be non-null, since getCount and getView read it directly.
	 */
	private List<StoreListBean>  list = null;

	private OnViewStateChanged callBack;
 
	int fileSize,downFileSize;
	String fileName;
	
    long serviceTime;
    
	Bitmap bitmap = null;
	
	
	 	

	public StoreList_Adapter(Context context, List<StoreListBean>  list) {
		this.context = context;
		this.list = list;
		this.callBack = callBack;
			
	}

	public void setRushGoodsBean(List<StoreListBean>  list){
		this.list = list;
	}
	
	public List<StoreListBean>  getRushGoodsBean(){
		return list;
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a store when the list changes.
		return position;
	}

	/**
	 * All binding sits in one try. If an exception occurs, the row is returned with only some
	 * fields set, and the rest keep values from the store the recycled view last showed.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		LayoutInflater inflater = LayoutInflater.from(context);
		final  TitleHolder titleHolder;
   	    final  StoreListBean  b = list.get(position);	
   	    
   	    
		if (convertView == null) { //缓冲为空时
			titleHolder = new TitleHolder();
			// Inflated with no parent, so the list view supplies default layout params for the row
			// root.
			convertView = inflater.inflate(R.layout.meishi_listadapter, null);//局部布局 item布局
			convertView.setTag(titleHolder);
		 
			titleHolder.mycouponlist_image=(ImageView) convertView.findViewById(R.id.meishilist_iv);
			titleHolder.meishilist_hui=(ImageView) convertView.findViewById(R.id.meishilist_hui);
			titleHolder.meishilist_xingxing=(ImageView) convertView.findViewById(R.id.meishilist_xingxing);
			titleHolder.meishilist_title=(TextView) convertView.findViewById(R.id.meishilist_title);
			titleHolder.meishilist_title2=(TextView) convertView.findViewById(R.id.meishilist_title2);
			titleHolder.meishilist_price=(TextView) convertView.findViewById(R.id.meishilist_price);
			titleHolder.meishilist_distance=(TextView) convertView.findViewById(R.id.meishilist_distance);
			
		} else { //有缓冲时直接获取tag
			titleHolder = (TitleHolder)convertView.getTag();
		}
		
		try {
			titleHolder.bean = b; //保存到这儿
			
			// FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
			ImageLoader.getInstance().displayImage(b.getF_PicPath(), titleHolder.mycouponlist_image);
			titleHolder.mycouponlist_image.setScaleType(ImageView.ScaleType.FIT_XY);
			titleHolder.meishilist_title.setText(b.getStoreName());
			// A type "A" and an area "B" show as "A  B", joined by two spaces.
			titleHolder.meishilist_title2.setText(b.getTypeName()+"  "+b.getAreaName());
			// A per-capita value of 35 shows as 人均 ￥35元; a null value is concatenated as the text
			// null.
			titleHolder.meishilist_price.setText("人均 ￥"+b.getPerCapita()+"元");
			titleHolder.meishilist_distance.setText(b.getDistance());
			// Evaluate types 1 to 5 choose a star drawable. Any other value clears the background
			// so a recycled row shows no stars.
			if(b.getEvaluateType() == 1){ //如果指数的大小
				titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing1);
			}else if (b.getEvaluateType() == 2){
				titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing2);
			}else if (b.getEvaluateType() == 3){
				titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing3);
			}else if (b.getEvaluateType() == 4){
				titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing4);
			}else if (b.getEvaluateType() == 5){
				titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing5);
			}else{
				titleHolder.meishilist_xingxing.setBackgroundResource(0);
			} 
		} catch (Exception e) {
			// The error is printed, and the row is still returned.
			e.printStackTrace();
			System.out.println("apdater="+e.toString());
		}
  
		
		return convertView;
	}
	 
	/**
	 * 
	 *数据改变时的回调事件
	 **/
	public interface OnViewStateChanged{
		
		public void viewStateChange();
	}


	/**
	 * 
	 * 组件持有的类
	 **/
	private class TitleHolder{
	 	
		/**
		 * The store last bound to this row, replaced on every getView.
		 */
		StoreListBean bean;   
		public ImageView mycouponlist_image;  
        public TextView  meishilist_title,meishilist_title2,meishilist_price,meishilist_distance;
        public ImageView  meishilist_xingxing; //星星
        public ImageView meishilist_hui;
		 
	}
	
}
