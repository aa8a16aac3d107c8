/*
 * Holds permission name strings as constants in a nested class, so code can refer to each
 * permission through a field instead of repeating its literal.
 */
package cn.welravia.wisdom.city;

/**
 * 清单常量类。
 * 
 */
public final class Manifest {
	public static final class permission {
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final String CAMERA = "android.permission.CAMERA";

		public static final String RECIVER = "cn.welravia.wisdom.city.mc.permission.RECIVER";
		public static final String UPDATE = "com.ffcs.android.mc.permission.UPDATE";
	}
	
}
