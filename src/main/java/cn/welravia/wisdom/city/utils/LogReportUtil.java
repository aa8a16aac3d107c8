/*
 * Builds the upload body for action logs: an object with device id, mobile, city code and a logs
 * array holding page, target, action and time. Returns "" if building the JSON fails.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;

import cn.welravia.android.usragent.DeviceUuid;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.LogItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作日志 -> 上报的JSON（带设备、用户和城市）
 */
public class LogReportUtil {

	public static String logItemToJson(Context context, List<LogItem> logs) {
		try {
			JSONArray items = new JSONArray();
			for (LogItem log : logs) {
				items.put(new JSONObject().put("page", log.getPage()).put("target", log.getTarget())
						.put("action", log.getAction()).put("time", log.getTime()));
			}
			// The DeviceUuid object is constructed before the static getUuid is read; keep this
			// order.
			new DeviceUuid(context);
			// With org.json, putting a null value removes the key, so a missing mobile or city
			// code is left out rather than sent as null.
			return new JSONObject().put("deviceId", DeviceUuid.getUuid())
					.put("mobile", AccountMgr.getInstance().getMobile(context))
					.put("cityCode", MenuMgr.getInstance().getCityCode(context))
					.put("logs", items).toString();
		} catch (JSONException e) {
			return "";
		}
	}
}
