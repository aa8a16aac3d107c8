/*
 * Keeps the most recent order id under one SharedPreferences key. getOrderId returns whatever
 * SaveOrderId last wrote there.
 */
package cn.welravia.pay.utils;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 保存最近一次下单的订单号
 */
public class PayUtils {
	private static final String K_ORDER_ID = "k_pay_order_id";

	/** 保存订单号，传""时清除 */
	public static void SaveOrderId(Context context, String orderId) {
		SharedPreferencesUtil.setValue(context, K_ORDER_ID, orderId);
	}

	public static String getOrderId(Context context) {
		return SharedPreferencesUtil.getValue(context, K_ORDER_ID);
	}
}
