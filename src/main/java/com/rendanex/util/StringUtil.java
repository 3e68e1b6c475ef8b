package com.rendanex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 空串、null 或 JSON 的 "null" 都算空
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str.trim());
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	/**
	 * 毫秒时间 → 年-月-日 时:分
	 */
	public static String getTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 毫秒时间 → 月-日 时:分
	 */
	public static String getTime3(long time) {
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}
}
