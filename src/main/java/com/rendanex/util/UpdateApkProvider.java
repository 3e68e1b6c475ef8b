package com.rendanex.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the update UpdateToolMethod downloads, kept in the app's own cache folder, to the system
 * installer: read only, and only to the installer the install intent grants it to.
 */
public class UpdateApkProvider extends ContentProvider {
	/** The file's name in the cache folder, and the path of its content URI. */
	static final String APK_NAME = "update.apk";

	/** The content URI of the downloaded update. */
	static Uri apkUri(String packageName) {
		return Uri.parse("content://" + packageName + ".update/" + APK_NAME);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (!APK_NAME.equals(uri.getLastPathSegment())) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), APK_NAME), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
