package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.report.ReportApi;

/**
 *工具类
 *
 */
public class UsrActionTool {
	/**
	 * 获取去除"-"后的应用程序ID
	 * @param sApplicationID 程序ID
	 * @return 返回不带"-"的程序ID
	 */
	public static String getMCApplicationID(final String sApplicationID) {
		// Null or empty input gives null. Otherwise every "-" is removed, e.g. "ab-cd-ef" becomes
		// "abcdef".
		if (null == sApplicationID || sApplicationID.equals("")) {
			return null;
		}
		return sApplicationID.replaceAll("-", "");
	}

	/**
	 * 获取应用程序key
	 * @param context 上下文
	 * @return 返回程序key
	 */
	public static String get189AppKey(Context context) {
		return ReportApi.getProjectKey(context);
	}

	/**
	 * 获取应用Channel ID
	 * @param context 上下文
	 * @return 返回当前渠道ID
	 */
	public static String get189ChannelId(Context context) {
		return ReportApi.getChannelId(context);
	}
}
