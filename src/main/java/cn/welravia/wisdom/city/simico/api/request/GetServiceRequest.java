/*
 * Volley GET request that yields an ApiResponse. The constructor appends the current city code.
 * parseNetworkResponse runs off the main thread and turns the bytes into JSON, and deliverResponse
 * maps the reply onto the BaseRequestListener callbacks. Network and parse errors go to the Volley
 * error listener instead.
 */
package cn.welravia.wisdom.city.simico.api.request;

import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.base.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import android.net.Uri;

import org.json.JSONObject;

/**
 * 获取当前城市的全部服务（按分类）
 */
public class GetServiceRequest extends Request<ApiResponse> {
	private final BaseRequestListener mListener;

	public GetServiceRequest(BaseRequestListener listener, Response.ErrorListener errorListener) {
		this(Config.URL_ALL_SERVICE, listener, errorListener);
	}

	/** url: 接口地址，可带查询参数；城市编码由这里加上 */
	protected GetServiceRequest(String url, BaseRequestListener listener, Response.ErrorListener errorListener) {
		// Uses "&" when the URL already has a query; for example "...news?page=2" becomes
		// "...news?page=2&cityCode=...".
		super(Method.GET, url + (url.contains("?") ? "&" : "?") + "cityCode="
				+ Uri.encode(Application.getCurrentCity()), errorListener);
		mListener = listener;
		// Replies are neither served from nor written to Volley's cache, so every request goes to
		// the network.
		setShouldCache(false);
	}

	@Override
	protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
		try {
			String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// A null cache entry stores nothing; any charset, decode or JSON error becomes a
			// ParseError for the error listener.
			return Response.success(new ApiResponse(new JSONObject(text)), null);
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(ApiResponse json) {
		try {
			// An exception thrown from onRequestSuccess is reported through onRequestFaile with
			// the same reply, and the finally block calls onRequestFinish once per delivered
			// reply.
			if (json.isOk()) {
				mListener.onRequestSuccess(json);
			} else {
				mListener.onRequestFaile(json, new Exception(BaseRequestListener.getErrorMessage(json)));
			}
		} catch (Exception e) {
			mListener.onRequestFaile(json, e);
		} finally {
			mListener.onRequestFinish();
		}
	}
}
