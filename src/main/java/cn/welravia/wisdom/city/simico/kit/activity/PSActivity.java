/*
 * Base activity that fixes the order of steps at creation and reports visibility to the statistics
 * agent on resume and pause.
 */
package cn.welravia.wisdom.city.simico.kit.activity;

import android.os.Bundle;
import android.view.View;

import cn.welravia.android.usragent.UsrActionAgent;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * 界面基类：onBeforeSetContent() -> setContentView(getLayoutId()) -> init()
 */
public abstract class PSActivity extends SherlockFragmentActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, while window features can still be
		// requested.
		onBeforeSetContent(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Views exist only after setContentView, so subclasses look them up in init.
		init(savedInstanceState);
	}

	/** 内容视图的布局id */
	public abstract int getLayoutId();

	/** 在设置内容视图之前调用（如 requestWindowFeature） */
	protected void onBeforeSetContent(Bundle savedInstanceState) {
	}

	/** 设置内容视图之后调用，初始化控件 */
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
	}

	/** 统计插件记录本界面的显示和隐藏 */
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the onPause call below; subclasses that override either method must call
		// super to keep the reporting.
		UsrActionAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UsrActionAgent.onPause(this);
	}
}
