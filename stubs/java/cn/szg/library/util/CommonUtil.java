/*
 * Stands in for cn.szg.library.util.CommonUtil of an outside utility library: a short toast of a
 * message, also written to the log at the level named ("e" for error, else info).
 */
package cn.szg.library.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class CommonUtil {

	public static void toastMessage(Context context, String message, String level) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		if ("e".equals(level)) {
			Log.e("CommonUtil", message);
		} else {
			Log.i("CommonUtil", message);
		}
	}
}
