/*
 * Stand-in for the payment plug-in's card-number watcher: groups the digits in fours as they
 * are typed ("6222 0200 1234") and keeps the caret at the end.
 */
package com.lthj.unipay.plugin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PinTextWatcher implements TextWatcher {

	private final EditText editText;
	private boolean formatting;

	public PinTextWatcher(EditText editText) {
		this.editText = editText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String digits = s.toString().replace(" ", "");
		String grouped = digits.replaceAll("(.{4})(?=.)", "$1 ");
		if (!grouped.equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), grouped);
			formatting = false;
			editText.setSelection(grouped.length());
		}
	}
}
