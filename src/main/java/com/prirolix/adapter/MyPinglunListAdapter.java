/*
 * Binds the user's own comments into rows, each showing the article title, the comment text, the
 * time, a praise count and a praise icon. The name and head bitmap are set once for the whole
 * adapter, by the four-argument constructor or by setDrawable, and every row shows the same ones.
 * Row views are cached in a ViewHolder stored as the row's tag.
 */
package com.prirolix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanex.util.Util;
import com.prirolix.bean.MyPinglunDListBean;
import com.prirolix.main.R;

import java.util.List;

/**
 * 我的评论
 * 
 */
public class MyPinglunListAdapter extends BaseAdapter {

	private Context context;
	private List<MyPinglunDListBean> list;
	private LayoutInflater inflater;
	/**
	 * Name shown on every row; it stays null with the two-argument constructor.
	 */
	private String name;
	/**
	 * Rounded head picture shared by all rows; while it is null, getView leaves the head view
	 * unchanged.
	 */
	private Bitmap bitmap;

	public MyPinglunListAdapter(Context context, List<MyPinglunDListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public MyPinglunListAdapter(Context context, List<MyPinglunDListBean> list,
			String name, Drawable headDrawable) {
		this.context = context;
		this.list = list;
		this.name = name;
		// headDrawable must be a BitmapDrawable or null. Other types throw at this cast, which is
		// outside the try. A null makes getBitmap throw inside the try, which falls back to the
		// usericon resource.
		BitmapDrawable bd = (BitmapDrawable) headDrawable;
		try{
			bitmap = bd.getBitmap();
		}catch (Exception ex){
			bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.usericon);
		}
		bitmap = Util.getRoundedCornerBitmap(bitmap);
		inflater = LayoutInflater.from(context);
	}

	public List<MyPinglunDListBean> getList() {
		return list;
	}

	/**
	 * Unlike the constructor, this has no fallback, so a null or non-bitmap drawable throws. It
	 * also does not notify observers, so rows already shown keep the old picture until they are
	 * redrawn.
	 */
	public void setDrawable(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		bitmap = bd.getBitmap();
		bitmap = Util.getRoundedCornerBitmap(bitmap);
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

	/**
	 * Nothing here is caught, so any exception while binding reaches the caller.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_mypinglun, null);
			holder.ll_mypinglun=(LinearLayout) convertView.findViewById(R.id.ll_mypinglun);
			holder.iv_pinglunhead=(ImageView) convertView.findViewById(R.id.iv_pinglunhead);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_prais=(ImageView) convertView.findViewById(R.id.iv_prais);
			holder.tv_praiscount=(TextView) convertView.findViewById(R.id.tv_praiscount);
			holder.tv_pudateime=(TextView) convertView.findViewById(R.id.tv_pudateime);
			holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Only a value of 1 shows the praised icon, and any other value shows the unpraised one;
		// the icon is set on every bind so a recycled row loses its old state.
		if(list.get(position).getIsPraise()==1){
			holder.iv_prais.setImageResource(R.drawable.praisyes);
		}else{
			holder.iv_prais.setImageResource(R.drawable.praisno);
		}
			holder.tv_name.setText(name);
			if (bitmap != null) {
				holder.iv_pinglunhead.setImageBitmap(bitmap);
			}
			holder.tv_praiscount.setText(""+list.get(position).getPraisCount());
			holder.tv_pudateime.setText(list.get(position).getPublishTimeDateFormat());
			holder.tv_content.setText(list.get(position).getContents());
			// The title gets a fixed "原文： " label in front of it.
			holder.tv_title.setText("原文： "+list.get(position).getTitle());
		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout ll_mypinglun;
		ImageView iv_pinglunhead;
		TextView tv_name;
		ImageView iv_prais;
		TextView tv_praiscount;
		TextView tv_pudateime;
		TextView tv_content;
		TextView  tv_title;
	}

}
