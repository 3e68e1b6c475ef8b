/*
 * Shows news items grouped under headings, fetched from a web service into an expandable list
 * whose groups all stay open. onCreate binds an adapter to empty lists and starts a worker thread,
 * which stores the fetched bean in zhuantiBean and signals webHander. The handler builds one child
 * list per group, then in a second message appends groups and children to the adapter's lists and
 * expands every group. Each row is either a text item with an optional thumbnail or a
 * three-picture strip, and tapping a row opens PicDetail or LayView1 depending on relateids.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.bean.NewsAtlasPics;
import com.prirolix.bean.SpecialNewsListBean;
import com.prirolix.bean.SpecialNewsList_ValueBean;
import com.prirolix.bean.ZhuantiBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Yaowen extends Activity{
/**
 * Created in onCreate and kept here so that handler cases 1 and 3 can dismiss the same dialog.
 */
private CustomProgressDialog progressDialog = null;
ZhuantiBean zhuantiBean;
WindowManager wm;
/**
 * These lists start empty and are handed to the adapter. Its getGroupList and getChildList return
 * these same objects, so case 2 fills the list by appending to them.
 */
private List<SpecialNewsListBean> groupList = new ArrayList<SpecialNewsListBean>();
private List<List<SpecialNewsList_ValueBean>> childList = new ArrayList<List<SpecialNewsList_ValueBean>>();
MyExpandableListAdapter list_adapter;
MyListView lv;
List<SpecialNewsListBean> adapterTitles;
List<List<SpecialNewsList_ValueBean>> adapterBeans;
/**
 * Case 1 sets this to the fetched group list itself, not a copy, and case 2 reads it as the group
 * titles.
 */
List<SpecialNewsListBean> keytitle = new ArrayList<SpecialNewsListBean>();
/**
 * Holds one list per group, built in case 1 by copying each group's value beans. getGroupView
 * reads it by group index.
 */
List<List<SpecialNewsList_ValueBean>> childlist = new ArrayList<List<SpecialNewsList_ValueBean>>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.yaowen);
	TabActivity.MyApplication.getInstance().addActivity(this);
	wm = getWindowManager();
	ImageView back = (ImageView)findViewById(R.id.yaowen_back);
	back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Yaowen.this.finish();
			
		}
	});
	lv = (MyListView)findViewById(R.id.yaowen_lv);
	// A cache color hint of 0 is transparent, so rows are not drawn over a solid color while
	// scrolling.
	lv.setCacheColorHint(0);
	// Null removes the default expand/collapse arrow from group headers.
	lv.setGroupIndicator(null);
	lv.setOnGroupClickListener(new OnGroupClickListener() {
		
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Returning true consumes the tap, so a group can't be collapsed. Together with
			// expandGroup in case 2, every group stays open.
			return true;
		}
	});
	list_adapter = new MyExpandableListAdapter(
			Yaowen.this, groupList, childList);
	lv.setAdapter(list_adapter);
	if (progressDialog == null) {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setMessage("正在加载中...");
		progressDialog.setCanceledOnTouchOutside(false);
	}
	// The dialog is dismissed in handler case 1 when the fetch returned a result, else in case 3.
	progressDialog.show();
	new detailThread().start();
}
class detailThread extends Thread {
	@Override
	public void run() {
		// The web service call runs off the main thread. zhuantiBean is read on the main thread
		// only when the message below is handled.
		zhuantiBean = WebServiceIml.getYaowen(Yaowen.this,wm.getDefaultDisplay().getWidth());
		if ((zhuantiBean != null)) {
			Message msg = new Message();
			msg.what = 1;
			webHander.sendMessage(msg);
		} else {
			webHander.sendEmptyMessage(3);
		}
	}
}
/**
 * The handler is created while the activity is constructed on the main thread, so handleMessage
 * runs on the UI thread and may touch views and the adapter.
 */
