/*
 * Reads and writes string and long settings in one private preferences file, wisdom_city. Every
 * setter calls commit, which writes to disk on the calling thread; the boolean it returns is
 * ignored.
 */
package cn.welravia.wisdom.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值配置
 */
public class SharedPreferencesUtil {
	private static final String NAME = "wisdom_city";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** 没有保存过时返回"" */
	public static String getValue(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/** 没有保存过时返回0 */
	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}
}
