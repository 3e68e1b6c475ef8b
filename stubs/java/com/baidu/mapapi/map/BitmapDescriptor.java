/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor: keeps the resource id or the view it was made
 * from instead of drawing it.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	int resourceId;
	View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	public void recycle() {
		view = null;
	}
}
