/*
 * Runs a one-shot POST. setParams stores the URL, body and tag, then execute starts a thread that
 * calls request, which sends the body, reads the reply and hands it to parse. The result goes to
 * the main thread through a Handler, so callbacks always run on the UI thread. setParams must come
 * before execute, since request uses mUrl and mBody directly.
 */
package cn.welravia.wisdom.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步请求：在后台线程把请求体原样POST到URL（tag放在请求头"tag"中），把应答
 * {"status":"200","desc":"...","data":{...}} 解析为BaseResp，data按给定的类解析为对象，
 * 再在UI线程回调 call()；网络或IO异常时回调 onNetWorkError()。
 * status为"200"且HTTP状态为200时才算成功；应答不是JSON时status为HTTP状态码。
 */
public class CommonV2Task {
	private final HttpCallBack<BaseResp> mCallBack;
	private final Class<?> mClass;
	private String mUrl;
	private String mBody;
	private String mTag;

	protected CommonV2Task(HttpCallBack<BaseResp> callBack, Class<?> cls) {
		mCallBack = callBack;
		mClass = cls;
	}

	public static CommonV2Task newInstance(HttpCallBack<BaseResp> callBack, Context context, Class<?> cls) {
		return new CommonV2Task(callBack, cls);
	}

	public void setParams(String url, String body, String tag) {
		mUrl = url;
		mBody = body;
		mTag = tag;
	}

	protected String getContentType() {
		return "text/plain; charset=UTF-8";
	}

	public void execute() {
		// Bound to the main looper, not the caller's, so execute may be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResp resp = null;
				try {
					resp = request();
				} catch (IOException e) {
					// Only IOException is caught; resp stays null, which the callback reports as a
					// network error.
					Log.e(mUrl, e);
				}
				final BaseResp result = resp;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// With no callback the request still runs, but its result is dropped.
						if (mCallBack == null) {
							return;
						}
						if (result == null) {
							mCallBack.onNetWorkError();
						} else {
							mCallBack.call(result);
						}
					}
				});
			}
		}).start();
	}

	private BaseResp request() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		try {
			// Waits up to 15 s to connect and 30 s between reads.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", getContentType());
			if (mTag != null) {
				conn.setRequestProperty("tag", mTag);
			}
			OutputStream out = conn.getOutputStream();
			out.write(mBody.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// For error codes the body comes from the error stream, which may be null; the text
			// then stays empty.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					text.write(buf, 0, n);
				}
				in.close();
			}
			// Decodes as UTF-8 only after all bytes are in, so a multi-byte character split across
			// chunks stays whole.
			return parse(code, text.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}

	private BaseResp parse(int code, String text) {
		BaseResp resp = new BaseResp();
		// Starts as the HTTP code, so a reply that isn't JSON keeps e.g. "500" as its status.
		resp.setStatus(String.valueOf(code));
		try {
			JSONObject json = new JSONObject(text);
			resp.setStatus(json.optString("status", resp.getStatus()));
			resp.setDesc(json.optString("desc", null));
			// data may be an object or an array; its JSON text is converted to mClass. A null
			// class leaves obj unset.
			Object data = json.opt("data");
			if (data != null && mClass != null) {
				resp.setObj(JsonUtil.toObject(data.toString(), mClass));
			}
		} catch (JSONException e) {
			Log.e(text, e);
		}
		// Both must hold: HTTP 200 with status "404" fails, and so does a JSON "200" with HTTP
		// 500.
		resp.setSuccess(code == HttpURLConnection.HTTP_OK && "200".equals(resp.getStatus()));
		return resp;
	}
}
