/*
 * Static device helpers: dp-to-pixel conversion through the application context, a network check,
 * and showing or hiding the soft keyboard through the view's InputMethodManager.
 */
package cn.welravia.wisdom.city.simico.kit.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 设备工具：像素换算、网络状态、软键盘
 */
public class TDevice {

	public static float dpToPixel(float dp) {
		// Example: density 2.0 turns 16dp into 32 pixels; the result is not rounded.
		return dp * Application.context().getResources().getDisplayMetrics().density;
	}

	public static boolean hasInternet() {
		return CommonUtils.isNetConnectionAvailable(Application.context());
	}

	public static void showSoftKeyboard(View view) {
		inputMethod(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftKeyboard(View view) {
		// Uses the view's window token, so the view must be attached to a window for hiding to
		// work.
		inputMethod(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager inputMethod(View view) {
		return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
