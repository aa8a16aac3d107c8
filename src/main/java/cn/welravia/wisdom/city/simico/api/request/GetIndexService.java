/*
 * Home service request. Its protected constructor lets subclasses such as GetIndexNews reuse the
 * server root prefix, and the city-code and reply handling of GetServiceRequest, with another
 * path.
 */
package cn.welravia.wisdom.city.simico.api.request;

import cn.welravia.wisdom.city.common.Config;

import com.android.volley.Response;

/**
 * 获取当前城市的首页服务
 */
public class GetIndexService extends GetServiceRequest {

	public GetIndexService(BaseRequestListener listener, Response.ErrorListener errorListener) {
		this("portal/home/service", listener, errorListener);
	}

	/** path: 相对服务器根路径的接口地址，可带查询参数 */
	protected GetIndexService(String path, BaseRequestListener listener, Response.ErrorListener errorListener) {
		// The server root is read at construction, so each request uses the root current at that
		// moment.
		super(Config.GET_SERVER_ROOT_URL() + path, listener, errorListener);
	}
}
