/*
 * Moves traffic metering from the network in OLDCONNTYPE to the network now active on every
 * connectivity broadcast. Broadcasts that arrive before the agent's TrafficMonitor exists are
 * ignored.
 */
package cn.welravia.android.usragent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * On a connectivity change, closes the meter of the network metered so far (OLDCONNTYPE) and
 * starts the meter of the new active network.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	// No network is being metered
	static final int DEFAULTTYPE = -1;

	static int OLDCONNTYPE = DEFAULTTYPE;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		TrafficMonitor monitor = UsrActionAgent.mTrafficAmount;
		if (monitor == null) {
			return;
		}
		// Any other value, DEFAULTTYPE included, means no meter is running, so nothing is stopped.
		if (OLDCONNTYPE == ConnectivityManager.TYPE_WIFI) {
			monitor.stopWifi();
		} else if (OLDCONNTYPE == ConnectivityManager.TYPE_MOBILE) {
			monitor.stopMobile();
		}
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network (null info), or a type other than Wi-Fi or mobile, no meter
		// starts until a later broadcast.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			monitor.startWifi();
		} else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			monitor.startMobile();
		}
	}
}
