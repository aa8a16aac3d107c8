/*
 * Ties the agent's background parts to its start and end. start resets the traffic meter,
 * registers a connectivity receiver kept in a static field and installs the crash handler; stop
 * unregisters that receiver and has the meter report and reset, each only when it exists.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Runs from the agent's start to its end: meters the traffic of the current network, follows
 * network changes, and records uncaught crashes.
 */
final class AppLifecycle {
	private static ConnectionChangeReceiver receiver;

	static void start(final Context context) {
		TrafficMonitor.reset(context);
		receiver = new ConnectionChangeReceiver();
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		CrashRecord.install(context);
	}

	// onAppEnd may come without a start, so both steps tolerate it
	static void stop(final Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Clearing the field makes a second stop skip unregistering, which the platform
			// rejects for a receiver no longer registered.
			receiver = null;
		}
		if (UsrActionAgent.mTrafficAmount != null) {
			UsrActionAgent.mTrafficAmount.reportAndReset(context);
		}
	}
}
