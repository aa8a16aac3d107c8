/*
 * Stand-in for the payment plug-in SDK's order data (the SDK cannot be had here): the order
 * handed to PayPassage.startPay, with the server's reply text.
 */
package com.ffcs.paypassage.data;

public class OrderData {
	private String rspDesc;

	public String getRspDesc() {
		return rspDesc;
	}
}
