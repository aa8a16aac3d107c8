/*
 * Reports the package names of all installed apps at most once per successful day. reportApks
 * compares today's date with the day stored in shared preferences, builds a JSON body of device id
 * and package list, and posts it to portal/report/apps. The day is written back only from the
 * success callback. A failed or unreachable request therefore leaves the check open, and the next
 * call on the same day tries again.
 */
package cn.welravia.wisdom.city.download.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.welravia.android.usragent.DeviceUuid;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报本机安装的应用，每天一次（当天上报成功后不再上报）
 */
public class ApkReportBo {
	private static final String KEY_DAY = "k_apk_report_day";
	private final Context mContext;

	private ApkReportBo(Context context) {
		mContext = context.getApplicationContext();
	}

	/** 不保存状态，每次新建 */
	public static ApkReportBo getInstance(Context context) {
		return new ApkReportBo(context);
	}

	public void reportApks() {
		// yyyyMMdd with Locale.US gives eight ASCII digits whatever the device language, so plain
		// string equality with the stored day is the same-day test.
		final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		if (today.equals(SharedPreferencesUtil.getValue(mContext, KEY_DAY))) {
			return;
		}
		JSONArray apps = new JSONArray();
		// Flags 0 asks only for basic package info, and only the package name is kept.
		for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
			apps.put(info.packageName);
		}
		new DeviceUuid(mContext);
		String body;
		try {
			body = new JSONObject().put("deviceId", DeviceUuid.getUuid()).put("apps", apps).toString();
		} catch (org.json.JSONException e) {
			// A JSON error ends the report silently: no request is sent and no day is stored.
			return;
		}
		CommonTaskJson task = CommonTaskJson.newInstance(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					// today was captured when the report started, so a reply that arrives after
					// midnight still records the day the package list was gathered.
					SharedPreferencesUtil.setValue(mContext, KEY_DAY, today);
				}
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... values) {
			}
		}, mContext, null);
		task.setParams(Config.GET_SERVER_ROOT_URL() + "portal/report/apps", body, "apkReport");
		task.execute();
	}
}
