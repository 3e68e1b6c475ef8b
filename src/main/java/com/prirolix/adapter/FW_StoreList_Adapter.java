/*
 * Binds FW_StoreDList store records, taken from the BaseListAdapter parent through getItem, into
 * rows of the meishi_listadapter layout. Each row loads the store picture through the shared
 * ImageLoader and fills the name, type with area, price text and distance. It also picks a star
 * image from the overall rating and shows or hides four badge icons based on flags. The row
 * carries its bean as a tag, so a tap opens Meishi_Info with that store's number and name. A
 * binding error is printed and the row is returned partly filled.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.szg.library.adapter.BaseListAdapter;

import com.prirolix.bean.FW_StoreDList;
import com.prirolix.main.R;
import com.prirolix.ui.Meishi_Info;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FW_StoreList_Adapter extends BaseListAdapter<FW_StoreDList> {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Built once in the constructor: an empty or failed URI shows R.drawable.xin, and loaded
	 * images are cached in memory and on disc.
	 */
	private DisplayImageOptions options;
	String[] go_pic;

	public FW_StoreList_Adapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.xin).showImageOnFail(R.drawable.xin)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
	}

	/** 生活服务 **/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 TitleHolder titleHolder;
		// Child views are looked up only for a newly inflated row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			  titleHolder = new TitleHolder();
			  convertView = inflater.inflate(R.layout.meishi_listadapter, null);
			  convertView.setTag(titleHolder);
			  titleHolder.mycouponlist_image = (ImageView) convertView.findViewById(R.id.meishilist_iv);
			  titleHolder.meishilist_hui = (ImageView) convertView.findViewById(R.id.meishilist_hui);
			  titleHolder.meishilist_zhu = (ImageView) convertView.findViewById(R.id.meishilist_zhu);
			  titleHolder.meishilist_shi = (ImageView) convertView.findViewById(R.id.meishilist_shi);
			  titleHolder.meishilist_ding = (ImageView) convertView.findViewById(R.id.meishilist_ding);
			  titleHolder.meishilist_xingxing = (ImageView) convertView.findViewById(R.id.meishilist_xingxing);
	
			  titleHolder.meishilist_title = (TextView) convertView.findViewById(R.id.meishilist_title);
			  titleHolder.meishilist_title2 = (TextView) convertView.findViewById(R.id.meishilist_title2);
			  titleHolder.meishilist_price = (TextView) convertView.findViewById(R.id.meishilist_price);
			  titleHolder.meishilist_distance = (TextView) convertView.findViewById(R.id.meishilist_distance);
			  titleHolder.meishi_listadpater_id = (RelativeLayout) convertView.findViewById(R.id.meishi_listadpater_id);
			  convertView.setTag(titleHolder);
		} else {
			  titleHolder = (TitleHolder) convertView.getTag();
		}
			try {
				FW_StoreDList bean = getItem(position);
				// A null or empty path is still passed to displayImage as null, so the empty-URI
				// drawable from options replaces any picture left in a recycled row.
				if (bean.getF_PicPath() != null && !"".equals(bean.getF_PicPath())) {
					ImageLoader.getInstance().displayImage(bean.getF_PicPath(), titleHolder.mycouponlist_image, options);
				} else {
					ImageLoader.getInstance().displayImage(null, titleHolder.mycouponlist_image, options);
				}
				
				titleHolder.mycouponlist_image.setScaleType(ImageView.ScaleType.FIT_XY);
				titleHolder.meishilist_title.setText(bean.getStoreName());
				
				// Joins type and area with two spaces, so type A and area B give "A  B"; a null
				// part prints as the word null.
				titleHolder.meishilist_title2.setText(bean.getTypeName()+"  "+bean.getAreaName());
				titleHolder.meishilist_price.setText(bean.getAttrTypeBasicStr());
				titleHolder.meishilist_distance.setText(bean.getDistance());		
				
				// Only ratings 1 to 5 set a star image; any other value clears it.
				if (bean.getOverallEvaluation() == 1) {
					titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing1);
				} else if (bean.getOverallEvaluation() == 2) {
					titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing2);
				} else if (bean.getOverallEvaluation() == 3) {
					titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing3);
				} else if (bean.getOverallEvaluation() == 4) {
					titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing4);
				} else if (bean.getOverallEvaluation() == 5) {
					titleHolder.meishilist_xingxing.setBackgroundResource(R.drawable.xingxing5);
				} else {
					// Resource id 0 removes the background, so a recycled row does not keep the
					// previous store's stars.
					titleHolder.meishilist_xingxing.setBackgroundResource(0);
				}
				
				// Each badge is set to visible or gone on every bind, because a recycled row would
				// otherwise keep the visibility of an earlier store.
				if (bean.getIsHui() == 1) {
					titleHolder.meishilist_hui.setVisibility(View.VISIBLE);
					titleHolder.meishilist_hui.setBackgroundResource(R.drawable.l_hui);
				} else {
					titleHolder.meishilist_hui.setVisibility(View.GONE);
				}
				if (bean.getIsShi() == 1) {
					titleHolder.meishilist_shi.setVisibility(View.VISIBLE);
					titleHolder.meishilist_shi.setBackgroundResource(R.drawable.l_shi);
				} else {
					titleHolder.meishilist_shi.setVisibility(View.GONE);
				}
				if (bean.getIsZhu() == 1) {
					titleHolder.meishilist_zhu.setVisibility(View.VISIBLE);
					titleHolder.meishilist_zhu.setBackgroundResource(R.drawable.l_zhu);
				} else {
					titleHolder.meishilist_zhu.setVisibility(View.GONE);
				}
				if (bean.isIsOrder()) {
					titleHolder.meishilist_ding.setVisibility(View.VISIBLE);
					titleHolder.meishilist_ding.setBackgroundResource(R.drawable.l_ding);
				} else {
					titleHolder.meishilist_ding.setVisibility(View.GONE);
				}
				// The tag is replaced on every bind, so the listener reads the bean currently
				// shown in the row.
				titleHolder.meishi_listadpater_id.setTag(bean);
				titleHolder.meishi_listadpater_id.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FW_StoreDList bean = (FW_StoreDList) v.getTag();
						Intent it = new Intent(context, Meishi_Info.class);
						// Appending an empty string makes the store number a String extra whatever
						// its numeric type.
						it.putExtra("storeno", bean.getStoreNo()+"");
						it.putExtra("storename", bean.getStoreName());
						context.startActivity(it);
					}
				});
			} catch (Exception e) {
				// Any exception during binding stops at this point, so fields set after the
				// failing line keep the values of the row's previous store.
				e.printStackTrace();
				System.out.println("apdater="+e.toString());
			}

		return convertView;
	}

	/**
	 * Holds one row's child views, so findViewById runs once for each inflated row.
	 */
	private class TitleHolder {
		 public ImageView mycouponlist_image,meishilist_xingxing,meishilist_ding,meishilist_shi,meishilist_zhu,
		 meishilist_hui;
		 public TextView meishilist_title,meishilist_title2,meishilist_price,meishilist_distance;
		 public RelativeLayout meishi_listadpater_id;
	}
	

}
