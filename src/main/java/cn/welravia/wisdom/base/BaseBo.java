/*
 * Holds the calling Activity and an optional default callback for request subclasses. The
 * one-argument constructor leaves the callback null.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 业务请求基类：保存发起请求的Activity和默认回调
 */
public class BaseBo {
	protected Activity mActivity;
	protected HttpCallBack<BaseResp> mHttpCallBack;

	public BaseBo(Activity activity) {
		mActivity = activity;
	}

	public BaseBo(Activity activity, HttpCallBack<BaseResp> callBack) {
		this(activity);
		mHttpCallBack = callBack;
	}
}
