/*
 * Shows a list's empty state as a centered progress bar above a line of text. setState switches
 * the visibility of the whole view and of the progress bar and picks the text. setTip stores the
 * error text for the error state and updates it at once if that state is showing.
 */
package cn.welravia.wisdom.city.simico.ui.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;

/**
 * 列表的空状态：0 出错（显示 setTip 的提示），2 无数据，3 隐藏，4 加载中
 */
public class EmptyView extends LinearLayout {
	public static final int STATE_ERROR = 0;
	public static final int STATE_NO_DATA = 2;
	public static final int STATE_HIDDEN = 3;
	public static final int STATE_LOADING = 4;

	private ProgressBar mProgress;
	private TextView mText;
	private String mTip;
	private int mState;

	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 初始为加载中的样子（进度条默认可见），可见性由布局决定
		mState = STATE_LOADING;
		mText.setText(R.string.simico_empty_loading);
	}

	public void setState(int state) {
		mState = state;
		// Only state 3 hides the view; every other state, unknown values included, keeps it
		// visible.
		setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
		mProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
		if (state == STATE_ERROR) {
			// A null tip falls back to the generic error string, while an empty tip is shown as
			// empty.
			mText.setText(mTip != null ? mTip : getContext().getString(R.string.simico_empty_error));
		} else if (state == STATE_NO_DATA) {
			mText.setText(R.string.simico_empty_no_data);
		} else {
			// Hidden, loading and any other value all reset the text to the loading string.
			mText.setText(R.string.simico_empty_loading);
		}
	}

	/** 出错状态显示的提示 */
	public void setTip(String tip) {
		mTip = tip;
		// Outside the error state the tip is only kept, and it appears on the next
		// setState(STATE_ERROR).
		if (mState == STATE_ERROR) {
			mText.setText(tip);
		}
	}
}
