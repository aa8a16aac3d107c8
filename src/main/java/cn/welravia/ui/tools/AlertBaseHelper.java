/*
 * Shows alert dialogs through the private show method, keeping at most one dialog per Activity in
 * a static map. show dismisses the previous dialog, builds and shows the new one and stores it.
 * After show it sets the button listeners on the Button views themselves, so a click no longer
 * closes the dialog on its own. The dismiss listener then clears the map entry.
 */
package cn.welravia.ui.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.welravia.wisdom.tools.StringUtil;

/**
 * 应用内提示框：每个Activity只显示一个，新的替换旧的。按钮的监听由调用方负责关闭提示框；
 * 未给监听的按钮直接关闭提示框
 */
public class AlertBaseHelper {
	private static final String OK_TEXT = "确定";
	private static final String CANCEL_TEXT = "取消";
	/**
	 * Maps each Activity to its visible dialog; entries leave on dismiss or through dismissAlert.
	 */
	private static final Map<Activity, AlertDialog> alerts = new HashMap<Activity, AlertDialog>();

	/** 确认框：确定调用ok，取消关闭提示框 */
	public static void showConfirm(Activity activity, String title, String msg, View.OnClickListener ok) {
		show(activity, title, msg, OK_TEXT, CANCEL_TEXT, ok, null, true);
	}

	/** 确认框：按钮文字为空时用默认文字，不能用返回键关闭 */
	public static void showConfirm(Activity activity, String title, String msg, String okText,
			String cancelText, View.OnClickListener ok, View.OnClickListener cancel) {
		show(activity, title, msg, StringUtil.isEmpty(okText) ? OK_TEXT : okText,
				StringUtil.isEmpty(cancelText) ? CANCEL_TEXT : cancelText, ok, cancel, false);
	}

	/** 消息框：只有一个确定按钮 */
	public static void showMessage(Activity activity, String msg, View.OnClickListener ok) {
		show(activity, null, msg, OK_TEXT, null, ok, null, true);
	}

	/** 关闭该Activity的提示框 */
	public static void dismissAlert(Activity activity) {
		// Removing before dismissing means the later dismiss listener finds no entry of its own to
		// clear.
		AlertDialog alert = alerts.remove(activity);
		if (alert != null) {
			alert.dismiss();
		}
	}

	private static void show(final Activity activity, String title, String msg, String okText,
			String cancelText, View.OnClickListener ok, View.OnClickListener cancel, boolean cancelable) {
		dismissAlert(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg)
				.setCancelable(cancelable).setPositiveButton(okText, null);
		if (!StringUtil.isEmpty(title)) {
			builder.setTitle(title);
		}
		// A null cancelText, as showMessage passes, means no negative button at all.
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, null);
		}
		final AlertDialog alert = builder.show();
		alerts.put(activity, alert);
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// The identity check keeps a newer dialog's entry if one was stored for the same
				// Activity before this listener ran.
				if (alerts.get(activity) == alert) {
					alerts.remove(activity);
				}
			}
		});
		View.OnClickListener close = new View.OnClickListener() {
			public void onClick(View v) {
				dismissAlert(activity);
			}
		};
		// Without an ok listener the button just closes; with one, closing is up to the caller,
		// e.g. by calling dismissAlert.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ok != null ? ok : close);
		if (cancelText != null) {
			alert.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancel != null ? cancel : close);
		}
	}
}
