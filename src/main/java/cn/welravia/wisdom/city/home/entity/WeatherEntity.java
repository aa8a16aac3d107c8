/*
 * Shape of the weather reply: one data object holding the icon address and the low and high
 * temperatures, all kept as strings.
 */
package cn.welravia.wisdom.city.home.entity;

/**
 * 当前城市今天的天气
 */
public class WeatherEntity {
	/**
	 * Null when the reply carries no data object.
	 */
	private WeatherData data;

	public WeatherData getData() {
		return data;
	}

	public static class WeatherData {
		/** 天气图标的地址 */
		private String wd_icon;
		/** 最低、最高气温 */
		private String lowt;
		private String higt;

		public String getWd_icon() {
			return wd_icon;
		}

		public String getLowt() {
			return lowt;
		}

		public String getHigt() {
			return higt;
		}
	}
}
