/*
 * Supplies the terminal id that reports carry and the text form they use for times.
 */
package cn.welravia.android.usragent.data;

import android.content.Context;

import cn.welravia.android.usragent.DeviceUuid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What a report says about the terminal, and how it writes times.
 */
public class ActionEncoder {
	public static class TermInfo {
		public String termId;
	}

	public static TermInfo getTermInfo(final Context context) {
		TermInfo termInfo = new TermInfo();
		// DeviceUuid is constructed with the context before its static getUuid is read.
		new DeviceUuid(context);
		termInfo.termId = DeviceUuid.getUuid();
		return termInfo;
	}

	public static String formatTime(final long time) {
		// Uses the local time zone; Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}
}
