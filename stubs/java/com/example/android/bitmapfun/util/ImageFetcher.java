/*
 * Stands in for com.example.android.bitmapfun.util.ImageFetcher of an outside image-loading
 * sample: shows a URL's image in an ImageView, with a loading image, by handing each load to
 * universal-image-loader (which sizes the image by the view).
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFetcher {
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();

	public ImageFetcher(Context context, int imageSize) {
	}

	public void setLoadingImage(int resId) {
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(resId).build();
	}

	public void loadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
