/*
 * Stand-in for the payment plug-in SDK's result listener (the SDK cannot be had here).
 */
package com.ffcs.paypassage;

public interface PayResultListener {
	/** The plug-in's result code: PayPassage.RESULT_UNPAID from this stand-in. */
	void onResult(int result);
}
