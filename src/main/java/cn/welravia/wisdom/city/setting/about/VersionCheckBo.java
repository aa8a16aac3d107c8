/*
 * Looks up this app's own versionCode from the package manager and posts it as {"versionCode": n}
 * to portal/version/check. The reply is parsed as VersionResp for the callback given at
 * construction.
 */
package cn.welravia.wisdom.city.setting.about;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.Collections;

/**
 * 把本应用的版本号发给服务端，结果为 VersionResp
 */
public class VersionCheckBo {
	private final Context mContext;
	private final HttpCallBack<BaseResp> mCallBack;

	public VersionCheckBo(Context context, HttpCallBack<BaseResp> callBack) {
		mContext = context;
		mCallBack = callBack;
	}

	public void check() {
		// Stays 0 if the lookup throws NameNotFoundException, and 0 is then what the server
		// receives.
		int versionCode = 0;
		try {
			// Flags 0 is enough, since only versionCode is read.
			versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		CommonTaskJson task = CommonTaskJson.newInstance(mCallBack, mContext, VersionResp.class);
		task.setParams(Config.GET_SERVER_ROOT_URL() + "portal/version/check",
				JsonUtil.toJson(Collections.singletonMap("versionCode", versionCode)), "version");
		task.execute();
	}
}
