/*
 * Opening a service first records it in history with Application.updateHistory, then launches it
 * with AppMgrUtils.launchAPP, passing an empty string as the third argument.
 */
package cn.welravia.wisdom.city.simico.activity.service;

import android.app.Activity;

import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;

public class ServiceHelper {

	public static void openService(Activity activity, MenuItem item) {
		Application.instance().updateHistory(item);
		AppMgrUtils.launchAPP(activity, item, "");
	}

}
