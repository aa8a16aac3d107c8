/*
 * Keeps a clear call available to callers; calling it has no effect.
 */
package cn.welravia.config;

/**
 * 平台各应用共享的城市数据（v7）的缓存。本应用没有从共享的内容提供者读取并缓存城市数据，
 * 所以退出时没有要清除的内容
 */
public class CityContentProviderTool {

	public static void clearV7CityCache() {
	}
}
