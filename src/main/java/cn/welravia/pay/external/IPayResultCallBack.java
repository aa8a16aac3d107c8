/*
 * Callback through which callers of IcityPayUtil receive an IcityPayResult.
 */
package cn.welravia.pay.external;

/**
 *	获取支付结果的抽象类 
 *	icity支付模块的用户 需要实现该接口的方法onResult
 */
public interface IPayResultCallBack {
	void onResult(IcityPayResult result);
}
