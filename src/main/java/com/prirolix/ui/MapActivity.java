/*
 * Shows a list of stores as markers on a Baidu map around the user's live location, with three
 * dropdown filters that reload the stores. onCreate takes the store list from the intent, starts
 * location updates and draws one marker per store, using each marker's z-index as its index into
 * list. MThread fetches the filter categories, and kindHander turns them into the label and id
 * arrays that initVaule and initListener need, so the filter bar only works after that reply.
 * Choosing a filter clears list and the map and starts a ListThread, whose reply listHander draws
 * only if it is still the newest request.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lorviRel.view.LorviRel;
import com.lorviRel.view.ViewLeft;
import com.lorviRel.view.ViewMiddle;
import com.lorviRel.view.ViewRight;
import com.prirolix.bean.FW_StoreDList;
import com.prirolix.bean.FW_StoreListPageInfo;
import com.prirolix.bean.StoreSearchKindBean;
import com.prirolix.bean.StoreSearchKindClassifyBean;
import com.prirolix.bean.StoreSearchKindPlaceBean;
import com.prirolix.bean.StoreSearchKindSortBean;
import com.prirolix.main.R;
import com.prirolix.webservice.WebServiceIml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends Activity {
	// 定位相关
    LocationClient mLocClient;
    /**
     * Receives every fix from mLocClient, updating the location dot and, once, the map centre.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Cleared on the first fix so the map pans to the user only once, not on every one-second
     * update.
     */
    boolean isFirstLoc = true;// 是否首次定位
	String goodsno;
	/**
	 * postion holds its default 0, so initOverlay centres on the first store.
	 */
	int postion,source;
	Button map_title;
	/**
	 * One marker icon shared by every store marker; it is recycled in onDestroy, so it must not be
	 * used after that.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_gcoding);
	private Marker mMarkerA;
	private Marker mMarkerB;
	private Marker mMarkerC;
	private Marker mMarkerD;
	private InfoWindow mInfoWindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_overlay);
		Intent it = getIntent();
		// The "list" extra is expected to hold a List of FW_StoreDList; the marker click later
		// passes it on as a Parcelable ArrayList, so it must be an ArrayList whose elements are
		// Parcelable.
		Serializable sl = it.getSerializableExtra("list");
		this.list = (List<FW_StoreDList>) sl;
		lorviRel = (LorviRel) findViewById(R.id.map_expandtab_view);
		map_title = (Button)findViewById(R.id.meishi_map_title);
		map_title.setText(getIntent().getStringExtra("title"));
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Asks for GPS-assisted fixes every 1000 ms in bd09ll, Baidu's latitude/longitude system
        // used by the map.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);//刷新时间
        mLocClient.setLocOption(option);
        mLocClient.start();
        mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						LocationMode.NORMAL, true, null));
		// Starts at zoom 15 with no target; initOverlay and the first location fix then move the
		// centre.
		MapStatus mMapStatus = new MapStatus.Builder().zoom(15).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		ImageView meishi_golist = (ImageView) findViewById(R.id.meishi_golist);
		meishi_golist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ImageView back = (ImageView) findViewById(R.id.meishi_map_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/**
		 * 初始化地图中心店铺的经纬度
		 */
		
		if ( (list.size() > 0)) {
			// Markers are drawn only for a non-empty list, because initOverlay reads
			// list.get(postion).
			initOverlay();
		} 
		// Filter categories load in the background; the dropdown views are built in kindHander
		// when they arrive.
		MThread mt = new MThread();
		mt.start();
		/**
		 * marker点击事件
		 */
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			
			// The marker's z-index, set to its list position in initOverlay, picks both the card
			// content and the store to open; -107 is the card's vertical offset from the marker
			// position.
			@Override
			public boolean onMarkerClick(final Marker marker) {
				InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
					public void onInfoWindowClick() {
						// On card tap the marker is nudged 0.005 degrees north-east, the card
						// hidden, and the details screen opened with the store number, the whole
						// list and where=1 before this screen finishes.
						LatLng ll = marker.getPosition();
						LatLng llNew = new LatLng(ll.latitude + 0.005,
								ll.longitude + 0.005);
						marker.setPosition(llNew);
						mBaiduMap.hideInfoWindow();
						Intent it = new Intent(MapActivity.this,Meishi_Info.class);
						it.putExtra("storeno", list.get(marker.getZIndex()).getStoreNo());
						Bundle bundle=new Bundle();    
						bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
						it.putExtras(bundle);   
						it.putExtra("where", "1");
						startActivity(it);
						finish();
					}
				};
				
				LatLng ll = marker.getPosition();
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(layoutToView(marker.getZIndex())), ll, -107, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}
	/**
	 * Builds the card for store pos as a View, then measures it with no size limit and lays it out
	 * at that natural size so fromView can snapshot it; a view never attached to a window has zero
	 * width and height otherwise.
	 */
	public View layoutToView(int pos){
//		用来装载需要转化为Bitmap的View 
		View view = getLayoutInflater().inflate(R.layout.map_store_adapter, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));  
		ImageView meishilist_xingxing = (ImageView) view.findViewById(R.id.meishi_map_xingxing);
		TextView meishilist_title = (TextView) view.findViewById(R.id.meishi_map_title);
		TextView meishilist_price = (TextView) view.findViewById(R.id.meishi_map_price);
		// Ratings 1 to 5 pick the matching star image; any other value leaves the star view
		// without a background.
		if (list.get(pos).getOverallEvaluation() == 1) {
			meishilist_xingxing.setBackgroundResource(R.drawable.xingxing1);
		} else if (list.get(pos).getOverallEvaluation() == 2) {
			meishilist_xingxing.setBackgroundResource(R.drawable.xingxing2);
		} else if (list.get(pos).getOverallEvaluation() == 3) {
			meishilist_xingxing.setBackgroundResource(R.drawable.xingxing3);
		} else if (list.get(pos).getOverallEvaluation() == 4) {
			meishilist_xingxing.setBackgroundResource(R.drawable.xingxing4);
		} else if (list.get(pos).getOverallEvaluation() == 5) {
			meishilist_xingxing.setBackgroundResource(R.drawable.xingxing5);
		} 
		meishilist_title.setText(list.get(pos).getStoreName());
		meishilist_price.setText("人均 "+list.get(pos).getAttrTypeBasicStr()+"元");
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED));  
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
		/**
		 * 	如果设置为true，buildDrawingCache将会创建一个缓存位图，之后对getDrawingCache的调用将返回位图.
		 *	如果设置为false，buildDrawingCache销毁与视图关联的缓存位图。在该视图下次可视化时，视图将被强制自动重制缓存位图，重制时将消耗内存.
		 */
		view.buildDrawingCache();
		
		return view;
	}
	String[] Classchild, ClasschildId, Placechild, PlacechildId, Sortchild,
	SortchildId;
	private LorviRel lorviRel;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	String areaid = "", typeid = "", sorttype = "";
	List<FW_StoreDList> list;
	int listSeq;
	/**
	 * Builds the three dropdowns in bar order place, category, sort, so their indexes in
	 * mViewArray are 0, 1 and 2, which getPositon and onRefresh rely on. Any category array left
	 * null by kindHander is passed on as null.
	 */
	private void initVaule() {
		viewLeft = new ViewLeft(MapActivity.this, Placechild, PlacechildId);
		viewRight = new ViewRight(MapActivity.this, Sortchild, SortchildId);
		viewMiddle = new ViewMiddle(MapActivity.this, Classchild, ClasschildId);
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("地点");
		mTextArray.add("全部美食");
		mTextArray.add("排序");
		lorviRel.setValue(mTextArray, mViewArray);
	}

	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, showText, distance);
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewMiddle, showText, distance);
			}
		});
		viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewRight, showText, distance);
			}
		});
	}

	/**
	 * Closes the open dropdown, renames its tab when the text changed, then stores the chosen id
	 * in the filter for that tab and reloads. For example, a pick in viewMiddle gives position 1,
	 * sets typeid and starts a ListThread; list and the map are emptied first, so they stay empty
	 * if the reply is null.
	 */
	private void onRefresh(View view, String showText, String distance) {
		lorviRel.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !lorviRel.getTitle(position).equals(showText)) {
			lorviRel.setTitle(showText, position);
		}
		if (position == 0) {
			list.clear();
			mBaiduMap.clear();
			areaid = distance;
			ListThread lt = new ListThread();
			lt.start();
		} else if (position == 1) {
			list.clear();
			mBaiduMap.clear();
			typeid = distance;
			ListThread lt = new ListThread();
			lt.start();
		} else if (position == 2) {
			list.clear();
			mBaiduMap.clear();
			sorttype = distance;
			ListThread lt = new ListThread();
			lt.start();
		}
	}

	/**
	 * Matches by identity, returning the view's index in mViewArray or -1, which onRefresh treats
	 * as no filter change.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 添加覆盖物图标
	 */
	public void initOverlay() {
		// Each store gets one marker whose z-index is its list index, the key the click listener
		// uses to find it again; mMarkerA ends up holding only the last one.
		for (int i = 0; i < list.size(); i++) {
			System.out.println(list.get(i).getLatitude() + "," + list.get(i).getLongitude());
			// 定义Maker坐标点
		    LatLng ll = new LatLng(list.get(i).getLatitude(),list.get(i).getLongitude());
			// 构建MarkerOption，用于在地图上添加Marker
			OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA).zIndex(i).draggable(true);
			// 在地图上添加Marker，并显示
			mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		}
		// Centres at zoom 15 on store postion; an empty list throws IndexOutOfBoundsException
		// here, which listHander catches and logs when a filter returns no stores.
		LatLng cenpt = new LatLng(list.get(postion).getLatitude(),list.get(postion).getLongitude());
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(15).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * 清除所有Overlay
	 * @param view
	 */
	public void clearOverlay(View view) {
		mBaiduMap.clear();

	}

	/**
	 * 重新添加Overlay
	 * @param view
	 */
	public void resetOverlay(View view) {
		// Redraws markers from the current list; clearing first avoids drawing each store twice.
		clearOverlay(null);
		initOverlay();
	}

	/**
	 * Forwards the activity lifecycle to MapView, as the Baidu SDK requires.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();

	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * Stops location updates before turning off the location layer, then recycles the shared
	 * marker icon last, after the map that draws it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
        mMapView.onDestroy();
        mLocClient.stop();
        try {
			mBaiduMap.setMyLocationEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// 回收 bitmap 资源
        bdA.recycle();
	}
	/***
	 * 
	 * 请求列表
	 */
	class ListThread extends Thread {
		/**
		 * Numbered on the main thread when created in onRefresh, so listSeq names the newest
		 * request. If filters change twice quickly, requests 1 and 2 exist, and a late reply
		 * tagged 1 no longer equals listSeq 2, so listHander drops it.
		 */
		final int seq = ++listSeq;
		/**
		 * Fetches page 1 of stores using the intent's "id" (default 0) and the chosen filters. A
		 * null result leaves list as it is and sends no message.
		 */
		public void run() {
			FW_StoreListPageInfo fw_list = WebServiceIml.FW_StoreListPageInfo(
					MapActivity.this,
					"" ,getIntent().getIntExtra("id", 0) , typeid,
					areaid,sorttype,"", 1, 0);
			if (fw_list != null) {
				// The list is replaced and drawn on the main thread through listHander.
				Message msg = new Message();
				msg.obj = fw_list.getFW_StoreDList();
				msg.arg1 = seq;
				msg.what = 1;
				listHander.sendMessage(msg);
			}
		}
	}

	private Handler listHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Stale replies are dropped, so only the newest filter choice replaces list and
				// the markers.
				if (msg.arg1 != listSeq) {
					break;
				}
				list = (List<FW_StoreDList>) msg.obj;
				try {
					mBaiduMap.clear();
					initOverlay();
				} catch (Exception e) {
					Log.e("err", e.toString());
				}
			}
		}
	};
	/**
	 * Loads the place, category and sort options once; a null reply sends nothing, so the filter
	 * bar is never set up.
	 */
	class MThread extends Thread {
		public void run() {
			StoreSearchKindBean ssk = WebServiceIml
					.getPcategory(MapActivity.this);
			if (ssk != null) {
				Message msg = new Message();
				msg.obj = ssk;
				kindHander.sendMessage(msg);
			}

		}
	}
	private Handler kindHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				StoreSearchKindBean eb = (StoreSearchKindBean) msg.obj;
				if (eb != null) {
					// Each non-empty category list fills a name array and a parallel id array of
					// equal length, index i naming the same entry in both.
					if (eb.getStoreSearchKindClassifyBean().size() != 0) {

						Classchild = new String[Integer
								.valueOf(String.valueOf(eb
										.getStoreSearchKindClassifyBean()
										.size())).intValue()];
						ClasschildId = new String[Integer
								.valueOf(String.valueOf(eb
										.getStoreSearchKindClassifyBean()
										.size())).intValue()];
						for (int i = 0; i < eb
								.getStoreSearchKindClassifyBean().size(); i++) {
							Classchild[i] = ((StoreSearchKindClassifyBean) eb.getStoreSearchKindClassifyBean()
									.get(i)).getKindName();
							ClasschildId[i] = ((StoreSearchKindClassifyBean) eb
									.getStoreSearchKindClassifyBean().get(i))
									.getKindNo();

						}
					}
					
					if (eb.getStoreSearchKindPlaceBean().size() != 0) {
						Placechild = new String[Integer.valueOf(String.valueOf(
								eb.getStoreSearchKindPlaceBean().size()))
								.intValue()];
						PlacechildId = new String[Integer.valueOf(String
								.valueOf(eb.getStoreSearchKindPlaceBean()
										.size())).intValue()];

						for (int i = 0; i < eb.getStoreSearchKindPlaceBean()
								.size(); i++) {
							Placechild[i] = ((StoreSearchKindPlaceBean) eb.getStoreSearchKindPlaceBean()
									.get(i)).getKindName();
							PlacechildId[i] = ((StoreSearchKindPlaceBean) eb.getStoreSearchKindPlaceBean()
									.get(i)).getKindNo();
						}
					}
					if (eb.getStoreSearchKindSortBean().size() != 0) {
						Sortchild = new String[Integer.valueOf(String
								.valueOf(eb.getStoreSearchKindSortBean()
										.size())).intValue()];
						SortchildId = new String[Integer.valueOf(String
								.valueOf(eb.getStoreSearchKindSortBean()
										.size())).intValue()];
						for (int i = 0; i < eb.getStoreSearchKindSortBean()
								.size(); i++) {
							Sortchild[i] = ((StoreSearchKindSortBean) eb.getStoreSearchKindSortBean()
									.get(i)).getKindName();
							SortchildId[i] = ((StoreSearchKindSortBean) eb.getStoreSearchKindSortBean()
									.get(i)).getKindNo();
						}
					}
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
			// Runs after parsing even if parsing failed, so the dropdowns are built from whatever
			// arrays were set.
			try {
				initVaule();
				initListener();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

	    /**
	     * Each non-null fix updates the location dot, using the fix radius as accuracy and a fixed
	     * heading of 100 degrees; only the first fix also pans the map to the user, which can move
	     * it off the store initOverlay centred on.
	     */
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	        //Receive Location
	        if (location == null || mMapView == null)
	            return;
	        MyLocationData locData = new MyLocationData.Builder()
	        .accuracy(location.getRadius())
	        // 此处设置开发者获取到的方向信息，顺时针0-360
	        .direction(100).latitude(location.getLatitude())
	        .longitude(location.getLongitude()).build();
	        mBaiduMap.setMyLocationData(locData);
	        if (isFirstLoc) {
	            isFirstLoc = false;
	            LatLng ll = new LatLng(location.getLatitude(),
	                    location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
	        }
	    }

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
