/*
 * Holds one recorded action as public fields that ActionDatabase writes to its table and rebuilds
 * from it.
 */
package cn.welravia.android.usragent.data;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded action: its type code ("0" start, "1" end, "2" activity history, "3" event,
 * "4" click, "5" input, "6" configuration change, "7" reported error, "8" crash, "10" traffic),
 * the time it was made, the app version and its parameters in the order they were added.
 */
public class UsrActionItem {
	public String type;

	/**
	 * Defaults to the moment the item is created, in milliseconds since the epoch.
	 */
	public long time = System.currentTimeMillis();

	public String appVersion;

	public List<String> params = new ArrayList<String>();

	public void setType(final int type) {
		// Kept as text, e.g. setType(10) stores "10".
		this.type = String.valueOf(type);
	}

	public void setContext(final Context context) {
		this.appVersion = SessionTracker.getAppVersion(context);
	}

	public void addParam(final String param) {
		params.add(param);
	}

	public void addParam(final long param) {
		// Stored as decimal text, e.g. 1500 becomes "1500".
		params.add(String.valueOf(param));
	}
}
