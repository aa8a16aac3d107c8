package cn.welravia.widget;

import android.view.View;

/**
 * @ClassName: EmptyViewMethodAccessor
 * @Description: 给一个view设置一个空view
 * 
 *
 */
public interface EmptyViewMethodAccessor {
	
	/**
	 * 设置空白view
	 * 
	 * @param emptyView
	 */
	public void setEmptyView(View emptyView);
	
	/**
	 * 设置空白view
	 * 
	 * @param emptyView
	 */
	public void setEmptyViewInternal(View emptyView);
	
}
