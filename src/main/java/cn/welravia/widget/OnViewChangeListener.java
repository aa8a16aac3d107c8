/*
 * Callback interface that receives an int position when a view change occurs.
 */
package cn.welravia.widget;

public interface OnViewChangeListener {
	/**
	 * 当view切换事件触发后调用
	 */
	void OnViewChange(int position);
}
