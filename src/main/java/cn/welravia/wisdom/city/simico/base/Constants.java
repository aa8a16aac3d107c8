package cn.welravia.wisdom.city.simico.base;

/**
 * 常量
 */
public class Constants {
	/** 数据缓存目录（应用私有缓存目录下），由 Application 启动时设置 */
	public static String CACHE_DIR;
}
