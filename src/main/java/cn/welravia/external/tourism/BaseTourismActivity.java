/*
 * Gives BaseActivity this module's own R class for every tourism screen.
 */
package cn.welravia.external.tourism;

import cn.welravia.wisdom.base.BaseActivity;

/**
 * 旅游模块Activity基类：设置内容视图后依次调用 initComponents() 和 initData()
 */
public abstract class BaseTourismActivity extends BaseActivity {

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}
}
