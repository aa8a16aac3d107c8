/*
 * Password login and token relogin both go through one private send. send posts a JSON body and
 * has CommonTaskJson parse the reply as LoginResp. On success it first stores the returned mobile
 * and token, then forwards the response to the caller's callback, so the caller already sees the
 * saved state; network errors are passed on unchanged. forget clears only the token, which is the
 * value autoLogin checks before sending.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录和自动登录，结果为 Account。登录成功后保存手机号和服务端给的令牌，以后自动登录用它们
 */
public class LoginBo extends BaseBo {
	private static final String KEY_MOBILE = "k_login_mobile";
	private static final String KEY_TOKEN = "k_login_token";

	/** 登录应答：账户，加上自动登录用的令牌 */
	static class LoginResp extends Account {
		/**
		 * Filled from the reply alongside the account data and written to preferences after every
		 * successful login or relogin.
		 */
		String token;
	}

	public LoginBo(HttpCallBack<BaseResp> callBack, Activity activity) {
		super(activity, callBack);
	}

	/** 用手机号和密码登录 */
	public void login(String mobile, String password) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("mobile", mobile);
		body.put("password", password);
		send(mActivity, "portal/user/login", body);
	}

	/** 用保存的手机号和令牌重新登录；没有保存时回调失败 */
	public void autoLogin(Context context) {
		Map<String, String> body = new HashMap<String, String>();
		// Either value may be missing; only the token decides whether a request is sent.
		body.put("mobile", SharedPreferencesUtil.getValue(context, KEY_MOBILE));
		body.put("token", SharedPreferencesUtil.getValue(context, KEY_TOKEN));
		// Without a token no request is made. The callback is invoked at once, on the caller's
		// thread, with a fresh response that carries only the description.
		if (StringUtil.isEmpty(body.get("token"))) {
			BaseResp resp = new BaseResp();
			resp.setDesc("未登录");
			mHttpCallBack.call(resp);
			return;
		}
		send(context, "portal/user/relogin", body);
	}

	/** 注销后不再自动登录 */
	public static void forget(Context context) {
		// The mobile key is left in place, so autoLogin still reads it but stops at the empty
		// token.
		SharedPreferencesUtil.setValue(context, KEY_TOKEN, "");
	}

	private void send(final Context context, String path, Map<String, String> body) {
		CommonTaskJson task = CommonTaskJson.newInstance(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					// The cast holds because the task was created with LoginResp.class.
					LoginResp login = (LoginResp) resp.getObj();
					SharedPreferencesUtil.setValue(context, KEY_MOBILE, login.getData().getMobile());
					SharedPreferencesUtil.setValue(context, KEY_TOKEN, login.token);
				}
				// Called on success and failure alike, and after the preferences are written.
				mHttpCallBack.call(resp);
			}

			@Override
			public void onNetWorkError() {
				mHttpCallBack.onNetWorkError();
			}

			@Override
			public void progress(Object... values) {
			}
		}, context, LoginResp.class);
		task.setParams(Config.GET_SERVER_ROOT_URL() + path, JsonUtil.toJson(body), "login");
		task.execute();
	}
}
