/*
 * Formats the current time as a 14-digit string. Locale.US keeps the digits ASCII, and a new
 * formatter is made on each call, so calls share no formatter.
 */
package cn.welravia.wisdom.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUitls {

	/** 当前时间，格式 yyyyMMddHHmmss，用作请求的时间戳 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
