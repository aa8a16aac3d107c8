/*
 * Stand-in for the payment plug-in SDK (billing; the SDK cannot be had here). A plug-in type can be
 * used when its app is installed. startPay takes no money: it answers RESULT_UNPAID.
 */
package com.ffcs.paypassage;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ffcs.paypassage.data.OrderData;

public class PayPassage {
	public static final int RESULT_UNPAID = 2;
	/** The plug-in app of each pay type: 0 UnionPay, 1 Alipay, 2 BestPay. */
	public static final String[] PLUG_PACKAGES = { "com.unionpay.uppay", "com.alipay.android.app", "com.bestpay.app" };

	private final Activity activity;

	public PayPassage(Activity activity) {
		this.activity = activity;
	}

	public boolean checkPayPlug(int type) {
		if (type < 0 || type >= PLUG_PACKAGES.length) {
			return false;
		}
		try {
			activity.getPackageManager().getPackageInfo(PLUG_PACKAGES[type], 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Reports the outcome on the main thread, as the plug-in does when its screen closes. */
	public void startPay(int type, OrderData order, final PayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(RESULT_UNPAID);
			}
		});
	}
}
