/*
 * Opens a service from its MenuItem: type "1" starts an activity by class name with the login
 * mobile as an extra, type "2" views the URL, and any other type only shows an unavailable toast.
 */
package cn.welravia.wisdom.city.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 打开服务
 */
public class AppMgrUtils {
	/** 应用内界面：menuUrl 为界面的类名 */
	public static final String TYPE_ACTIVITY = "1";
	/** 网页：menuUrl 为网址 */
	public static final String TYPE_WEB = "2";
	/** 传给应用内界面的登录手机号 */
	public static final String K_PHONE_NUMBER = "k_icity_phonenumber";

	/**
	 * 按服务的类型打开：应用内界面（带上登录的手机号）或网页
	 */
	public static void launchAPP(Activity activity, MenuItem menu, String param) {
		Intent intent;
		if (TYPE_ACTIVITY.equals(menu.getMenuType())) {
			intent = new Intent();
			// The class name is resolved within this app's own package through the activity
			// context.
			intent.setClassName(activity, menu.getMenuUrl());
			intent.putExtra(K_PHONE_NUMBER, AccountMgr.getInstance().getMobile(activity));
		} else if (TYPE_WEB.equals(menu.getMenuType())) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(menu.getMenuUrl()));
		} else {
			CommonUtils.showToast(activity, "该服务暂不可用", Toast.LENGTH_SHORT);
			return;
		}
		// A class name or URL with no matching activity ends in the same toast instead of a crash.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			CommonUtils.showToast(activity, "该服务暂不可用", Toast.LENGTH_SHORT);
		}
	}
}
