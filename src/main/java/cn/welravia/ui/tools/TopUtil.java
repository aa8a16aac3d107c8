/*
 * Finds a title bar view in the Activity by id and sets its text, background image or click
 * listener.
 */
package cn.welravia.ui.tools;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 标题栏工具：设置标题、右侧按钮的图片和点击事件
 */
public class TopUtil {

	/** 显示右侧按钮并设置其图片 */
	public static void updateRight(Activity activity, int viewId, int drawableId) {
		View view = activity.findViewById(viewId);
		// The image is set as the background, and the view is then made visible, so a hidden
		// button appears.
		view.setBackgroundResource(drawableId);
		view.setVisibility(View.VISIBLE);
	}

	public static void setOnclickListener(Activity activity, int viewId, View.OnClickListener listener) {
		activity.findViewById(viewId).setOnClickListener(listener);
	}

	public static void updateTitle(Activity activity, int viewId, String title) {
		((TextView) activity.findViewById(viewId)).setText(title);
	}
}
