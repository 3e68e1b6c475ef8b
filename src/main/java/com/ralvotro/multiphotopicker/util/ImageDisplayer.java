package com.ralvotro.multiphotopicker.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows a picture from the device in an ImageView, off the main thread, through the image loader
 * the rest of the app uses. The small copy is shown when there is one, else the picture itself.
 */
public class ImageDisplayer {
	private static ImageDisplayer instance;
	private DisplayImageOptions options;

	private ImageDisplayer() {
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.considerExifParams(true).build();
	}

	/**
	 * The application sets the loader up when it starts; the context is only used to set it up
	 * here if that has not happened.
	 */
	public static synchronized ImageDisplayer getInstance(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		if (TextUtils.isEmpty(path)) {
			imageView.setImageDrawable(null);
			return;
		}
		ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
	}
}
