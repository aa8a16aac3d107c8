package cn.welravia.wisdom.http;

/**
 * 网络请求回调，均在UI线程中调用
 */
public interface HttpCallBack<T> {
	/** 请求完成（含服务端返回的失败） */
	void call(T resp);

	/** 网络或IO异常 */
	void onNetWorkError();

	/** 请求进度 */
	void progress(Object... value);
}
