/*
 * Stand-in for the payment plug-in's message dialog: shows the text over the current window.
 */
package com.lthj.unipay.plugin;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

	public static void showMessage(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
