/*
 * Sends app messages to logcat under one tag; String.valueOf turns a null message into "null"
 * before it reaches android.util.Log.
 */
package cn.welravia.wisdom.tools;

/**
 * 应用日志，统一的TAG
 */
public class Log {
	private static final String TAG = "wisdom";

	public static void d(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		android.util.Log.e(TAG, String.valueOf(msg), tr);
	}
}