private Handler webHander = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			

			try {
				// Message 2 is queued now but handled only after this case returns, because both
				// cases run on the same looper. By then keytitle and childlist below are filled.
				webHander.obtainMessage(2,
						zhuantiBean.getSpecialNewsListBean()).sendToTarget();

			
				keytitle = zhuantiBean.getSpecialNewsListBean();
				// Example: with two groups holding 3 and 0 items, childlist ends as [3 items,
				// empty], and getGroupView later hides the second group's header.
				for (int i = 0; i < keytitle.size(); i++) {
					List<SpecialNewsList_ValueBean> tmpCarBeanList = 
							new ArrayList<SpecialNewsList_ValueBean>();
					for (SpecialNewsList_ValueBean good : zhuantiBean.getSpecialNewsListBean().get(i).getSpecialNewsList_ValueBean()) {
						
						tmpCarBeanList.add(good);

					}
					childlist.add(tmpCarBeanList);
				
				}
				progressDialog.dismiss();
            } catch (NumberFormatException e) {
                    e.printStackTrace();
            }
			
			
			break;

		case 2:
			// These are the activity's groupList and childList, so appending here changes the
			// adapter's data directly. Each onCreate starts one fetch, so these appends run once
			// per activity instance.
			adapterTitles = list_adapter.getGroupList();
			adapterBeans = list_adapter.getChildList();
			List<SpecialNewsListBean> groups = (List<SpecialNewsListBean>) msg.obj;
			List<SpecialNewsListBean> titles = keytitle;
			List<List<SpecialNewsList_ValueBean>> beans = childlist;
			for (SpecialNewsListBean title : titles) {
				adapterTitles.add(title);
			}
			for (List<SpecialNewsList_ValueBean> carBean : beans) {
				adapterBeans.add(carBean);
			}
			list_adapter.notifyDataSetChanged();
			for(int i=0;i<titles.size();i++)
			{
				// Expands groups 0 to size-1, matching the titles just appended.
				lv.expandGroup(i);
			}


			break;
		case 3:
			progressDialog.dismiss();
			break;
		}
	}
};
private class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private int selectedGroupPosition = -1;
	private int selectedChildPosition = -1;
	private List<SpecialNewsListBean> groupList;
	private List<List<SpecialNewsList_ValueBean>> childList;
	/**
	 * getChildView compares this with 700 to choose the summary truncation lengths.
	 */
	int width;
	private LayoutInflater mChildInflater;
	private LayoutInflater mGroupInflater;

	public List<SpecialNewsListBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<SpecialNewsListBean> groupList) {
		this.groupList = groupList;
	}

	public List<List<SpecialNewsList_ValueBean>> getChildList() {
		return childList;
	}

	public void setChildList(
			List<List<SpecialNewsList_ValueBean>> childList) {
		this.childList = childList;
	}

	MyExpandableListAdapter(
			Context context,
			List<SpecialNewsListBean> groupList,
			List<List<SpecialNewsList_ValueBean>> childList) {
		this.groupList = groupList;
		this.childList = childList;
		mChildInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getChild(int groupPosition, int childPosition) {
		// 返回给定组和子组的数据
		return childList.get(groupPosition).get(childPosition);
	}
	public long getChildId(int groupPosition, int childPosition) {
		// 返回给定组和子组的数据Id
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		// 返回给定组的孩子数目
		return childList.get(groupPosition).size();
	}

	/**
	 * Builds one news row, reusing convertView and its holder when one is given. It shows either
	 * rel2 (title, summary, optional thumbnail, click count) or rel3 (title and three pictures)
	 * and hides the other, so a recycled row never shows both layouts.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Final so that the click listener created at the end of this call can capture it.
		final SpecialNewsList_ValueBean bean = (SpecialNewsList_ValueBean) childList
				.get(groupPosition).get(childPosition);
		ExpandableListHolder titleHolder;
		// The holder is stored as the tag, so the else branch can get every subview of a recycled
		// row without findViewById.
		if (convertView == null) {
			convertView = mChildInflater.inflate(
					R.layout.main_listview_adapter, null);
			titleHolder = new ExpandableListHolder();
			convertView.setTag(titleHolder);
			titleHolder.rel = (RelativeLayout) convertView.findViewById(R.id.listview_rel);
			titleHolder.rel2 = (RelativeLayout) convertView.findViewById(R.id.main_listview_rel1);
			titleHolder.image = (ImageView) convertView.findViewById(R.id.main_list_iv);
			titleHolder.pinlun = (ImageView) convertView.findViewById(R.id.main_listview_pinlun);
			titleHolder.isspecial = (Button) convertView.findViewById(R.id.isspecical);
			titleHolder.title = (TextView) convertView.findViewById(R.id.main_list_title);
			titleHolder.zhaiyao = (TextView) convertView.findViewById(R.id.main_list_title2);
			titleHolder.click = (TextView) convertView.findViewById(R.id.main_list_num);
			titleHolder.date = (TextView) convertView.findViewById(R.id.main_list_date);
			titleHolder.rel3 = (RelativeLayout) convertView.findViewById(R.id.main_listview_rel2);
			titleHolder.title8 = (TextView) convertView.findViewById(R.id.main_list_title8);
			titleHolder.click2 = (TextView) convertView.findViewById(R.id.main_list_num2);
			titleHolder.pinlun2 = (ImageView) convertView.findViewById(R.id.main_listview_pinlun2);
			titleHolder.isspecial2 = (Button) convertView.findViewById(R.id.isspecical2);
			titleHolder.pic1 = (ImageView) convertView.findViewById(R.id.main_listview_pic1);
			titleHolder.pic2 = (ImageView) convertView.findViewById(R.id.main_listview_pic2);
			titleHolder.pic3 = (ImageView) convertView.findViewById(R.id.main_listview_pic3);			
			
		}
		else {
			titleHolder = (ExpandableListHolder) convertView.getTag();
		}
		// A null picture set gives the plain row. Any non-null set, even an empty one, gives the
		// three-picture strip.
		if(bean.getNewsAtlasPics() ==  null)
		{
			titleHolder.rel2.setVisibility(View.VISIBLE);
			titleHolder.rel3.setVisibility(View.GONE);
			// With no thumbnail the summary gets more room, so the limits here are longer than in
			// the thumbnail branch below.
			if (bean.getImg_url().toString().equals("")) {
				titleHolder.image.setVisibility(View.GONE);
				if (width > 700) {
					int length = bean.getSubtitle().toString().length();
					titleHolder.title.setText(bean.getSubtitle().toString());

					// A summary over 41 characters keeps its first 40 plus an ellipsis, while one
					// of exactly 41 characters is shown whole. Example: 50 characters become 40 +
					// "..." = 43.
					if (bean.getZhaiyao().toString().length() > 41) {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString()
								.substring(0, 40)
								+ "...");
					} else {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString());
					}
				} else if (width < 700) {
					int length = bean.getSubtitle().toString().length();
					titleHolder.title.setText(bean.getSubtitle().toString());

					// On a narrow screen with no thumbnail the limit is 35 characters, cut to 34.
					if (bean.getZhaiyao().toString().length() > 35) {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString()
								.substring(0, 34)
								+ "...");
					} else {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString());
					}
				}

			} else {
				titleHolder.image.setVisibility(View.VISIBLE);
				// ImageLoader loads the URL asynchronously into the reused ImageView.
				ImageLoader.getInstance().displayImage(bean.getImg_url().toString(), titleHolder.image);

				if (width > 700) {
					int length = bean.getSubtitle().toString().length();
					titleHolder.title.setText(bean.getSubtitle().toString());

					// With a thumbnail the limits shrink: over 29 keeps 28, and below 700 over 25
					// keeps 24. Example: below 700, a 30-character summary becomes 24 characters
					// plus "...".
					if (bean.getZhaiyao().toString().length() > 29) {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString()
								.substring(0, 28)
								+ "...");
					} else {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString());
					}
				} else if (width < 700) {
					int length = bean.getSubtitle().toString().length();
					titleHolder.title.setText(bean.getSubtitle().toString());

					if (bean.getZhaiyao().toString().length() > 25) {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString()
								.substring(0, 24)
								+ "...");
					} else {
						titleHolder.zhaiyao.setText(bean
								.getZhaiyao().toString());
					}
				}
			}
			
			titleHolder.image.setScaleType(ScaleType.FIT_XY);
			titleHolder.rel.setBackgroundColor(Color.WHITE);
			// Concatenating with an empty string gives a String whatever type getClick returns, so
			// setText shows the value as text.
			titleHolder.click.setText(bean.getClick()+"");
		}
		else 
		{ 
			titleHolder.rel2.setVisibility(View.GONE);
			titleHolder.rel3.setVisibility(View.VISIBLE);
			
			// Each of the three pictures gets a third of the display width minus 10 pixels. The
			// height steps with width: 110 below 720, 160 from 720 to 1079, and 210 from 1080.
			// Example: a 1080-wide display gives 350 x 210.
			if(wm.getDefaultDisplay().getWidth()<720)
			{
				try {
					titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
							wm.getDefaultDisplay().getWidth()/3-10, 110));
					titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
							wm.getDefaultDisplay().getWidth()/3-10, 110));
					titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
							wm.getDefaultDisplay().getWidth()/3-10, 110));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if(wm.getDefaultDisplay().getWidth() >= 720)
			{
				try {
					if(wm.getDefaultDisplay().getWidth() < 1080){
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
							wm.getDefaultDisplay().getWidth()/3-10, 160));
					titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
							wm.getDefaultDisplay().getWidth()/3-10, 160));
					titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
							wm.getDefaultDisplay().getWidth()/3-10, 160));
					}
					else
					{
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth()/3-10, 210));
						titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth()/3-10, 210));
						titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth()/3-10, 210));
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				try {
				titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
						wm.getDefaultDisplay().getWidth()/3-10, 160));
				titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
						wm.getDefaultDisplay().getWidth()/3-10, 160));
				titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
						wm.getDefaultDisplay().getWidth()/3-10, 160));
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
			// Expects at least three pictures. With fewer, get() throws, the catch ends loading,
			// and the later slots stay cleared.
			ImageLoader.getInstance().displayImage(null, titleHolder.pic1);
			ImageLoader.getInstance().displayImage(null, titleHolder.pic2);
			ImageLoader.getInstance().displayImage(null, titleHolder.pic3);
			try {
				ImageLoader.getInstance().displayImage(((NewsAtlasPics) bean.getNewsAtlasPics().get(0)).getPicPath().toString(), 
						titleHolder.pic1);
				titleHolder.pic1.setScaleType(ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(((NewsAtlasPics) bean.getNewsAtlasPics().get(1)).getPicPath().toString(), 
						titleHolder.pic2);
				titleHolder.pic2.setScaleType(ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(((NewsAtlasPics) bean.getNewsAtlasPics().get(2)).getPicPath().toString(), 
						titleHolder.pic3);
				titleHolder.pic3.setScaleType(ScaleType.FIT_XY);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			titleHolder.title8.setText(bean.getSubtitle().toString());
			titleHolder.rel.setBackgroundColor(Color.WHITE);
			titleHolder.isspecial2.setVisibility(View.GONE);
			titleHolder.pinlun2.setVisibility(View.VISIBLE);
			titleHolder.click2.setVisibility(View.VISIBLE);
			titleHolder.click2.setText(bean.getClick()+"");
	}
		// A new listener is attached on every bind because the recycled row may now show a
		// different bean. A non-empty relateids opens PicDetail with newsno, the related ids and
		// the title. Otherwise LayView1 gets subtitle, id, newsno, keywords and state "2".
		convertView.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					if(!bean.getRelateids().equals(""))
					{
						Intent it = new Intent(Yaowen.this,PicDetail.class);
						it.putExtra("newsno", bean.getNewsno().toString());
						it.putExtra("id", bean.getRelateids());
						it.putExtra("title", bean.getTitle());
						startActivity(it);
					}
					else
					{
						System.out.println(bean.getId()+","+bean.getNewsno());
						Intent it = new Intent(Yaowen.this,LayView1.class);
						it.putExtra("title_name", bean.getSubtitle().toString());
						it.putExtra("list_id2", bean.getId()+"");
						it.putExtra("list_id", bean.getNewsno().toString());
						it.putExtra("keywords", bean.getKeywords().toString());
						it.putExtra("state", "2");
						startActivity(it);
					}
					
				}
			});

		return convertView;
	}

	public Object getGroup(int groupPosition) {
		// 返回给定组的数据
		return groupList.get(groupPosition);
	}

	public long getGroupId(int groupPosition) {
		// 返回给定组的数据Id
		return groupPosition;
	}

	public int getGroupCount() {
		// 返回组的数目
		return groupList.size();
	}

	/**
	 * Group headers use the same holder class as child rows but fill only group_title.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ExpandableListHolder holder;
		if (convertView == null) {
			convertView = mGroupInflater.inflate(
					R.layout.listgroupview_adpter, null);
			holder = new ExpandableListHolder();
			convertView.setTag(holder);
			holder.group_title = (Button) convertView.findViewById(R.id.group_tv);
		}
		else	{
			holder = (ExpandableListHolder) convertView.getTag();
		}
        // A group with no items gets its header hidden. This reads the activity's childlist, not
        // the adapter's childList, and both hold the same inner lists in the same order because
        // case 2 appends them from childlist.
        if(childlist.get(groupPosition).size() ==0){
        	holder.group_title.setVisibility(View.GONE);
        }
        else{
        	holder.group_title.setVisibility(View.VISIBLE);
        	// The header text is the group's key.
        	String name = groupList.get(groupPosition).getKey();
    		holder.group_title.setText(name);
        	
        }
		
		return convertView;
	}

	public boolean hasStableIds() {
		// 表明组和子组Id是稳定，这样这种变化对他们的改变不会发生
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 子项可以被选中
		return true;
	}

}
/**
 * One holder type serves both group and child rows. Each kind of row fills only its own fields and
 * leaves the others null.
 */
private class ExpandableListHolder {
	public ImageView pic1;
	public ImageView pic2;
	public ImageView pic3;
	public RelativeLayout rel,rel2,rel3;
	public TextView title,zhaiyao,click,date,title8;
	TextView click2;
	public Button group_title,isspecial;
	Button isspecial2;
	public ImageView image,pinlun;
	ImageView pinlun2;
	
	
}
}
