/*
 * Wraps one parsed server reply and reads its status, description, data and first-visit time on
 * demand, with no copying or checks; GetServiceRequest builds it and hands it to the listeners.
 */
package cn.welravia.wisdom.city.simico.api.model;

import org.json.JSONObject;

/**
 * 服务端应答 {"status":"200","desc":"...","data":...}
 */
public class ApiResponse {
	private final JSONObject mJson;

	public ApiResponse(JSONObject json) {
		mJson = json;
	}

	/** status 为 "200" 时成功 */
	public boolean isOk() {
		// Only the exact status text "200" counts as success; a missing status reads as "" and
		// fails.
		return "200".equals(mJson.optString("status"));
	}

	/** 服务端的描述，没有时为null */
	public String getMessage() {
		return mJson.optString("desc", null);
	}

	/** 应答数据（JSONArray 或 JSONObject），没有时为null */
	public Object getData() {
		return mJson.opt("data");
	}

	/** 第一页资讯的访问时间，没有时为null */
	public String getFirstVisitTime() {
		return mJson.optString("firstVisitTime", null);
	}

	@Override
	public String toString() {
		return mJson.toString();
	}
}
