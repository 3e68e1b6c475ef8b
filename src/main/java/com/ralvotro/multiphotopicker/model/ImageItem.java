package com.ralvotro.multiphotopicker.model;

import java.io.Serializable;

/**
 * One picture on the device. It travels between the picker screens inside an Intent, and the
 * review screen keeps a list of them as JSON, so it stays Serializable with public fields.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String imageId;
	/** Path of the small copy the system keeps, or null when there is none. */
	public String thumbnailPath;
	/** Path of the picture itself. */
	public String sourcePath;
	public boolean isSelected = false;
}
