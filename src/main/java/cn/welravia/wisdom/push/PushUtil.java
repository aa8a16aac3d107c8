/*
 * Stores the push switch as "true" or "false" text in shared preferences.
 */
package cn.welravia.wisdom.push;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 用户的推送开关（默认打开）
 */
public class PushUtil {
	private static final String KEY_PUSH = "k_push_enabled";

	public static boolean getPushEnabled(Context context) {
		// Only the exact text "false" disables push; a missing value or any other value counts as
		// enabled.
		return !"false".equals(SharedPreferencesUtil.getValue(context, KEY_PUSH));
	}

	public static void setPushEnabled(Context context, boolean enabled) {
		SharedPreferencesUtil.setValue(context, KEY_PUSH, String.valueOf(enabled));
	}
}
