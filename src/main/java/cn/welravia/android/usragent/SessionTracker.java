/*
 * Records which screen is in the foreground and for how long, and turns that history into compact
 * comma-separated reports. onActivityResumed notes the class name and start time, and a matching
 * onActivityPaused moves that span into activityHistory. buildActivityReports then serialises the
 * history, splits it where a screen follows itself, trims overlong text with splitLongReport, and
 * resets the session clock and history. Static helpers read device, subscriber, operator and app
 * details and return fallback strings instead of throwing.
 */
package cn.welravia.android.usragent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.welravia.android.usragent.report.AgentLog;
import cn.welravia.android.usragent.report.ReportApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SessionTracker {
	private long sessionStartTime;

	private String currentActivity;

	private long activityStartTime;

	/**
	 * One finished foreground span; the times are epoch milliseconds from
	 * System.currentTimeMillis.
	 */
	final class ActivityInfo {
		public String name;

		public long startTime;

		public long endTime;

		public ActivityInfo() {
			this.name = "";
			this.startTime = System.currentTimeMillis();
			this.endTime = this.startTime;
		}
	}

	private List<ActivityInfo> activityHistory;

	public SessionTracker() {
		this.sessionStartTime = System.currentTimeMillis();
		this.currentActivity = null;
		this.activityStartTime = 0L;
		this.activityHistory = new ArrayList<ActivityInfo>();
	}

	//Activity 前台显示
	public final void onActivityResumed(final Context context) {
		this.currentActivity = context.getClass().getSimpleName();
		this.activityStartTime = System.currentTimeMillis();
	}

	//Activity 被隐藏或被destroy
	public final void onActivityPaused(final Context context) {
		String pauseActivity = context.getClass().getSimpleName();
		// A pause only counts when it matches the last resumed class. A null currentActivity
		// passes the test but records nothing, and a mismatch is logged and ignored.
		if (currentActivity == null || currentActivity.equals(pauseActivity)) {
			if (currentActivity != null) {
				ActivityInfo currentActivityInfo = new ActivityInfo();
				currentActivityInfo.name = currentActivity;
				currentActivityInfo.startTime = activityStartTime;
				currentActivityInfo.endTime = System.currentTimeMillis();
				AgentLog.debug("ActivityHistory", "ActivityInfo:  mActiviyName=" + currentActivity + ", mStartTime="
				+ activityStartTime + ", mEndTime=" + currentActivityInfo.endTime);
				activityHistory.add(currentActivityInfo);

				// Keeps the name and restarts the clock, so a second pause for the same class
				// without a resume records the gap since the first pause as another span.
				currentActivity = pauseActivity;
				activityStartTime = System.currentTimeMillis();
			}
		} else {
			AgentLog.warn("ActivityHistory", "onResume:" + currentActivity + ", but onPause:" + pauseActivity);
		}
	}

	public static String getDeviceId(final Context context) {
		String deviceId = "";
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if (deviceId == null) {
				deviceId = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceId = "";
		}
		return deviceId;
	}

	//Imsi
	public static String getSubscriberId(final Context context) {
		String subscriberId;
		// Returns "0" when the IMSI switch is off, when the ID is null, or when the lookup throws.
		if(ReportApi.getImsiSwitch(context)){
			try {
				final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				subscriberId = tm.getSubscriberId();
				if (subscriberId == null) {
					subscriberId = "0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				subscriberId = "0";
			}
		}else{
			subscriberId = "0";
		}
		return subscriberId;
	}
	
	public static String getOperatorType(Context context) {
		
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			if (imsi != null) {
				// Maps the IMSI prefix to a code string; any other prefix, a null IMSI or an
				// exception gives "4".
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					return "2";
				} else if (imsi.startsWith("46001")) {
					return "1";
				} else if (imsi.startsWith("46003")) {
					return "3";
				} else {
					return "4";
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "4";

	}
	
	public static String getAppVersion(final Context paramContext) {
		String str = "1.0";
		try {
			str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}
		return str;
	}

	public static String getAppName(final Context context) {
		String appName = "";
		try {
			PackageManager pm = context.getPackageManager();
			CharSequence applicationLabel = pm.getApplicationLabel(context.getApplicationInfo());
			appName = applicationLabel.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	final long getSessionStartTime() {
		return this.sessionStartTime;
	}

	final boolean isSessionTimeout() {
		long currentTime = System.currentTimeMillis();
		// True once more than 30 seconds have passed since construction or since the last
		// buildActivityReports reset.
		return currentTime - this.sessionStartTime > 30000L;
	}

	final Vector<String> buildActivityReports() {
		Vector<String> reports = new Vector<String>();
		if (this.activityHistory == null || this.activityHistory.size() == 0) {
			return null;
		}
		StringBuffer activityPage = new StringBuffer();
		String preActiviyName = "";
		long lastEndTime = 0L;
		// Example: A from 0 to 2500 ms, then B from 4000 to 4000 ms, gives "A,3,1,B,1". Each
		// duration is rounded up to whole seconds with a minimum of 1. The gap between spans is in
		// truncated seconds, floored at 0.
		for (ActivityInfo info : this.activityHistory) {
			if (lastEndTime != 0L) {
				// The same name twice in a row closes the current page as its own report, and the
				// next span starts a fresh page with no gap field.
				if (preActiviyName.equals(info.name)) {
					if (activityPage.length() > 0) {
						AgentLog.debug("ActivityHistory", "activityPage：" + activityPage);
						reports.add(splitLongReport(activityPage.toString(), 3900));
						activityPage.delete(0, activityPage.length());
					}
				} else {
					activityPage.append(",");
					int interval = (int)(info.startTime - lastEndTime) / 1000;
					if (interval <= 0) {
						interval = 0;
					}
					activityPage.append(interval);
					activityPage.append(",");
				}
			}
			lastEndTime = info.endTime;
			preActiviyName = info.name;

			activityPage.append(info.name);
			activityPage.append(",");
			int duration = (int)Math.ceil((info.endTime - info.startTime) / 1000.0D);
			if (duration <= 0) {
				duration = 1;
			}
			activityPage.append(duration);
		}
		reports.add(splitLongReport(activityPage.toString(), 3900));
		AgentLog.warn("ActivityHistory", "activityPage：" + activityPage);
		// Resetting the start times and clearing the history means each span is reported once; the
		// empty case returns null before this point and leaves state untouched.
		this.sessionStartTime = System.currentTimeMillis();
		this.activityStartTime = System.currentTimeMillis();
		this.activityHistory.clear();
		return reports;
	}

	/**
	 * Longer text is cut to maxLength, then back to its last comma, and then up to three more
	 * trailing fields are peeled off. key holds the last peeled field that is not an integer, and
	 * the method returns the text that came before the field peeled just ahead of it. Example with
	 * maxLength 14: "A,3,1,B,12,0,C,5" cuts to "A,3,1,B,12,0" and peels "0", "12" and "B". That
	 * makes key 2, so parts[0] "A,3,1,B,12" is returned, ending on a name and duration.
	 */
	private static String splitLongReport(final String src, final int maxLength) {
		if (src.length() > maxLength) {
			String head = src.substring(0, maxLength);
			String tail = "";
			int[] indexes = new int[3];
			tail = head.substring(0, head.lastIndexOf(","));
			String[] parts = new String[] {"", "", ""};
			String[] last = new String[] {"", "", ""};
			int key = 0;
			for (int i = 0; i < 3; i++) {
				int index = tail.lastIndexOf(",");
				if (index == -1) {
					break;
				}
				indexes[i] = index;
				last[i] = tail.substring(index + 1);
				tail = tail.substring(0, index);
				parts[i] = tail;
				try {
					Integer.parseInt(last[i]);
				} catch (Exception e) {
					key = i;
				}
			}
			tail = parts[((key + 1) % 3)];
			AgentLog.info(tail);
			return tail;
		}
		return src;
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
