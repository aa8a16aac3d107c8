/*
 * Gives the portal root path that request paths, such as TourismBo's, are appended to.
 */
package cn.welravia.config;

/**
 * 服务器配置：门户接口的根路径
 */
public class BaseConfig {
	/** 门户服务器根路径（本机的后台替代服务），以"/"结尾 */
	private static final String SERVER_ROOT_URL = "http://localhost:8090/";

	public static String GET_SERVER_ROOT_URL() {
		return SERVER_ROOT_URL;
	}
}
