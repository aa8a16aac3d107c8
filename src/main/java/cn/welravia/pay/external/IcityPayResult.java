/*
 * Carries the outcome of one payment: the plugin's result code and the order id. Both are plain
 * values read and written through getters and setters.
 */
package cn.welravia.pay.external;

/**
 * 支付结果：resultCode为支付插件的结果码，下单失败或没有支付插件时为1（或服务端的状态码）
 */
public class IcityPayResult {
	private int resultCode;
	private String orderId;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
