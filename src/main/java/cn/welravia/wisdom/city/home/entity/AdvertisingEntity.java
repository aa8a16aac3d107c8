/*
 * Shape of the ad reply: a list of ads, each with a title, an image URL and a link URL, which
 * BannerAdapter turns into pages.
 */
package cn.welravia.wisdom.city.home.entity;

import java.util.List;

/**
 * 首页广告列表
 */
public class AdvertisingEntity {
	/**
	 * Null when the reply has no list; BannerAdapter then reports zero pages.
	 */
	private List<Advertising> advs;

	public List<Advertising> getAdvs() {
		return advs;
	}

	public static class Advertising {
		private String title;
		private String imgUrl;
		private String linkUrl;

		public String getTitle() {
			return title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}
	}
}
