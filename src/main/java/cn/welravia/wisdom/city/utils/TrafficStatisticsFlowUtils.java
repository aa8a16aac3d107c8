/*
 * Ends the statistics agent's app session; call once when the app exits.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;

import cn.welravia.android.usragent.UsrActionAgent;

/**
 * 本次使用的流量统计：退出时结束统计插件的会话，插件停止流量计量并记下本次的流量
 */
public class TrafficStatisticsFlowUtils {

	public static void stopTrafficStats(Context context) {
		UsrActionAgent.onAppEnd(context);
	}
}
