/*
 * Callback contract for GetServiceRequest results: success or failure, then always finish. Also
 * offers a helper that turns a reply into error text for the user.
 */
package cn.welravia.wisdom.city.simico.api.request;

import cn.welravia.wisdom.city.simico.api.model.ApiResponse;

/**
 * 请求结果的回调：成功、失败（异常不为null），最后总是 onRequestFinish。
 * 网络错误只交给请求的 ErrorListener。
 */
public abstract class BaseRequestListener {

	public abstract void onRequestSuccess(ApiResponse json) throws Exception;

	public abstract void onRequestFaile(ApiResponse json, Exception e);

	public abstract void onRequestFinish();

	/** 服务端的错误描述；没有时为通用的网络错误提示 */
	public static String getErrorMessage(ApiResponse json) {
		String msg = json == null ? null : json.getMessage();
		// A null reply and a missing or empty desc all give the generic network error text.
		return msg == null || msg.length() == 0 ? "网络异常，请稍后重试" : msg;
	}
}
