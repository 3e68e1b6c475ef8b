/*
 * Application subclass that sets up process-wide services once in onCreate: the map SDK, a
 * UserInfo store, the global ImageLoader, BatSDK, location updates, a preference cleanup and a
 * crash handler. It keeps a static reference to itself and static latitude and longitude fields.
 * The location listener fills these fields from the first usable fix and also writes them into
 * UserInfo as strings. Until that fix arrives both coordinates read 0.0.
 */
package com.rendanex.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.batsdk.BatSDK;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.prirolix.service.UserInfo;
import com.prirolix.ui.CustomCrashHandler;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyApplication extends Application {
	public static MyApplication mInstance = null;
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		mInstance = this;
		// uInfo is assigned before startLocation runs, so the location listener has a store to
		// write into.
		uInfo = new UserInfo(getApplicationContext());
		initImageLoader(getApplicationContext());
		BatSDK.init(this, "YOUR_BATSDK_APP_KEY");
		startLocation();
		removeTempFromPref();
		// 程序异常崩溃时捕获异常
		CustomCrashHandler mCustomCrashHandler = CustomCrashHandler.getInstance();
		mCustomCrashHandler.setCustomCrashHanler(getApplicationContext());
	}

	private static UserInfo uInfo;

	// 初始化图片加载器
	public static void initImageLoader(Context context) {
		// Default options for any ImageLoader call that has no options of its own: images are
		// stretched to the exact target size, cached on disc only, rotated by EXIF, and decoded as
		// RGB_565 at two bytes per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(false).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCache(new WeakMemoryCache()).memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null).defaultDisplayImageOptions(options)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Removes pref_temp_images from the myApp preferences on each start; commit writes
	 * synchronously.
	 */
	private void removeTempFromPref() {
		// Remove the temp_images pref key
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.remove("pref_temp_images");
		// commit pref changes
		e.commit();
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	/**
	 * 设置定位相关参数
	 */
	public void startLocation() {
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 可选，默认false,设置是否使用gps
		option.setOpenGps(true);
		// 可选，默认0，即仅定位一次，设置大于等于1000（ms）才是有效定位模式
		option.setScanSpan(180000);
		// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setCoorType("bd09ll");
		// Replaces the Battery_Saving mode set above, so the client runs in Hight_Accuracy mode.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setIsNeedAddress(true);// 是否返回地址
		option.setProdName("GoSheng");
		// With a span of 180000 ms the client reports about every three minutes, but the listener
		// uses only the first usable result.
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		else
			Log.e("LocSDK3", "locClient is null or not started:" + (mLocationClient == null) + " "
					+ mLocationClient.isStarted());
	}

	/**
	 * Only the listener sets this flag, and only to false, so every fix after the first is ignored
	 * for the life of the process.
	 */
	boolean isFirstLoc = true;

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Drops null results and any type other than GPS, network or offline, so error results
			// do not use up the one-time first fix.
			if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
					&& location.getLocType() != BDLocation.TypeNetWorkLocation
					&& location.getLocType() != BDLocation.TypeOffLineLocation)) {
				return;
			}

			// 只处理第一次定位结果
			if (isFirstLoc) {
				isFirstLoc = false;
			} else {
				return;
			}

			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());

			latitude = location.getLatitude();
			System.out.println("纬度:" + location.getLatitude());
			longitude = location.getLongitude();
			System.out.println("经度:" + location.getLongitude());

			// Sets the same values again and also stores both coordinates in uInfo as strings, so
			// a latitude of 31.2 becomes "31.2".
			latitude = location.getLatitude();
			System.out.println("纬度:" + location.getLatitude());
			uInfo.setLocalW(location.getLatitude() + "");
			longitude = location.getLongitude();
			System.out.println("经度:" + location.getLongitude());
			uInfo.setLocalJ(location.getLongitude() + "");

			sb.append("\ncity : ");
			sb.append(location.getCity());
			Log.i("BaiduLocationApiDem", sb.toString());
		}

	}
}
