/*
 * Turns a server publish time into short relative text for news rows.
 */
package cn.welravia.wisdom.city.simico.kit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资讯时间的显示
 */
public class DateUtil {

	/**
	 * "yyyy-MM-dd HH:mm:ss" -> 一分钟内"刚刚"，一小时内"N分钟前"，当天"HH:mm"，其余"MM-dd"；
	 * 无法解析时原样返回
	 */
	public static String getFormatTime(String time) {
		Date date;
		if (time == null) {
			return "";
		}
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
		} catch (ParseException e) {
			return time;
		}
		// Integer division truncates: 90 seconds ago gives 1, so "1分钟前". A future time gives
		// negative minutes and skips both relative branches.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes >= 0 && minutes < 1) {
			return "刚刚";
		} else if (minutes >= 0 && minutes < 60) {
			return minutes + "分钟前";
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Compares calendar days in the default time zone: an earlier hour today shows "HH:mm";
		// anything older, or future on another day, shows "MM-dd".
		String pattern = day.format(date).equals(day.format(new Date())) ? "HH:mm" : "MM-dd";
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
