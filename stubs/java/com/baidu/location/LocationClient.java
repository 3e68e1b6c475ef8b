/*
 * Stand-in for the Baidu Location SDK's LocationClient. Once started, it hands each registered
 * listener one fix on the main thread. The fix comes from system properties, with defaults:
 * stub.location.latitude (31.2304), stub.location.longitude (121.4737), stub.location.city (上海市);
 * the city only when the option asks for the address, as the real SDK does.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = new BDLocation(
						Double.parseDouble(System.getProperty("stub.location.latitude", "31.2304")),
						Double.parseDouble(System.getProperty("stub.location.longitude", "121.4737")),
						30f,
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
						option.isNeedAddress ? System.getProperty("stub.location.city", "上海市") : null);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** The one fix is already on its way once started; the stand-in sends no more. */
	public int requestLocation() {
		return started ? 0 : 1;
	}
}
