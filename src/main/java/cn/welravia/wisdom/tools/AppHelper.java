/*
 * Static helpers: screen width from the context's display metrics, and turning on hardware
 * acceleration for one activity's window.
 */
package cn.welravia.wisdom.tools;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕与窗口工具
 */
public class AppHelper {

	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 为窗口开启硬件加速 */
	public static void OpenHardwareAcceleration(Activity activity) {
		// Passing the flag as both value and mask turns it on without touching other window flags.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
}
