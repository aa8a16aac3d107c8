/*
 * Builds the portal URLs once, when the class loads, from the BaseConfig server root. It also
 * names a temp folder on external storage, and clear deletes the files directly inside that
 * folder.
 */
package cn.welravia.wisdom.city.common;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.tools.SdCardTool;

import java.io.File;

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

	/** 临时文件夹（按手机号保存的头像 <mobile>.jpg） */
	public static final String SDCARD_CITY_TMP = SdCardTool.getSdcardDir() + "/wisdomcity/tmp";

	/** 退出时清除临时文件夹中保存的文件 */
	public static void clear() {
		File[] files = new File(SDCARD_CITY_TMP).listFiles();
		// listFiles gives null when the folder is missing, so the loop does nothing; a non-empty
		// subfolder is not deleted.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/** 图片相对路径的根，以"/"结尾 */
	public static String GET_IMAGE_ROOT_URL() {
		return GET_SERVER_ROOT_URL();
	}
}
