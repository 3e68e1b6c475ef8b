/*
 * Shows one news channel as a pull-to-load list under an auto-scrolling banner of slides. On view
 * creation it picks a channel id from its "title,cityId" argument and the saved preferences, and
 * worker threads fetch the slides and a page of news. Those threads post results to gethandler,
 * which builds the banner pages and appends list rows. Loading more goes through mUIHandler, which
 * raises pageNo and fetches the next page. ScrollTask advances the banner every five seconds, the
 * page-change listener keeps the title, dots and currentItem in step, and taps on rows or slides
 * open detail, topic, live or web screens.
 */
package com.prirolix.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanex.util.PullDownView;
import com.rendanex.util.StringUtil;
import com.rendanex.util.Util;
import com.prirolix.adapter.CustomProgressDialog;
import com.prirolix.adapter.Main_ListView_Adapter;
import com.prirolix.bean.NewsBean;
import com.prirolix.bean.News_listBean;
import com.prirolix.bean.News_slideBean;
import com.prirolix.ui.CityListActivity;
import com.prirolix.ui.LayView1;
import com.prirolix.ui.Live_Deail;
import com.prirolix.ui.PicDetail;
import com.prirolix.ui.WebActivity;
import com.prirolix.ui.ZhuantiActivity;
import com.prirolix.view.ChildViewPager;
import com.prirolix.webservice.WebServiceIml;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Fragment implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	/**
	 * Created again in onCreateView over list; the page handler appends fetched rows to the
	 * adapter's own row list and then notifies it.
	 */
	Main_ListView_Adapter mAdapter;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor editor;
	NewsBean newsBean;
	List<News_slideBean> news_slidBean;
	List<News_listBean> adapterLists;
	List<News_listBean> newsList;
	RecommendAdapter recommendAdapter;
	ListView mListView;
	private PullDownView mPullDownView;
	private ChildViewPager mRecommendPage;
	private TextView area_tv;
	private LinearLayout mRecommendPoint;
	private RelativeLayout notify_view;
	private TextView notify_view_text;
	private TextView mRecommendTitle;
	private TextView chose_city_tip;
	/**
	 * These message codes go to mUIHandler, which acts only on WHAT_DID_MORE.
	 */
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private static final String ID = "id";
	CustomProgressDialog mProgressDialog;
	/**
	 * One-based page number sent by GetListThread; mUIHandler raises it before each load-more
	 * fetch, and a failed fetch lowers it again.
	 */
	private int pageNo = 1;
	private List<News_listBean> list = new ArrayList<News_listBean>();
	private List<ImageView> mPoints = new ArrayList<ImageView>();
	private List<RecommendEntity> mRecommendEntitylists = new ArrayList<RecommendEntity>();
	/**
	 * The one ScrollTask instance reposts itself, so removing it from handler in onDestroyView
	 * stops the banner loop.
	 */
	private ScrollTask task = new ScrollTask();
	/**
	 * Shared by ScrollTask and RecommendChangeListener, so a manual swipe makes the next automatic
	 * step continue from the page the user chose.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private boolean isOnResume = true;
	Activity activity;
	private Handler handler = new Handler();
	String channel_id;
	String text;
	public static final int SET_NEWSLIST = 0;
	ImageView detail_loading;
	boolean is = true;
	/**
	 * Handler bound to the looper of the thread that builds the fragment; it does the view work
	 * for the worker threads. Code 0 rebinds the list and banner, 2 appends a page, 3 builds the
	 * banner, and any other code dismisses the progress dialog.
	 */
	Handler gethandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SET_NEWSLIST:
				System.out.println(channel_id);
				if (mAdapter == null) {
					mAdapter = new Main_ListView_Adapter(getActivity(), list,
							Util.getWidth(getActivity()));
				}
				mListView.setAdapter(mAdapter);
				if (recommendAdapter == null) {
					initRecommendPage(mRecommendEntitylists);
				}
				// A two-character channel id or "995" shows the city chooser tip, matching the
				// check in onCreateView.
				if (channel_id.length() == 2 || channel_id.equals("995")) {
					chose_city_tip.setVisibility(View.VISIBLE);
					// Replaces the listener set in onCreateView; it also drops the banner pages
					// and slide data before leaving, and finishes the host activity after opening
					// the city list.
					chose_city_tip.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 点击切换地区
							mRecommendPage.removeAllViews();
							recommendAdapter = null;
							news_slidBean.clear();
							mRecommendEntitylists.clear();
							Intent intent = new Intent(activity,
									CityListActivity.class);
							startActivity(intent);
							activity.finish();
						}
					});
				} else {
					chose_city_tip.setVisibility(View.GONE);
				}

				if (channel_id.equals("995")) {
					initNotify();
				}

				break;
			case 2:
				try {
					// Holds the page that GetListThread just stored in newsBean.
					newsList = newsBean.getNews_listBean();
					if (newsList.size() != 0) {
						mPullDownView.setVisibility(View.VISIBLE);

						List<News_listBean> temp = new ArrayList<News_listBean>();
						// An isLast of 1 marks the final page, so the footer is hidden and no more
						// pages are offered.
						if (newsBean.getIsLast() == 1) {

							mPullDownView.setHideFooter();

						} else {

							mPullDownView.setShowFooter();
							mPullDownView.setShowHeader();
						}
						// adapterLists is read from the adapter inside the loop, so it is only set
						// when the page has rows, which the size check above guarantees.
						for (News_listBean good : newsList) {
							adapterLists = mAdapter.getRushGoodsBean();

							temp.add(good);
						}
						adapterLists.addAll(temp);
						mAdapter.notifyDataSetChanged();
					}

				} catch (Exception e1) {
					e1.printStackTrace();

				}

				break;
			case 3:// 头部滑动广告

				try {
					// Builds one RecommendEntity per slide, each with its own ImageView whose
					// image loads asynchronously through ImageLoader.
					for (int i = 0; i < news_slidBean.size(); i++) {
						RecommendEntity entity = new RecommendEntity();

						entity.showImage = new ImageView(getActivity());
						// Full screen width by a third of (width - 20); for a 1080 px wide screen
						// that is 1080 by 1060 / 3 = 353 px.
						ViewGroup.LayoutParams laParams = new ViewGroup.LayoutParams(
								Util.getWidth(getActivity()), (Util
										.getWidth(getActivity()) - 20) / 3);
						entity.showImage.setLayoutParams(laParams);
						entity.showImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						entity.bean = news_slidBean.get(i);
						entity.name = news_slidBean.get(i).getTitle().toString();
						entity.isNews = news_slidBean.get(i).getIsNews();
						entity.openType = news_slidBean.get(i).getOpenType();
						entity.link_url = news_slidBean.get(i).getLink_url();
						entity.id = news_slidBean.get(i).getId().toString();
						entity.newsno = news_slidBean.get(i).getNewsno()
								.toString();
						entity.keywords = news_slidBean.get(i).getKeywords()
								.toString();

						ImageLoader.getInstance().displayImage(
								news_slidBean.get(i).getImg_url(),
								entity.showImage,Util.getListOptions() );

						mRecommendEntitylists.add(entity);

					}
					// Titles over 15 characters show only their first 14: a 20-character title
					// shows 14, while one of exactly 15 shows in full. An empty slide list throws
					// here and is caught below.
					if (mRecommendEntitylists.get(0).name.length() > 15) {
						mRecommendTitle.setText(mRecommendEntitylists.get(0).name
								.subSequence(0, 14));
					} else {
						mRecommendTitle.setText(mRecommendEntitylists.get(0).name);

					}
					// The dots and pager adapter are built only after every entity exists, since
					// the dot count follows the list size.
					initRecommendPage(mRecommendEntitylists);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				mProgressDialog.dismiss();
				break;
			}
			super.handleMessage(msg);

		}
	};

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent from onMore after its delay; the page number is raised first so GetListThread
			// asks for the next page.
			case WHAT_DID_MORE:
				pageNo += 1;
				new GetListThread().start();
				break;
			}
		}
	};

	/**
	 * The argument must be "title,cityId", because onCreateView splits it on a comma and reads
	 * both parts.
	 */
	public static MyFragment newInstance(String str) {
		MyFragment f = new MyFragment();

		Bundle args = new Bundle();
		args.putString(TEXT_CHAT, str);
		f.setArguments(args);

		return f;

	}

	private static final String TEXT_CHAT = "CHAT";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept so that click listeners can start activities and finish the host.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.news_fragment, container, false);
		
		// The dialog is built once and kept across view recreation; gethandler dismisses it on
		// unhandled message codes.
		if (mProgressDialog == null) {
			mProgressDialog = CustomProgressDialog.createDialog(getActivity());
			mProgressDialog.setMessage("正在加载中...");
			mProgressDialog.setCanceledOnTouchOutside(false);

		}
		mySharedPreferences = getActivity().getSharedPreferences("jsnews",
				Activity.MODE_PRIVATE);
		String chat = null;
		if (getArguments() != null) {
			chat = getArguments().getString(TEXT_CHAT);
		}
		// For example "Local,12" gives text "Local" and cityId "12"; an argument without a comma
		// makes spilt[1] throw.
		String[] spilt = chat.split(",");
		text = spilt[0];
		String cityId = spilt[1];
		// A non-empty "ischange" flag means the saved cityId wins over the argument.
		String ischange = mySharedPreferences.getString("ischange", "");
		if (StringUtil.isNotNull(ischange)) {
			channel_id = mySharedPreferences.getString("cityId", "");
			System.out.println("StringUtil.isNotNull(ischange)" + channel_id);
		} else {
			// A two-character cityId, as in "12", is likewise replaced by the saved cityId; any
			// other value is used directly as the channel.
			if (String.valueOf(cityId).length() == 2) {
				channel_id = mySharedPreferences.getString("cityId", "");

				System.out.println("String.valueOf(cityId).length() == 2"
						+ channel_id);
			} else {
				channel_id = cityId;
				System.out.println("cityId" + channel_id);
			}

		}
		// The fetch threads start before the views below are looked up, but their results reach
		// the views only later, through gethandler.
		initData();
		
	
		mPullDownView=(PullDownView) view.findViewById(R.id.listView);
		mPullDownView.setOnPullDownListener(this);
		mListView = mPullDownView.getListView();
		mListView.setOnItemClickListener(this);
		// A zero cache colour hint makes the list draw its scrolling cache transparently over the
		// background.
		mListView.setCacheColorHint(0);
		mAdapter = new Main_ListView_Adapter(getActivity(), list,
				Util.getWidth(getActivity()));
		mListView.setAdapter(mAdapter);
		mPullDownView.enableAutoFetchMore(true, 1);

		
	
		chose_city_tip = (TextView) view.findViewById(R.id.chose_city_tip);
		mRecommendPage = (ChildViewPager) view
				.findViewById(R.id.main_activity_recommend_page);
		mRecommendPoint = (LinearLayout) view
				.findViewById(R.id.main_activity_recommend_point);
		mRecommendTitle =(TextView)view.findViewById(R.id.main_activity_recommend_title);
		TextView item_textview = (TextView) view
				.findViewById(R.id.item_textview);
		detail_loading = (ImageView) view.findViewById(R.id.detail_loading);
		notify_view = (RelativeLayout) view.findViewById(R.id.notify_view);
		notify_view_text = (TextView) view.findViewById(R.id.notify_view_text);
		item_textview.setText(text);
		System.out.println(channel_id + "," + String.valueOf(channel_id).length());
		// Same two-character or "995" rule as in gethandler.
		if (channel_id.length() == 2 || channel_id.equals("995")) {
			chose_city_tip.setVisibility(View.VISIBLE);
			chose_city_tip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点击切换地区
					Intent intent = new Intent(activity, CityListActivity.class);
					startActivity(intent);
				}
			});
		} else {
			chose_city_tip.setVisibility(View.GONE);
		}
		return view;	
	}
	private void initData() {
		// The first automatic banner step comes five seconds after the data load starts.
		handler.postDelayed(task, 5000);
		new SlideThread().start();
		// The page fetch is skipped when list already holds rows.
		if (list.isEmpty()) new GetListThread().start();// getNews_list
	

	}
	private void initNotify() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without this, ScrollTask would keep reposting itself after the view is gone.
		handler.removeCallbacks(task);
		try {
			System.out.println("onDestroyView");
			
			mAdapter = null;
			// Clearing the entities and dots lets the next banner load rebuild them from scratch
			// instead of appending to old ones.
			mRecommendPage.removeAllViews();
			recommendAdapter = null;
			news_slidBean.clear();
			mRecommendEntitylists.clear();
			mPoints.clear();
			mRecommendPoint.removeAllViews();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Runs after onDestroyView has already cleared most of this state; exceptions here are
			// caught and printed.
			mAdapter = null; 
		
			mRecommendPage.removeAllViews();
			
			recommendAdapter = null;
			mRecommendEntitylists.clear();
			if (news_slidBean.size()>0) {
				news_slidBean.clear();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class SlideThread extends Thread {
		@Override
		public void run() {
			// Runs off the UI thread; only a non-null slide list triggers the banner build.
			news_slidBean = WebServiceIml.news_slide(channel_id +"", getActivity());
			if (news_slidBean != null ) {
				Message msg = new Message();
				msg.what = 3;
				gethandler.sendMessage(msg);
			}
		}
	}
	class GetListThread extends Thread {
		@Override
		public void run() {
			// Requests page pageNo of channel_id; the result goes through newsBean, which the page
			// handler reads.
			newsBean = WebServiceIml.getNews_list(getActivity(), "0",
					channel_id + "", pageNo, "1");
			// A null result, or one without news as a failed request gives, sends no message, so
			// no page is appended; pageNo steps back on the UI thread so the same page is
			// requested again.
			if (newsBean != null && newsBean.getNews_listBean() != null) {
				Message msg = new Message();
				msg.what = 2;
				gethandler.sendMessage(msg);
			} else {
				gethandler.post(new Runnable() {
					@Override
					public void run() {
						if (pageNo > 1) {
							pageNo -= 1;
						}
					}
				});
			}
		}
	}
	 

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {   
		// Row positions are offset by one, so position 1 maps to list index 0. Rows with related
		// ids open the picture detail.
		if (!list.get(position-1).getRelateids().equals("")) {
			Intent it = new Intent(getActivity(), PicDetail.class);
			it.putExtra("newsno", list.get(position-1).getNewno().toString());
			it.putExtra("id", list.get(position-1).getRelateids());
			it.putExtra("title", list.get(position-1).getTitle());
			startActivity(it);
			System.out.println(list.get(position-1).getNewno().toString()+ ","+ list.get(position-1).getRelateids());

		} else if (list.get(position-1).getIs_special() == 1) {
			if (list.get(position-1).getSpecialshow() == 1) {
				Intent it = new Intent(getActivity(), ZhuantiActivity.class);
				it.putExtra("title_name", list.get(position-1).getSubtitle().toString());
				it.putExtra("list_id2", list.get(position-1).getId().toString());
				it.putExtra("list_id", list.get(position-1).getNewno().toString());
				it.putExtra("keywords", list.get(position-1).getKeyword().toString());
				it.putExtra("state", "2");
				startActivity(it);
			} else {
				Intent it = new Intent(getActivity(), LayView1.class);
				it.putExtra("title_name", list.get(position-1).getSubtitle().toString());
				it.putExtra("list_id2", list.get(position-1).getId().toString());
				it.putExtra("list_id", list.get(position-1).getNewno().toString());
				it.putExtra("keywords", list.get(position-1).getKeyword().toString());
				it.putExtra("state", "2");
				startActivity(it);
	
			}

		} else if (list.get(position-1).getNewstype() == 5) {
			Intent it = new Intent(getActivity(), Live_Deail.class);
			it.putExtra("list_id2", list.get(position-1).getId().toString());
			it.putExtra("comperestate", list.get(position-1).getComperestate());
			startActivity(it);
		} else {
			Intent it = new Intent(getActivity(), LayView1.class);
			it.putExtra("title_name", list.get(position-1).getSubtitle().toString());
			it.putExtra("list_id2", list.get(position-1).getId().toString());
			it.putExtra("list_id", list.get(position-1).getNewno().toString());
			it.putExtra("keywords", list.get(position-1).getKeyword().toString());
			it.putExtra("state", "2");
			startActivity(it);
		}
	}
	
	

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Waits two seconds on a worker thread and ends the refresh; mUIHandler has no case for
		// WHAT_DID_REFRESH, so no data is fetched again.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mPullDownView.RefreshComplete();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				msg.obj = "After refresh " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onMore() {
		// Waits two seconds, tells the pull view that loading has ended, then hands WHAT_DID_MORE
		// to mUIHandler to fetch the next page.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				mPullDownView.notifyDidMore();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				msg.obj = "After more " + System.currentTimeMillis();
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * 初始化轮询图片的指示点
	 * */
	private void initRecommendPage(List<RecommendEntity> mRecommendEntitylists) {
		// Returns early on an empty list so that no pager adapter is set without pages.
		if (mRecommendEntitylists.size() == 0) {

			return;
		}
		ImageView[] imageViews = new ImageView[mRecommendEntitylists.size()];
		for (int i = 0; i < mRecommendEntitylists.size(); i++) {
			ImageView view = new ImageView(getActivity());

			// Each dot is 20 by 20 px with 3 px side margins; the first dot starts focused, to
			// match page 0.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(3, 0, 3, 0);
			view.setLayoutParams(lp);

			imageViews[i] = view;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.dot_normal);
			}

			mPoints.add(view);
			mRecommendPoint.addView(imageViews[i]);

		}

		// The adapter keeps this same list object, so later clears of mRecommendEntitylists empty
		// the pager too.
		recommendAdapter = new RecommendAdapter(mRecommendEntitylists);
		mRecommendPage.setAdapter(recommendAdapter);
		mRecommendPage.setOnPageChangeListener(new RecommendChangeListener());

		// 从0开始
		mRecommendPage.setCurrentItem(0);

	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			// Runs on the main looper through handler; the lock is taken on the pager view itself.
			synchronized (mRecommendPage) {
				if (isOnResume) {
					if (mRecommendEntitylists.size() > 0) {
						// Wraps around, so with three slides page 2 steps to page 0. With no
						// slides nothing moves, but the task still reposts.
						currentItem = (currentItem + 1)
								% mRecommendEntitylists.size();
						mRecommendPage.setCurrentItem(currentItem);
					}
				}
				// Reposting happens in every case, so the loop runs until onDestroyView removes
				// the callback.
				handler.postDelayed(task, 5000);
			}
		}
	}

	private class RecommendChangeListener implements ViewPager.OnPageChangeListener { // 切换标题和指示点的监听
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps ScrollTask in step with manual swipes.
			currentItem = position;
			if (mRecommendEntitylists.get(position).name.length() > 15) {
				mRecommendTitle.setText(mRecommendEntitylists.get(position).name
						.subSequence(0, 14));
			} else {

				mRecommendTitle.setText(mRecommendEntitylists.get(position).name);

			}

			// Both bound checks guard against pages that have no dot, for example when the dots
			// were cleared while the pager still had pages.
			if (oldPosition < mPoints.size()) {
				mPoints.get(oldPosition).setBackgroundResource(
						R.drawable.dot_normal);
			}
			if (position < mPoints.size()) {
				mPoints.get(position).setBackgroundResource(
						R.drawable.dot_focused);
			}
			oldPosition = position;
		}
	}

	/**
	 * Pager over the prebuilt slide entities; it shows each entity's own ImageView rather than
	 * inflating new views.
	 */
	private class RecommendAdapter extends PagerAdapter { // 轮播图适配器
		private List<RecommendEntity> lists = null;

		public RecommendAdapter(List<RecommendEntity> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, final int position) {

			((ViewPager) container).addView(lists.get(position).showImage);
			// The click target is chosen from the slide's flags: isNews "0" with openType "2"
			// opens link_url in an outside viewer, any other isNews "0" opens WebActivity, and the
			// rest open the article screen.
			lists.get(position).showImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
						if ("0".equals((lists.get(position).isNews))) {
							if ("2".equals(lists.get(position).openType)) {

								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri content_url = Uri
										.parse(lists.get(position).link_url);
								intent.setData(content_url);
								startActivity(intent);
							} else {
								Intent it = new Intent(getActivity(),
										WebActivity.class);
								// WebActivity receives a two-element array whose first entry is
								// empty and whose second is the link.
								String[] webview = { "",lists.get(position).link_url };
								it.putExtra("url", webview);
								startActivity(it);
							}
					
					}else{
						Intent it = new Intent(getActivity(), LayView1.class);
						it.putExtra("title_name",lists.get(position).name.toString());
						it.putExtra("list_id2", lists.get(position).id.toString());
						it.putExtra("list_id",lists.get(position).newsno.toString());
						it.putExtra("keywords",lists.get(position).keywords.toString());
						
						startActivity(it);
		
                }
				}

			
			});
			// The returned key is the view itself, which isViewFromObject compares by identity.
			return lists.get(position).showImage;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved, and restoreState ignores whatever it
			// receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * One banner page: its ImageView plus the slide fields that the click handler and title
	 * display need.
	 */
	private class RecommendEntity {

		ImageView showImage;

		News_slideBean bean;
		String name;
		String isNews;
		String openType;
		String link_url;
		String url;
		String id;
		public String title;
		public String keywords;
		public String newsno;
	}


}
