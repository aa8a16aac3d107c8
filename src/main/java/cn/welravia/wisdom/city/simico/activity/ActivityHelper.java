/*
 * Builds explicit intents for the service and search screens; callers start them and may add
 * extras first.
 */
package cn.welravia.wisdom.city.simico.activity;

import android.content.Context;
import android.content.Intent;

import cn.welravia.wisdom.city.simico.activity.search.SearchActivity;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;

/**
 * 打开各界面的Intent
 */
public class ActivityHelper {

	public static Intent getServiceIntent(Context context) {
		return new Intent(context, ServiceActivity.class);
	}

	public static Intent getSearchIntent(Context context) {
		return new Intent(context, SearchActivity.class);
	}
}
