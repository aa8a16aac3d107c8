/*
 * Lazily created process-wide singleton; the context argument is not kept, and stopLocationService
 * does nothing.
 */
package cn.welravia.wisdom.lbs;

import android.content.Context;

/**
 * 定位客户端。本应用没有请求定位更新，所以退出时没有要停止的定位
 */
public class LBSLocationClient {
	private static LBSLocationClient sInstance;

	public static synchronized LBSLocationClient getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LBSLocationClient();
		}
		return sInstance;
	}

	public void stopLocationService() {
	}
}
