/*
 * Writes debug-level log lines; a null message is logged as "null" instead of failing.
 */
package cn.welravia.wisdom.city.simico.kit.log;

import android.util.Log;

/**
 * 调试日志
 */
public class TLog {

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
