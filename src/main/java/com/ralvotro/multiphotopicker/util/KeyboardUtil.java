package com.ralvotro.multiphotopicker.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 */

public class KeyboardUtil {

	/**
	 * @Title: getKeyboardState
	 * @Description: Get the current Keyboard state
	 * @param context  
	 * @return true is active,false is nonactivated
	 */
	public static boolean getKeyboardState(Context context){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive();
	}
	
	/**
	 * @Title: toggleKeyboard
	 * @Description: Keyboard switch
	 * @param context 
	 */
	public static void toggleKeyboard(Context context){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * @Title: hideKeyboard
	 * @Description: Hide keyboard
	 * @param activity 
	 */
	public static void hideKeyboard(Activity activity){
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() == null) {
			return;
		}
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
