/*
 * Sends a once-a-day online report. report gathers device, app and address fields into one JSON
 * object and posts it through ReportApi. An accepted reply stores today's date, which isReported
 * compares against.
 */
package cn.welravia.android.usragent;

import android.content.Context;

import cn.welravia.android.usragent.data.ActionEncoder;
import cn.welravia.android.usragent.report.AgentLog;
import cn.welravia.android.usragent.report.DeviceToken;
import cn.welravia.android.usragent.report.ReportApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily online report: the device, the app and its address, sent once the server accepted
 * it on a given day.
 */
final class OnlineReporter {
	private final Context context;

	OnlineReporter(final Context context) {
		this.context = context;
	}

	private static String today() {
		// Locale.US keeps the digits ASCII, so the eight-digit key compares as a plain string.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	static boolean isReported(final Context context) {
		return today().equals(ReportApi.getLastOnlineReportDate(context));
	}

	final void report() {
		JSONObject json = new JSONObject();
		try {
			json.put("projectid", ReportApi.getProjectKey(context));
			json.put("termid", ActionEncoder.getTermInfo(context).termId);
			json.put("channel", ReportApi.resolveChannel(context));
			json.put("imei", SessionTracker.getDeviceId(context));
			json.put("imsi", SessionTracker.getSubscriberId(context));
			json.put("operator", SessionTracker.getOperatorType(context));
			json.put("devicetoken", DeviceToken.getDeviceToken(context));
			json.put("appname", SessionTracker.getAppName(context));
			json.put("appver", SessionTracker.getAppVersion(context));
			json.put("country", ReportApi.getCountry(context));
			json.put("province", ReportApi.getProvince(context));
			json.put("city", ReportApi.getCity(context));
			json.put("region", ReportApi.getRegion(context));
		} catch (JSONException e) {
			// A failed put ends the report before anything is sent or any date is stored.
			AgentLog.error("OnlineReporter", e.toString());
			return;
		}
		new ReportApi(context).reportOnlinePulse(json.toString(), new ReportApi.ResultCallback() {
			@Override
			public void excute(final String result) {
				try {
					// Only the presence of "replycode" is checked, not its value; a body that is
					// not JSON or lacks the key leaves isReported false.
					new JSONObject(result).getString("replycode");
					// The date is taken when the reply arrives, so a report sent just before
					// midnight and answered after it counts for the new day.
					ReportApi.setLastOnlineReportDate(context, today());
				} catch (Exception e) {
					AgentLog.warn("OnlineReporter", "not accepted: " + result);
				}
			}
		});
	}
}
