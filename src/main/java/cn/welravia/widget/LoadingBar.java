/*
 * A ProgressBar with only the inflation constructor, so it can be placed in XML layouts.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的进度圈，只切换其可见性
 */
public class LoadingBar extends ProgressBar {

	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
