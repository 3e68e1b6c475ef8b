/*
 * Builds albums from two MediaStore queries. The first maps picture id to thumbnail path. The
 * second reads every image, newest modified first, creating a bucket the first time a bucket id
 * appears and appending each image to it. A LinkedHashMap keeps buckets in first-seen order, so
 * the album holding the newest picture comes first and each album's pictures stay newest first.
 * The single instance holds the application context and the built map.
 */
package com.ralvotro.multiphotopicker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralvotro.multiphotopicker.model.ImageBucket;
import com.ralvotro.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from MediaStore and groups them into albums by folder, newest
 * first. The albums are read once and kept; getImagesBucketList(true) reads them again.
 */
public class ImageFetcher {
	private static ImageFetcher instance;
	private Context mContext;
	private LinkedHashMap<String, ImageBucket> mBucketList = new LinkedHashMap<String, ImageBucket>();
	/**
	 * This is set after a build even if the query found nothing, so an empty result is only read
	 * again when refresh is passed.
	 */
	private boolean hasBuildImagesBucketList = false;

	private ImageFetcher(Context context) {
		mContext = context;
	}

	public static synchronized ImageFetcher getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the long-lived instance does not hold the
			// caller's context.
			instance = new ImageFetcher(context.getApplicationContext());
		}
		return instance;
	}

	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// Each call returns a new list that callers may reorder. The ImageBucket objects inside
		// are shared, so changing one persists until the next rebuild.
		return new ArrayList<ImageBucket>(mBucketList.values());
	}

	/**
	 * Paths of the system's small copies, by picture id.
	 */
	private HashMap<String, String> getThumbnails(ContentResolver cr) {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID,
						MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				// The key is the id as a string, matching the _ID string read during the build. If
				// one image has several thumbnails, the last one read wins.
				thumbnails.put(String.valueOf(cur.getInt(0)), cur.getString(1));
			}
			cur.close();
		}
		return thumbnails;
	}

	private void buildImagesBucketList() {
		// Clearing first makes a rebuild replace the albums rather than add to them.
		mBucketList.clear();
		ContentResolver cr = mContext.getContentResolver();
		HashMap<String, String> thumbnails = getThumbnails(cr);
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID,
						MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(1);
				ImageBucket bucket = mBucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The album's name comes from its first row, the newest picture.
					bucket.bucketName = cur.getString(2);
					bucket.imageList = new ArrayList<ImageItem>();
					mBucketList.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.sourcePath = cur.getString(3);
				// This is null when the system keeps no thumbnail, and ImageDisplayer then falls
				// back to sourcePath.
				item.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(item);
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
