/*
 * Stand-in for the road-camera SDK's request callback (the SDK cannot be had here).
 */
package com.ffcs.surfingscene.http;

public interface HttpCallBack<T> {
	/** Called on the UI thread with the reply and its message. */
	void callBack(T resp, String msg);
}
