package com.ralvotro.multiphotopicker.model;

import java.util.List;

/**
 * One album: the pictures that share a folder on the device.
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	/** An ArrayList, so the album screen can hand it on in an Intent. */
	public List<ImageItem> imageList;
	public boolean selected = false;
}
