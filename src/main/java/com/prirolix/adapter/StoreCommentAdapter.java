/*
 * Binds a list of store comment beans to list rows, each showing an avatar, a star rating,
 * nickname, text fields and up to three album thumbnails. getView reuses a recycled row through
 * the TitleHolder kept in its view tag. It then loads the avatar and thumbnails through the shared
 * ImageLoader singleton and sizes the thumbnails from the width that Util.getWidth returns.
 * Tapping a thumbnail copies every album path of that row into the shared go_pic array and starts
 * ImagePagerActivity at the tapped index. setRushGoodsBean only swaps the list reference, so rows
 * change only when the list view next asks for views, such as after notifyDataSetChanged.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;
import com.rendanex.util.Util;
import com.prirolix.bean.StoreCommentListBean;
import com.prirolix.main.R;
import com.prirolix.ui.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class StoreCommentAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Read on every getView and on every thumbnail tap; it must be non-null, since getCount calls
	 * size on it.
	 */
	private List<StoreCommentListBean>  list = null;

	private OnViewStateChanged callBack;
	private ImageFetcher mImageFetcher;
	
	/**
	 * Album paths of the most recently tapped row; it is rebuilt on each tap and shared by the
	 * click listeners of all rows.
	 */
	String[] go_pic;
	
	int fileSize,downFileSize;//文件大小，已下载文件大小
	String fileName;
	
    long serviceTime;
    
	Bitmap bitmap = null;
	
	/**
	 * Used for album thumbnails only: the xin2 stub shows while loading, and results are cached in
	 * memory and on disc; the avatar load does not pass these options.
	 */
	private DisplayImageOptions options;
	
 	

	public StoreCommentAdapter(Context context, List<StoreCommentListBean>  list) {
		this.context = context;
		this.list = list;
		this.callBack = callBack;
		
		mImageFetcher = new ImageFetcher(context, 240);
		mImageFetcher.setLoadingImage(R.drawable.xin2);  //设置默认图片
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xin2)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		
		
		
	}

	/**
	 * Replaces the reference without notifying the view. Listeners already attached look the list
	 * up through this field when tapped, so they read the new list at their old position.
	 */
	public void setRushGoodsBean(List<StoreCommentListBean>  list){
		this.list = list;
	}
	
	public List<StoreCommentListBean>  getRushGoodsBean(){
		return list;
	}
	
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so an id names a different comment once the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One try block wraps all binding. If an exception occurs partway, the row is returned with
	 * only some views set, and the rest keep values from the comment the recycled view last
	 * showed.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {		
		LayoutInflater inflater = LayoutInflater.from(context);
		final  TitleHolder titleHolder;
   	    final  StoreCommentListBean  b = list.get(position);	
   	    
   	    
		if (convertView == null) { //缓冲为空时
			titleHolder = new TitleHolder();
			// Inflated with no parent, so the root's layout_ attributes from XML are not applied
			// and the list view gives the row default layout params.
			convertView = inflater.inflate(R.layout.meishi_info_commentlist_adapter, null);//局部布局 item布局
			convertView.setTag(titleHolder);
		 
			titleHolder.meishi_info_comment_iv=(ImageView) convertView.findViewById(R.id.meishi_info_comment_iv);
			titleHolder.meishi_info_comment_xingxing=(ImageView) convertView.findViewById(R.id.meishi_info_comment_xingxing);
			titleHolder.meishi_info_comment_title=(TextView) convertView.findViewById(R.id.meishi_info_comment_title);
	  		titleHolder.meishi_info_comment_renjun=(TextView) convertView.findViewById(R.id.meishi_info_comment_renjun);
	  		titleHolder.meishi_info_comment_miaoshu=(TextView) convertView.findViewById(R.id.meishi_info_comment_miaoshu);
			titleHolder.meishi_info_comment_pinjia=(TextView) convertView.findViewById(R.id.meishi_info_comment_pinjia);
			titleHolder.meishi_info_comment_lin=(LinearLayout) convertView.findViewById(R.id.meishi_info_comment_lin);
			titleHolder.meishi_info_comment_lin_iv1=(ImageView) convertView.findViewById(R.id.meishi_info_comment_lin_iv1);
			titleHolder.meishi_info_comment_lin_iv2=(ImageView) convertView.findViewById(R.id.meishi_info_comment_lin_iv2);
			titleHolder.meishi_info_comment_lin_iv3=(ImageView) convertView.findViewById(R.id.meishi_info_comment_lin_iv3);
	
			
		} else { //有缓冲时直接获取tag
			titleHolder = (TitleHolder)convertView.getTag();
		}
		
		try {
			titleHolder.bean = b;
			// An empty path sets the default avatar with no load. Any other path is loaded
			// asynchronously and must be non-null, because toString is called on it.
			if (!"".equals(b.getHead_PicPath())) {
				ImageLoader.getInstance().displayImage(b.getHead_PicPath().toString(), titleHolder.meishi_info_comment_iv,new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// On success the loaded bitmap passes through Util.zoomBitmap with 200 by
						// 200 and is set as a drawable before the superclass callback runs.
						Drawable   d  = new BitmapDrawable(Util.zoomBitmap(loadedImage, 200, 200));
						((ImageView) view).setImageDrawable(d);
						super.onLoadingComplete(imageUri, view, loadedImage);
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						// A failed load falls back to the default avatar, guarding against a null
						// view.
						if (view != null) {
							((ImageView) view).setImageResource(R.drawable.touxiang_moren);
						}
						super.onLoadingFailed(imageUri, view, failReason);
					}
				});
			}else {
				titleHolder.meishi_info_comment_iv.setImageResource(R.drawable.touxiang_moren);
			}
			
			// The album frame shows only when the comment has at least one picture, so a recycled
			// row from a comment with pictures is hidden again.
			if(b.getListGoodAlbumBean().size() > 0){ //如果相册图片数大于0 则显示相册框
				
				titleHolder.meishi_info_comment_lin.setVisibility(View.VISIBLE);
				
			}else {
				titleHolder.meishi_info_comment_lin.setVisibility(View.GONE);
			}
			
			//根据指数的大小设置不同的背景(所有的评价)
			if(b.getEvaluateType() == 1){ //如果指数的大小
				// Evaluate types 1 to 5 choose a star drawable. Any other value clears the
				// background, so a recycled row does not keep the stars it last showed.
				titleHolder.meishi_info_comment_xingxing.setBackgroundResource(R.drawable.xingxing1);
			}else if (b.getEvaluateType() == 2){
				titleHolder.meishi_info_comment_xingxing.setBackgroundResource(R.drawable.xingxing2);
			}else if (b.getEvaluateType() == 3){
				titleHolder.meishi_info_comment_xingxing.setBackgroundResource(R.drawable.xingxing3);
			}else if (b.getEvaluateType() == 4){
				titleHolder.meishi_info_comment_xingxing.setBackgroundResource(R.drawable.xingxing4);
			}else if (b.getEvaluateType() == 5){
				titleHolder.meishi_info_comment_xingxing.setBackgroundResource(R.drawable.xingxing5);
			}else {
				titleHolder.meishi_info_comment_xingxing.setBackgroundResource(0);
			}  
			titleHolder.meishi_info_comment_title.setText(list.get(position).getNickName()); //昵称名字
			 
			
			//人均
			if(!"".equals( list.get(position).getAttrTypeBasicStr())){  //如果人均不为空的话
				titleHolder.meishi_info_comment_renjun.setText( list.get(position).getAttrTypeBasicStr());
	
			}else {
				// Clearing to an empty string keeps a recycled row from showing the previous
				// comment's text; the tag field below does the same.
				titleHolder.meishi_info_comment_renjun.setText("");
			}
			//评价
			titleHolder.meishi_info_comment_miaoshu.setText(list.get(position).getAssessment());
			
			//标签
			if(!"".equals( list.get(position).getCommentListStr())){  //如果标签组合不为空的话
				titleHolder.meishi_info_comment_pinjia.setText(list.get(position).getCommentListStr());
			
			}else {
				titleHolder.meishi_info_comment_pinjia.setText("");
			}
		
			// Thumbnail size comes from the Util.getWidth value. Below 720, a width of 480 gives
			// 480/4 - 10 = 110 wide by 100 high; at 720 or more, 1080 gives 1080/3 - 100 = 260 by
			// 200. New params replace any margins or weight from XML.
			if(Util.getWidth(context) < 720){
				try {
					titleHolder.meishi_info_comment_lin_iv1.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/4 - 10,100)); 
					titleHolder.meishi_info_comment_lin_iv2.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/4 - 10,100));
					titleHolder.meishi_info_comment_lin_iv3.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/4 - 10,100));//设置图片控件大小
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
				
			}else if (Util.getWidth(context) >= 720){ //如果分辨率不小于720 
				try {
					titleHolder.meishi_info_comment_lin_iv1.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/3 - 100,200)); 
					titleHolder.meishi_info_comment_lin_iv2.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/3 - 100,200));
					titleHolder.meishi_info_comment_lin_iv3.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/3 - 100,200));//设置图片控件大小
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			 	
			}else {
				try {
					titleHolder.meishi_info_comment_lin_iv1.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/3 - 10,160)); 
					titleHolder.meishi_info_comment_lin_iv2.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/3 - 10,160));
					titleHolder.meishi_info_comment_lin_iv3.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context)/3 - 10,160));//设置图片控件大小
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} 
			
			//相册动态显示
		   try {
					// This inner try keeps a thumbnail failure from undoing the avatar and text
					// already bound. With one picture only the first thumbnail loads, two load the
					// first two, and three or more load all three.
					if(list.get(position).getListGoodAlbumBean().size() > 0 ){
						titleHolder.meishi_info_comment_lin_iv1.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(list.get(position).getListGoodAlbumBean().get(0).getPicPath().toString(), titleHolder.meishi_info_comment_lin_iv1,options);
						titleHolder.meishi_info_comment_lin_iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
						
					}else {
						titleHolder.meishi_info_comment_lin_iv1.setVisibility(View.VISIBLE);
					}  
				 
					if(list.get(position).getListGoodAlbumBean().size() > 1 ){
						titleHolder.meishi_info_comment_lin_iv2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(list.get(position).getListGoodAlbumBean().get(1).getPicPath().toString(), titleHolder.meishi_info_comment_lin_iv2,options);
						titleHolder.meishi_info_comment_lin_iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}else {
						titleHolder.meishi_info_comment_lin_iv2.setVisibility(View.GONE);
					}
					
					
					if(list.get(position).getListGoodAlbumBean().size() > 2 ){
						titleHolder.meishi_info_comment_lin_iv3.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(list.get(position).getListGoodAlbumBean().get(2).getPicPath().toString(), titleHolder.meishi_info_comment_lin_iv3,options);
						titleHolder.meishi_info_comment_lin_iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}else {
						titleHolder.meishi_info_comment_lin_iv3.setVisibility(View.GONE);
					}
		          //添加点击事件
					
					titleHolder.meishi_info_comment_lin_iv1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							 System.out.println("list size()"+  String.valueOf(list.get(position).getListGoodAlbumBean().size() - 1));
							// Sized to the whole album, so the pager receives every picture, not
							// only the three shown; an album of 5 gives go_pic a length of 5 and
							// opens at index 0.
							go_pic = new String[list.get(position).getListGoodAlbumBean().size()];	 	
		 						for (int i = 0; i < list.get(position).getListGoodAlbumBean().size(); i++) {
										System.out.println(list.get(position).getListGoodAlbumBean().get(i).getPicPath());
										go_pic[i] = list.get(position).getListGoodAlbumBean().get(i).getPicPath();
								}
		 						System.out.println("gopic length"+go_pic.length);
							Intent  intent = new Intent(context, ImagePagerActivity.class);
				 			// The pager receives the path array under image_urls and the starting
				 			// picture under image_index.
				 			intent.putExtra("image_urls", go_pic);
				 			intent.putExtra("image_index", 0); //第一张图片
				 			// No new-task flag is added, so context must be an Activity for this
				 			// start to succeed.
				 			context.startActivity(intent);
						}
					});
					
					titleHolder.meishi_info_comment_lin_iv2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							go_pic = new String[list.get(position).getListGoodAlbumBean().size()];	 	
		 						for (int i = 0; i < list.get(position).getListGoodAlbumBean().size(); i++) {
										go_pic[i] = list.get(position).getListGoodAlbumBean().get(i).getPicPath(); 
								}
								Intent  intent = new Intent(context, ImagePagerActivity.class);
					 			intent.putExtra("image_urls", go_pic);
					 			intent.putExtra("image_index", 1); //第2张图片
					 			context.startActivity(intent);
							 
						}
					});
					
					// Same as the first thumbnail, but it opens the pager at index 2.
					titleHolder.meishi_info_comment_lin_iv3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							go_pic = new String[list.get(position).getListGoodAlbumBean().size()];	 	
		 						for (int i = 0; i < list.get(position).getListGoodAlbumBean().size(); i++) {
										go_pic[i] = list.get(position).getListGoodAlbumBean().get(i).getPicPath();
								}
								Intent  intent = new Intent(context, ImagePagerActivity.class);
					 			intent.putExtra("image_urls", go_pic);
					 			intent.putExtra("image_index", 2); //第3张图片
					 			context.startActivity(intent);
						}
					});
					
			  

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		  
		} catch (Exception e) { 
			// The failure is only printed, and the partly bound row is still returned.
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
		 * The comment last bound to this row, replaced on every getView.
		 */
		StoreCommentListBean bean;   
		public ImageView meishi_info_comment_iv;  //头像
		public ImageView meishi_info_comment_xingxing; //星星
		public TextView  meishi_info_comment_title; //昵称
		public TextView  meishi_info_comment_renjun; //人均
		public TextView  meishi_info_comment_miaoshu; //描述
		public TextView  meishi_info_comment_pinjia; //评价
		public LinearLayout meishi_info_comment_lin; //相册布局	 
		/**
		 * Album thumbnails, filled in order from album indexes 0, 1 and 2.
		 */
		ImageView meishi_info_comment_lin_iv1,meishi_info_comment_lin_iv2,meishi_info_comment_lin_iv3 ;
		 
	}

}
