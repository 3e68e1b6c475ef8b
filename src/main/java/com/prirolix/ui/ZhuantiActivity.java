/*
 * Loads one special topic and shows its header image, title, description, category grid and an
 * expandable list of news groups. onCreate wires the views to adapters over empty lists, shows a
 * progress dialog and starts detailThread, which fetches a ZhuantiBean for list_id at the current
 * screen width. When the fetch returns a bean, the thread posts message 1 to webHander on the main
 * thread. Case 1 fills the header and grid, queues message 2 and builds childlist; case 2 then
 * appends the groups and children to the list adapter and expands every group. A null bean posts
 * nothing, so the dialog is never dismissed.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.GridViewAdapter2;
import com.prirolix.adapter.ZhuantiNewsList_Adapter;
import com.prirolix.bean.SpecialCategoryListBean;
import com.prirolix.bean.SpecialNewsListBean;
import com.prirolix.bean.SpecialNewsList_ValueBean;
import com.prirolix.bean.ZhuantiBean;
import com.prirolix.main.R;
import com.prirolix.main.TabActivity;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiActivity extends Activity {
	ImageView zhuanti_info_back, zhuanti_iv;
	Button zhuanti_info_title, zhuanti_tv;
	TextView zhuanti_title;
	String title;
	private CustomProgressDialog progressDialog = null;
	WindowManager wm;
	MyGridView zhuanti_gridview;
	GridViewAdapter2 mAdapter;
	String list_id, list_id2, list_keywords;
	/**
	 * Backing list handed to the grid adapter at creation; it starts empty and the grid is
	 * refreshed in handler case 1.
	 */
	private List<SpecialCategoryListBean> list = new ArrayList<SpecialCategoryListBean>();
	private List<SpecialCategoryListBean> list2 = new ArrayList<SpecialCategoryListBean>();
	private List<SpecialNewsList_ValueBean> newslist = new ArrayList<SpecialNewsList_ValueBean>();
	int index = 0;
	/**
	 * groupList and childList are the lists given to MyExpandableListAdapter. childList entry i
	 * holds the children of groupList entry i, and getChildrenCount relies on that pairing.
	 */
	private List<SpecialNewsListBean> groupList = new ArrayList<SpecialNewsListBean>();
	private List<List<SpecialNewsList_ValueBean>> childList = new ArrayList<List<SpecialNewsList_ValueBean>>();
	ZhuantiNewsList_Adapter adapter;
	/**
	 * keytitle is replaced by the bean's group list in case 1. childlist collects one copied child
	 * list per group at the matching index. Case 2 reads both.
	 */
	List<SpecialNewsListBean> keytitle = new ArrayList<SpecialNewsListBean>();
	List<List<SpecialNewsList_ValueBean>> childlist = new ArrayList<List<SpecialNewsList_ValueBean>>();
	ZhuantiBean zhuantiBean;
	MyListView lv;
	MyExpandableListAdapter list_adapter;
	List<SpecialCategoryListBean> adapterLists2;
	List<SpecialNewsList_ValueBean> adapterLists;
	List<SpecialNewsListBean> adapterTitles;
	List<List<SpecialNewsList_ValueBean>> adapterBeans;
	List<Object> orderBeans;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuanti);
		TabActivity.MyApplication.getInstance().addActivity(this);
		this.wm = this.getWindowManager();
		Intent intent = getIntent();
		title = intent.getStringExtra("title_name");
		// list_id selects the topic that detailThread fetches.
		list_id = intent.getStringExtra("list_id");
		list_id2 = intent.getStringExtra("list_id2");
		list_keywords = intent.getStringExtra("keywords");
		zhuanti_info_title = (Button) findViewById(R.id.zhuanti_info_title);
		zhuanti_title = (TextView) findViewById(R.id.zhuanti_title);
		zhuanti_tv = (Button) findViewById(R.id.zhuanti_tv);
		zhuanti_gridview = (MyGridView) findViewById(R.id.zhuanti_gridview);
		lv = (MyListView) findViewById(R.id.zhuanti_lv);
		// A zero (transparent) cache color hint keeps rows from showing an opaque background while
		// scrolling. The null group indicator removes the default expand arrow.
		lv.setCacheColorHint(0);
		lv.setGroupIndicator(null);
		// Groups stay expanded: consume group clicks
		lv.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				return true;
			}
		});

		zhuanti_iv = (ImageView) findViewById(R.id.zhuanti_iv);
		zhuanti_info_back = (ImageView) findViewById(R.id.zhuanti_info_back);
		zhuanti_info_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ZhuantiActivity.this.finish();
			}
		});

		// Both adapters are built over empty lists before any data arrives. The handler fills them
		// later and calls notifyDataSetChanged.
		mAdapter = new GridViewAdapter2(ZhuantiActivity.this, list);
		zhuanti_gridview.setAdapter(mAdapter);
		// MyExpandableListAdapter reads wm in its field initializer, so it must be created after
		// wm is assigned above.
		list_adapter = new MyExpandableListAdapter(this, groupList, childList);
		lv.setAdapter(list_adapter);
		zhuanti_gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// The dialog is created once and shown before the thread starts so it covers the fetch. It
		// is dismissed only at the end of handler case 1.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
		new detailThread().start();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so it runs on
	 * the main looper. That lets the worker thread hand results to UI code through messages.
	 */
	private Handler webHander = new Handler() {

		@SuppressWarnings({ "unchecked", "static-access" })
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:

				try {

					ImageLoader loader = ImageLoader.getInstance();
					System.out.println(zhuantiBean.getSpecialtitle()
							+ zhuantiBean.getSpecialDescription());
					loader.displayImage(
							zhuantiBean.getImg_src(),
							zhuanti_iv);

					zhuanti_iv.setScaleType(ImageView.ScaleType.FIT_XY);
					// LayoutParams here is RelativeLayout.LayoutParams. The image is as wide as
					// the screen and as tall as the bean's img_height, and FIT_XY stretches it to
					// fill that box.
					zhuanti_iv.setLayoutParams(new LayoutParams(wm
							.getDefaultDisplay().getWidth(), zhuantiBean
							.getImg_height()));
					zhuanti_info_title.setText(zhuantiBean
							.getSpecialtitle());
					// The leading spaces indent the first line of the description.
					zhuanti_title.setText("        "
							+ zhuantiBean.getSpecialDescription());
					// The first news group's key is shown only when there is at least one group.
					if (zhuantiBean.getSpecialNewsListBean().size() != 0) {
						zhuanti_tv.setText(zhuantiBean.getSpecialNewsListBean()
								.get(0).getKey());
					}
					if (zhuantiBean.getSpecialCategoryListBean().size() != 0) {
						List<SpecialCategoryListBean> temp = new ArrayList<SpecialCategoryListBean>();
						// adapterLists2 is assigned inside the loop, which is safe only because
						// the size check above guarantees at least one pass before addAll uses it.
						for (SpecialCategoryListBean good : zhuantiBean
								.getSpecialCategoryListBean()) {
							adapterLists2 = mAdapter.getRushGoodsBean();
							temp.add(good);
						}
						adapterLists2.addAll(temp);
						mAdapter.notifyDataSetChanged();
					}
					// Message 2 is only queued here. It runs after this handleMessage returns, so
					// keytitle and childlist below are already complete when case 2 reads them.
					webHander.obtainMessage(2,
							zhuantiBean.getSpecialNewsListBean())
							.sendToTarget();
					keytitle = zhuantiBean.getSpecialNewsListBean();

					// For each group index i, its children are copied into a new list and appended
					// to childlist, so childlist index i matches keytitle index i.
					for (int i = 0; i < keytitle.size(); i++) {
						List<SpecialNewsList_ValueBean> tmpCarBeanList = new ArrayList<SpecialNewsList_ValueBean>();
						for (SpecialNewsList_ValueBean good : zhuantiBean
								.getSpecialNewsListBean().get(i)
								.getSpecialNewsList_ValueBean()) {
							tmpCarBeanList.add(good);
						}
						childlist.add(tmpCarBeanList);
					}

					// Only NumberFormatException is caught. If it is thrown, this dismiss is
					// skipped and the dialog stays up; other exceptions are not caught here.
					progressDialog.dismiss();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				break;
			case 2:

				// The groups and child lists are appended to the adapter's own lists, the adapter
				// is notified, and only then are groups expanded, so the group count already
				// includes them. With 3 groups, groups 0, 1 and 2 are expanded.
				adapterTitles = list_adapter.getGroupList();
				adapterBeans = list_adapter.getChildList();
				List<SpecialNewsListBean> obj = (List<SpecialNewsListBean>) msg.obj;
				List<SpecialNewsListBean> titles = keytitle;
				List<List<SpecialNewsList_ValueBean>> beans = childlist;

				for (SpecialNewsListBean title : titles) {
					adapterTitles.add(title);
				}
				for (List<SpecialNewsList_ValueBean> carBean : beans) {
					adapterBeans.add(carBean);
				}
				list_adapter.notifyDataSetChanged();
				for (int i = 0; i < titles.size(); i++) {
					lv.expandGroup(i);
				}

				break;
			default:
				break;

			}

		}

	};

	/**
	 * Runs the web request off the main thread. The result goes into the zhuantiBean field, and
	 * the handler reads it after receiving message 1.
	 */
	class detailThread extends Thread {

		@Override
		public void run() {
			zhuantiBean = WebServiceIml.getZhuanti(ZhuantiActivity.this,
					list_id, wm.getDefaultDisplay().getWidth());
			if (zhuantiBean != null) {
				Message msg = new Message();
				msg.what = 1;
				webHander.sendMessage(msg);
			}
		}
	}

	/**
	 * Adapts the news groups and their child news items for the expandable list. Group rows show
	 * each group's key; child rows show either a single-image news row or a three-picture atlas
	 * row.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {
		private int selectedGroupPosition = -1;
		private int selectedChildPosition = -1;
		private List<SpecialNewsListBean> groupList;
		private List<List<SpecialNewsList_ValueBean>> childList;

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

		private LayoutInflater mChildInflater;
		private LayoutInflater mGroupInflater;

		MyExpandableListAdapter(Context context,
				List<SpecialNewsListBean> groupList,
				List<List<SpecialNewsList_ValueBean>> childList) {
			this.groupList = groupList;
			this.childList = childList;
			mChildInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mGroupInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Indexes by group first, then child. A group with no matching childList entry would
			// throw here.
			return childList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Positions serve as ids, while hasStableIds below reports true.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childList.get(groupPosition).size();
		}

		/**
		 * Read once, when the adapter is constructed. The summary cut-offs in getChildView compare
		 * against this value, not the live width.
		 */
		int width = wm.getDefaultDisplay().getWidth();

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// final so the click listener created at the end of this method can capture this row's
			// bean.
			final SpecialNewsList_ValueBean bean = childList.get(groupPosition)
					.get(childPosition);
			ExpandableListHolder titleHolder;
			// View-holder pattern: a new row is inflated and its subviews looked up once, then
			// cached in the tag. Recycled rows reuse the holder, so every field below must be
			// reset on each bind.
			if (convertView == null) {
				convertView = mChildInflater.inflate(
						R.layout.main_listview_adapter, null);
				titleHolder = new ExpandableListHolder();
				convertView.setTag(titleHolder);
				titleHolder.rel = (RelativeLayout) convertView
						.findViewById(R.id.listview_rel);
				titleHolder.rel2 = (RelativeLayout) convertView
						.findViewById(R.id.main_listview_rel1);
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
				titleHolder.rel3 = (RelativeLayout) convertView
						.findViewById(R.id.main_listview_rel2);
				titleHolder.title8 = (TextView) convertView
						.findViewById(R.id.main_list_title8);
				titleHolder.click2 = (TextView) convertView
						.findViewById(R.id.main_list_num2);
				titleHolder.pinlun2 = (ImageView) convertView
						.findViewById(R.id.main_listview_pinlun2);
				titleHolder.isspecial2 = (Button) convertView
						.findViewById(R.id.isspecical2);
				titleHolder.pic1 = (ImageView) convertView
						.findViewById(R.id.main_listview_pic1);
				titleHolder.pic2 = (ImageView) convertView
						.findViewById(R.id.main_listview_pic2);
				titleHolder.pic3 = (ImageView) convertView
						.findViewById(R.id.main_listview_pic3);
			} else {
				titleHolder = (ExpandableListHolder) convertView.getTag();
			}
			// A null atlas picture list chooses the single-item layout (rel2). Any non-null list
			// chooses the three-picture layout (rel3), and the other layout is hidden.
			if (bean.getNewsAtlasPics() == null) {
				titleHolder.rel2.setVisibility(View.VISIBLE);
				titleHolder.rel3.setVisibility(View.GONE);
				// With no image URL the image view is hidden, and the text cut-offs below apply to
				// the text-only row.
				if (bean.getImg_url().toString().equals("")) {
					titleHolder.image.setVisibility(View.GONE);
					// Summary cut-offs. Above 700, anything longer than 41 characters becomes its
					// first 40 plus "...". At 700 and below, the narrower cut-offs apply.
					if (width > 700) {
						int len = bean.getSubtitle().toString().length();
						titleHolder.title
								.setText(bean.getSubtitle().toString());
						if (bean.getZhaiyao().toString().length() > 41) {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString().substring(0, 40)
									+ "...");
						} else {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString());
						}
					} else {

						int len = bean.getSubtitle().toString().length();
						titleHolder.title
								.setText(bean.getSubtitle().toString());
						// 105 / 3 is 35 in integer division, so a summary longer than 35
						// characters becomes its first 34 plus "...". A 50-character summary shows
						// as 37 characters.
						if (bean.getZhaiyao().toString().length() > 105 / 3) {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString().substring(0, (105 / 3 - 1))
									+ "...");
						} else {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString());
						}
					}
				} else {
					// When an image is shown, the summary room shrinks, so the cut-offs below are
					// shorter than in the text-only case.
					titleHolder.image.setVisibility(View.VISIBLE);
					ImageLoader loader = ImageLoader.getInstance();
					loader.displayImage(bean.getImg_url().toString(),
							titleHolder.image);

					if (width > 700) {
						int len = bean.getSubtitle().toString().length();
						titleHolder.title
								.setText(bean.getSubtitle().toString());
						// 87 / 3 is 29, so a summary longer than 29 characters becomes its first
						// 28 plus "...".
						if (bean.getZhaiyao().toString().length() > 87 / 3) {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString().substring(0, (87 / 3 - 1))
									+ "...");
						} else {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString());
						}
					} else {

						int len = bean.getSubtitle().toString().length();
						titleHolder.title
								.setText(bean.getSubtitle().toString());
						// 75 / 3 is 25, so a summary longer than 25 characters becomes its first
						// 24 plus "...".
						if (bean.getZhaiyao().toString().length() > 75 / 3) {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString().substring(0, (75 / 3 - 1))
									+ "...");
						} else {
							titleHolder.zhaiyao.setText(bean.getZhaiyao()
									.toString());
						}
					}
				}

				// These run for both image cases, so a recycled row always gets its scale type,
				// white background and this item's click count.
				titleHolder.image.setScaleType(ScaleType.FIT_XY);
				titleHolder.rel.setBackgroundColor(Color.WHITE);
				titleHolder.click.setText(bean.getClick() + "");
			} else {
				titleHolder.rel2.setVisibility(View.GONE);
				titleHolder.rel3.setVisibility(View.VISIBLE);
				// Each picture is a third of the screen width minus 10. Its height steps with
				// width: 110 below 720, 160 from 720 up to 1079, and 210 at 1080 or more. On a
				// 720-wide screen each picture is 230 by 160.
				if (wm.getDefaultDisplay().getWidth() < 720) {
					try {
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth() / 3 - 10,
								110));

						titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth() / 3 - 10,
								110));
						titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth() / 3 - 10,
								110));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (wm.getDefaultDisplay().getWidth() >= 720) {
					try {
						if (wm.getDefaultDisplay().getWidth() < 1080) {
							titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
									wm.getDefaultDisplay().getWidth() / 3 - 10,
									160));

							titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
									wm.getDefaultDisplay().getWidth() / 3 - 10,
									160));
							titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
									wm.getDefaultDisplay().getWidth() / 3 - 10,
									160));
						} else {

							titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
									wm.getDefaultDisplay().getWidth() / 3 - 10,
									210));

							titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
									wm.getDefaultDisplay().getWidth() / 3 - 10,
									210));
							titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
									wm.getDefaultDisplay().getWidth() / 3 - 10,
									210));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						titleHolder.pic1.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth() / 3 - 10, 160));

						titleHolder.pic2.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth() / 3 - 10, 160));
						titleHolder.pic3.setLayoutParams(new LinearLayout.LayoutParams(
								wm.getDefaultDisplay().getWidth() / 3 - 10, 160));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Assumes at least three atlas pictures. With fewer, the exception is caught after
				// the earlier ones load, and the remaining image views stay cleared.
				ImageLoader.getInstance().displayImage(null, titleHolder.pic1);
				ImageLoader.getInstance().displayImage(null, titleHolder.pic2);
				ImageLoader.getInstance().displayImage(null, titleHolder.pic3);
				try {
					ImageLoader loader1 = ImageLoader.getInstance();
					loader1.displayImage(
							bean.getNewsAtlasPics().get(0).getPicPath()
									.toString(), titleHolder.pic1);
					titleHolder.pic1.setScaleType(ScaleType.FIT_XY);

					ImageLoader loader2 = ImageLoader.getInstance();
					loader2.displayImage(
							bean.getNewsAtlasPics().get(1).getPicPath()
									.toString(), titleHolder.pic2);
					titleHolder.pic2.setScaleType(ScaleType.FIT_XY);

					ImageLoader loader3 = ImageLoader.getInstance();
					loader3.displayImage(
							bean.getNewsAtlasPics().get(2).getPicPath()
									.toString(), titleHolder.pic3);
					titleHolder.pic3.setScaleType(ScaleType.FIT_XY);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The atlas layout shows only the subtitle and click count. The special badge is
				// hidden and the comment icon and count are shown.
				titleHolder.title8.setText(bean.getSubtitle().toString());
				titleHolder.rel.setBackgroundColor(Color.WHITE);
				titleHolder.isspecial2.setVisibility(View.GONE);
				titleHolder.pinlun2.setVisibility(View.VISIBLE);
				titleHolder.click2.setVisibility(View.VISIBLE);
				titleHolder.click2.setText(bean.getClick() + "");
			}

			// The listener is set again on every bind, so a recycled row opens its current bean. A
			// non-empty relateids opens PicDetail; otherwise LayView1 opens with the same extra
			// keys this activity reads, plus state "2".
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!bean.getRelateids().equals("")) {
						Intent it = new Intent(ZhuantiActivity.this,
								PicDetail.class);

						it.putExtra("newsno", bean.getNewsno().toString());
						it.putExtra("id", bean.getRelateids());
						it.putExtra("title", bean.getTitle());
						startActivity(it);
					} else {
						System.out.println(bean.getId() + "," + bean.getNewsno());
						Intent it = new Intent(ZhuantiActivity.this,
								LayView1.class);
						it.putExtra("title_name", bean.getSubtitle().toString());
						it.putExtra("list_id2", String.valueOf(bean.getId()));
						// newsno goes in as list_id and the numeric id as list_id2, the same roles
						// these keys have in this activity's own intent.
						it.putExtra("list_id", bean.getNewsno().toString());
						it.putExtra("keywords", bean.getKeywords().toString());
						it.putExtra("state", "2");
						startActivity(it);
					}
				}
			});

			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ExpandableListHolder holder;
			if (convertView == null) {
				convertView = mGroupInflater.inflate(
						R.layout.listgroupview_adpter, null);
				holder = new ExpandableListHolder();
				convertView.setTag(holder);
				holder.group_title = (Button) convertView
						.findViewById(R.id.group_tv);
			} else {
				holder = (ExpandableListHolder) convertView.getTag();
			}
			// A group row shows only its group's key. Clicks on it are consumed by the listener
			// set in onCreate.
			String name = groupList.get(groupPosition).getKey();
			holder.group_title.setText(name);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * One holder type serves both row kinds: child rows fill the news fields, and group rows fill
	 * only group_title.
	 */
	private class ExpandableListHolder {

		public TextView click, click2;
		public ImageView image, pinlun, pinlun2, pic1, pic2, pic3;
		public RelativeLayout rel, rel2, rel3;
		public TextView title, title8, zhaiyao, date;
		public Button isspecial, group_title, isspecial2;
	}
}
