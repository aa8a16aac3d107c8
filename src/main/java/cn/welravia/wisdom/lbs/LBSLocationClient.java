package cn.welravia.wisdom.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位客户端；stopLocationService 停止它的定位更新，没有在定位时也可以调用
 */
public class LBSLocationClient implements LocationListener {
	private static LBSLocationClient sInstance;
	private final LocationManager mManager;

	private LBSLocationClient(Context context) {
		mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LBSLocationClient getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new LBSLocationClient(context);
		}
		return sInstance;
	}

	public void stopLocationService() {
		mManager.removeUpdates(this);
	}

	public void onLocationChanged(Location location) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
