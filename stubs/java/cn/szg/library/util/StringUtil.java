/*
 * Stands in for cn.szg.library.util.StringUtil of an outside utility library: the current time as
 * text for "last refreshed" labels, and a test for text that is not empty.
 */
package cn.szg.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	public static String GetCurrentFormatTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}
}
