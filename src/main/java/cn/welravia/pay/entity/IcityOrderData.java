/*
 * Adds the order reply's code and order number to the payment library's OrderData.
 */
package cn.welravia.pay.entity;

import com.ffcs.paypassage.data.OrderData;

/**
 * 下单应答：rspCode为0时下单成功，orderId为订单号
 */
public class IcityOrderData extends OrderData {
	private int rspCode;
	public String orderId;

	public int getRspCode() {
		return rspCode;
	}
}
