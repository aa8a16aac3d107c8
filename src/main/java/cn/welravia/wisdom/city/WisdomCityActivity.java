/*
 * Supplies this app's R class to BaseActivity; subclasses still implement the layout and init
 * hooks.
 */
package cn.welravia.wisdom.city;

import cn.welravia.wisdom.base.BaseActivity;

/**
 * 本应用界面的基类：资源在本应用的R中
 */
public abstract class WisdomCityActivity extends BaseActivity {

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}
}
