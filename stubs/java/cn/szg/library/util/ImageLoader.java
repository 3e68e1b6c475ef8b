/*
 * Stands in for cn.szg.library.util.ImageLoader of an outside utility library: shows a URL's
 * image in an ImageView, handing the load to universal-image-loader.
 */
package cn.szg.library.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void displayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
