/*
 * Shows a paged guide inside a ScrollLayout, with a row of indicator points kept in step with it:
 * the point for the current page is disabled and the others stay enabled. ScrollLayout reports
 * page changes through OnViewChange, which moves the disabled mark from the old point to the new
 * one. The start button ends the guide. When the launching intent flags a new user, it first
 * recreates the launcher shortcut and opens city selection.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welravia.widget.OnViewChangeListener;
import cn.welravia.widget.ScrollLayout;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 新手指导页面
 */
public class NewbieGuidActivity extends WisdomCityActivity implements OnViewChangeListener {

	private ScrollLayout mScrollLayout;
	private LinearLayout mPointLayout;
	private Button mStartView;

	private int mCurrentId = 0;
	/**
	 * Number of guide pages, read once in initComponents. OnViewChange ignores any position
	 * outside 0..count-1.
	 */
	private int count = 0;

	@Override
	protected void initComponents() {
		mPointLayout = (LinearLayout) findViewById(R.id.llayout);
		mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		mStartView = (Button) findViewById(R.id.newbie_start_btn);
		mScrollLayout.setOnViewChangeListener(this);
		mStartView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Defaults to false, so an intent without this extra just closes the guide.
				boolean isNewUser = getIntent().getBooleanExtra("k_newguid_for_newuser", false);
				if (isNewUser) { // 针对新用户需要创建快捷方式、切换地市
					createShotcut();
					Intent intent = new Intent();
					intent.setClass(mContext, ChangeCityActivity.class);
					// The flag is passed as the string "true", not as a boolean extra.
					intent.putExtra("k_city_change_for_newguid", "true");
					startActivity(intent);
				}
				finish();
			}
		});

		// This expects the point layout to have at least as many children as there are pages,
		// because points are looked up by page index.
		count = mScrollLayout.getChildCount();
		mCurrentId = 0;
		View point = mPointLayout.getChildAt(mCurrentId);
		// Disabling point 0 marks page 0 as current before any page change has been reported.
		point.setEnabled(false);
	}

	/**
	 * 创建快捷方式
	 */
	private void createShotcut() {
		CommonUtils.removeShortcut(mContext, R.string.app_name, WelcomeActivity.class);
		CommonUtils.createShortcut(mContext, R.string.app_name, R.drawable.ic_launcher, WelcomeActivity.class);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_newbie_guid;
	}

	@Override
	public void OnViewChange(int position) {
		// For example, with 3 pages, position 3, position -1 or a repeat of the current position
		// returns without touching any point.
		if (position < 0 || position > count - 1 || mCurrentId == position) {
			return;
		}

		mPointLayout.getChildAt(mCurrentId).setEnabled(true);
		mCurrentId = position;
		mPointLayout.getChildAt(mCurrentId).setEnabled(false);
	}

	/** 捕获返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the first back press, super is not called, so the default back handling never runs
		// and the guide can only be left through the start button. Repeated key events still reach
		// super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
