/*
 * Holds string constants: app identifiers, the key names for action, result, message and code
 * values, and one invite action value.
 */
package com.prirolix.main;

public class AppConstants {

	public static final String APP_ID = "YOUR_APP_ID";

	// 帐号
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	public static final String WX_ACTION = "action";
	public static final String WX_ACTION_INVITE = "invite";
	

	// 结果
	public static final String WX_RESULT = "result";
	public static final String WX_RESULT_MSG = "msg";
	public static final String WX_RESULT_CODE = "ret";

	/**
	 * Groups three key names under the name ShowMsgActivity: title, message and thumbnail data.
	 */
	public static class ShowMsgActivity {
		public static final String STitle = "showmsg_title";
		public static final String SMessage = "showmsg_message";
		public static final String BAThumbData = "showmsg_thumb_data";
	}
}
