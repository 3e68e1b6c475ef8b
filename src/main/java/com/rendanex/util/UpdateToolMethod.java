package com.rendanex.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.prirolix.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update TabActivity offers when the server has a newer version: a dialog (update_dialog)
 * asking whether to update, and, on yes, the download of the apk from the URL it was given, with
 * a progress dialog, then the installer. A failed download is reported to the handler it was
 * given as message DOWN_ERROR.
 */
public class UpdateToolMethod {
	/** The what of the message sent when the download fails; TabActivity reads it as DOWN_ERROR. */
	private static final int DOWN_ERROR = 0;
	private final Context mContext;
	private final String downUrl;
	private final Handler mHandler;

	public UpdateToolMethod(Context context, String downUrl, Handler handler) {
		mContext = context;
		this.downUrl = downUrl;
		mHandler = handler;
	}

	/**
	 * Asks whether to update now; "立即更新" starts the download and "以后再说" closes the dialog.
	 */
	public void showUpdataDialog() {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_dialog);
		dialog.findViewById(R.id.update_dialog_tv2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				downLoadApk();
			}
		});
		dialog.findViewById(R.id.update_dialog_tv3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Downloads the apk off the main thread while a progress dialog shows how far it has got.
	 */
	private void downLoadApk() {
		final ProgressDialog pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final File file = getFileFromServer(downUrl, pd);
					main.post(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							installApk(file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					main.post(new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
						}
					});
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		}.start();
	}

	/**
	 * Saves the file at path as update.apk in the app's own cache folder, which no other app can
	 * write, updating pd as it goes.
	 */
	private File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		pd.setMax(conn.getContentLength());
		File file = new File(mContext.getCacheDir(), UpdateApkProvider.APK_NAME);
		InputStream in = conn.getInputStream();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int total = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				total += len;
				pd.setProgress(total);
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} finally {
				try {
					in.close();
				} finally {
					conn.disconnect();
				}
			}
		}
		return file;
	}

	/**
	 * Hands the downloaded apk to the system installer, through UpdateApkProvider, read only.
	 */
	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(UpdateApkProvider.apkUri(mContext.getPackageName()), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}
}
