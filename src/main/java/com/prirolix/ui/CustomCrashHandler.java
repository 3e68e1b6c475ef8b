package com.prirolix.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches an exception no one else caught: writes the crash report (app version, device and stack
 * trace) to files/crash/ of the app, then hands the exception on to the handler that was there
 * before, which ends the process as usual.
 */
public class CustomCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CustomCrashHandler";
	private static CustomCrashHandler mInstance = new CustomCrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CustomCrashHandler() {
	}

	public static CustomCrashHandler getInstance() {
		return mInstance;
	}

	/**
	 * Installs this handler for every thread of the process.
	 */
	public void setCustomCrashHanler(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second call (a new Application in the same process) must not make this handler
		// its own successor.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashReport(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Writes one file per crash, named by its time.
	 */
	private void saveCrashReport(Throwable ex) {
		StringWriter report = new StringWriter();
		PrintWriter printer = new PrintWriter(report);
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			printer.println("versionName=" + info.versionName);
			printer.println("versionCode=" + info.versionCode);
		} catch (Exception e) {
			Log.e(TAG, "no package info", e);
		}
		printer.println("model=" + Build.MODEL);
		printer.println("sdk=" + Build.VERSION.SDK_INT);
		ex.printStackTrace(printer);
		printer.flush();
		Log.e(TAG, report.toString());
		try {
			File dir = new File(mContext.getFilesDir(), "crash");
			dir.mkdirs();
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date());
			File file = new File(dir, "crash-" + time + ".log");
			FileWriter writer = new FileWriter(file);
			try {
				writer.write(report.toString());
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "crash report not saved", e);
		}
	}
}
