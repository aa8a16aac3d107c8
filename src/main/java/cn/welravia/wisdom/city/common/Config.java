package cn.welravia.wisdom.city.common;

import cn.welravia.config.BaseConfig;

/**
 * 门户的接口地址；图片的根路径同服务器根路径（BaseConfig 的设置）
 */
public class Config extends BaseConfig {
	/** 城市的菜单树 */
	public static final String URL_ALL_MENU = GET_SERVER_ROOT_URL() + "portal/menu/all";
	/** 城市的全部服务（按分类） */
	public static final String URL_ALL_SERVICE = GET_SERVER_ROOT_URL() + "portal/service/all";
	/** 按名称搜索服务 */
	public static final String URL_SEARCH_SERVICE = GET_SERVER_ROOT_URL() + "portal/service/search";

	/** 图片相对路径的根，以"/"结尾 */
	public static String GET_IMAGE_ROOT_URL() {
		return GET_SERVER_ROOT_URL();
	}
}
