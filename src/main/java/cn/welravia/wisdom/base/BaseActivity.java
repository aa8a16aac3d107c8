/*
 * Base screen lifecycle: subclasses supply the layout id and two hooks, which run in order, so
 * views are found before data loads. Resume and pause are reported to UsrActionAgent.
 */
package cn.welravia.wisdom.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.welravia.android.usragent.UsrActionAgent;

/**
 * Activity基类：设置内容视图后依次调用 initComponents() 和 initData()
 */
public abstract class BaseActivity extends Activity {
	protected Activity mActivity;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields are set before the subclass hooks run, so the hooks can use them.
		mActivity = this;
		mContext = this;
		setContentView(getMainContentViewId());
		initComponents();
		initData();
	}

	/** 内容视图的布局id */
	protected abstract int getMainContentViewId();

	/** 查找并初始化控件 */
	protected abstract void initComponents();

	/** 加载数据 */
	protected abstract void initData();

	/** 本模块资源所在的R类 */
	protected abstract Class<?> getResouceClass();

	/** 统计插件记录本界面的显示和隐藏 */
	@Override
	protected void onResume() {
		super.onResume();
		UsrActionAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UsrActionAgent.onPause(this);
	}
}
