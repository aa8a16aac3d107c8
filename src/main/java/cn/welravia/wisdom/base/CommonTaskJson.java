/*
 * Changes only the Content-Type header. Building, sending and parsing the request come unchanged
 * from CommonV2Task.
 */
package cn.welravia.wisdom.base;

import android.content.Context;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 以JSON内容类型发送请求体的异步请求，其余同 CommonV2Task
 */
public class CommonTaskJson extends CommonV2Task {

	protected CommonTaskJson(HttpCallBack<BaseResp> callBack, Class<?> cls) {
		super(callBack, cls);
	}

	public static CommonTaskJson newInstance(HttpCallBack<BaseResp> callBack, Context context, Class<?> cls) {
		// Only the callback and class are passed on; the context isn't kept.
		return new CommonTaskJson(callBack, cls);
	}

	@Override
	protected String getContentType() {
		return "application/json; charset=UTF-8";
	}
}
