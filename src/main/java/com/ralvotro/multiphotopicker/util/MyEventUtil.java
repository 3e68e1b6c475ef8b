/*
 * Static helpers that check phone-number strings and map event state codes to display strings and
 * colours. Each mapping method starts from a default value and switches on the code, so codes not
 * listed keep that default.
 */
package com.ralvotro.multiphotopicker.util;

import android.content.Context;
import android.graphics.Color;

import com.prirolix.main.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 赛事工具类
 */
public class MyEventUtil {
	public static boolean isPhoneNum(String phoneNum) {
		// Only the trimmed length is checked: any 11 characters pass, digits or not, and a null
		// argument throws.
		String pn = phoneNum.trim();
		if (pn.length() == 11)
			return true;
		else
			return false;
	}

	public static boolean isMobileNum(String mobiles) {

		// Accepts 11 digits that start with 1 followed by 3, 5 or 8 and any digit, or by 45 or 47;
		// "14712345678" matches, while "14612345678" does not.
		Pattern p = Pattern.compile("^1([358][0-9]|45|47)[0-9]{8}$");

		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 判断手机号是否合法
	 * 
	 * @param phoneNum
	 * @return 是否合法
	 */
	public static boolean isPhoneNumLegal(String phoneNum) {
		// Accepts the prefixes 13x, 15x except 154, 180, and 185 to 189, each followed by 8
		// digits; "18412345678" fails.
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(phoneNum);
		return matcher.matches();
	}

	/**
	 * 获取赛事状态字符串
	 * 
	 * @param context
	 * @param stateKey
	 * @return 状态字符串，未知状态时为空串
	 */
	public static String obtainEventStateString(Context context, int stateKey) {
		// Codes other than 0, 1 and 2 return this empty string.
		String stateStr = "";
		switch (stateKey) {
		case 0:
			stateStr = context.getResources().getString(R.string.switch_event_setate_review);
			break;
		case 1:
			stateStr = context.getResources().getString(R.string.switch_event_setate_sign_up_success);

			break;

		case 2:
			stateStr = context.getResources().getString(R.string.switch_event_setate_quota_is_full);
			break;

		default:
			break;
		}
		return stateStr;

	}

	/**
	 * 获取赛事状态颜色
	 * 
	 * @param stateType
	 * @return 颜色值
	 */
	public static int obtainShowEventStateColor(int stateType) {
		int color = Color.parseColor("#FFC001");
		switch (stateType) {
		case 0:
			color = Color.parseColor("#FFC001");

			break;
		case 1:
			color = Color.parseColor("#4573C4");
			break;

		case 2:
			color = Color.parseColor("#FF0101");
			break;

		default:
			break;
		}
		return color;

	}

	public static int obtainShowEventStateButtonColor(int stateType) {
		int color = Color.parseColor("#FFC001");
		switch (stateType) {
		case 0:
			color = Color.parseColor("#FF9000");

			break;
		case 1:
			color = Color.parseColor("#58ADD6");
			break;

		case 2:
			color = Color.parseColor("#D5CCBE");
			break;

		default:
			break;
		}
		return color;

	}

	public static int obtainShowEventStatBtBg(int eventState) {
		String colorStr="#FF9000";
		switch (eventState) {

		// -1 gets the same colour as 0, and 2, 99, -2, 3 and 6 all share one value. Any other code
		// keeps the initial colour string.
		case -1:
		case 0:
			colorStr = "#FF8400";
			break;
		case 1:
			// 报名成功
			colorStr = "#009CFF";
			break;
		case 2:
			// 满员
			colorStr = "#999999";
			break;
		case 99:
			colorStr = "#999999";
			break;
		case -2:
			colorStr = "#999999";
			break;
		case 3:
			colorStr = "#999999";
			break;
		case 6:
			colorStr = "#999999";
			break;
		}

		return Color.parseColor(colorStr);
	}

}
