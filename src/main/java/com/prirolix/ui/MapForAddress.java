/*
 * Shows one store on a Baidu map. The title texts come from the "storeName" and "storeAddress"
 * extras, and a marker is placed at the point built from the "lat" and "log" extras, with the map
 * centred there at zoom 15. The activity's onPause, onResume and onDestroy are passed on to the
 * MapView, and the marker bitmap is freed at the very end.
 */
package com.prirolix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.prirolix.main.R;

/**
 * 商家位置: one store on the map, from Meishi_Info's "storeName", "storeAddress", "lat" and "log".
 */
public class MapForAddress extends Activity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Made when the activity is created and used by the marker; it is recycled in onDestroy and
	 * must not be used after that.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_overlay_address);

		TextView address_map_title = (TextView) findViewById(R.id.address_map_title);
		address_map_title.setText(getIntent().getStringExtra("storeName"));
		TextView address_map_title2 = (TextView) findViewById(R.id.address_map_title2);
		address_map_title2.setText(getIntent().getStringExtra("storeAddress"));
		ImageView back = (ImageView) findViewById(R.id.address_map_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mMapView = (MapView) findViewById(R.id.address_bmapView);
		mBaiduMap = mMapView.getMap();
		// The store's marker, with the map centred on it.
		LatLng ll = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("log", 0));
		// A missing "lat" or "log" extra defaults to 0, so the marker then sits at latitude 0,
		// longitude 0.
		mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(bdA));
		MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(15).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
	}

	@Override
	protected void onPause() {
		// The map view is paused here and resumed in onResume, so it follows the activity's own
		// state.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		// Recycled only after the map view is destroyed, so no overlay can still draw the bitmap.
		bdA.recycle();
	}
}
