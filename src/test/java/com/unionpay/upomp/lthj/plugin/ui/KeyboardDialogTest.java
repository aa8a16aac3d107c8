/*
 * Robolectric tests of KeyboardDialog, an on-screen keyboard. It types into a target EditText and
 * checks the input for the chosen type when OK is pressed. It then puts the encrypted result into
 * PluginSession and shows either a mask or the plain text. Each test opens a dialog of one type,
 * presses keys found by their label, and reads prompts from the latest alert dialog. The main
 * looper is idled after each show and click, so posted work has run before the next check.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lthj.unipay.plugin.PluginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogTest {

	private Activity activity;
	private EditText target;
	private KeyboardDialog dialog;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		target = new EditText(activity);
	}

	/**
	 * setInputText and setType come before show; in these tests the type number selects the check
	 * and encryption (0 bank PIN, 1 login, 5 phone number, 8 new password).
	 */
	private void open(int type) {
		dialog = new KeyboardDialog(activity);
		dialog.setInputText(target);
		dialog.setType(type);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search for the first Button whose text equals the label; it gives null if there
	 * is none, and the caller's click would then throw.
	 */
	private Button key(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = key(((ViewGroup) v).getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * Each character needs a key labelled with it on the page currently shown.
	 */
	private void type(String text) {
		for (char c : text.toCharArray()) {
			click(key(dialog.getWindow().getDecorView(), String.valueOf(c)));
		}
	}

	private void ok() {
		click(dialog.findViewById(R.id.upomp_lthj_keyboard_buttonOK));
	}

	/**
	 * An invalid entry shows an alert with the given message and leaves the keyboard open.
	 */
	private void assertPrompt(int message) {
		assertEquals(activity.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void bankPinGoesIntoTheSessionAsPinBlock() {
		// The card number is set first, because the expected PIN block below holds only for this
		// card number and the six typed digits.
		PluginSession.getInstance().userInfo.cardNumber.setLength(0);
		PluginSession.getInstance().userInfo.cardNumber.append("6222020012345678");
		open(0);
		assertFalse(dialog.findViewById(R.id.upomp_lthj_keyboard_buttonLetter).isEnabled());
		// Five digits are too short and bring a prompt; one more digit is accepted.
		type("12345");
		ok();
		assertPrompt(R.string.upomp_lthj_validateBankPassWord_Length_prompt);
		type("6");
		ok();
		assertFalse(dialog.isShowing());
		assertEquals("06121476FEDCBA98", PluginSession.getInstance().encryptedPin.toString());
		// The target shows one asterisk per digit typed.
		assertEquals("******", target.getText().toString());
		assertEquals("下一页", activity.getString(R.string.upomp_lthj_nextpage));
		assertNotNull(activity.getDrawable(R.drawable.upomp_lthj_keybtn_enlarge));
	}

	@Test
	public void newPasswordMustMixKinds() {
		open(8);
		// Digits alone fail the mixed-kinds rule; switching to letters and adding a makes seven
		// characters that pass.
		type("123456");
		ok();
		assertPrompt(R.string.upomp_lthj_validatePassword_complex_prompt_kind);
		click(dialog.findViewById(R.id.upomp_lthj_keyboard_buttonLetter));
		type("a");
		ok();
		assertFalse(dialog.isShowing());
		// The encrypted new password is stored as 64 characters.
		assertEquals(64, PluginSession.getInstance().userInfo.encryptedNewPassword.length());
		assertEquals("*******", target.getText().toString());
	}

	@Test
	public void loginPasswordWithASignIsDigestedWhole() {
		open(1);
		type("12345");
		click(dialog.findViewById(R.id.upomp_lthj_keyboard_buttonSign));
		// Three page turns on the symbol keyboard reach the page holding ￥.
		for (int page = 1; page <= 3; page++) {
			click(key(dialog.getWindow().getDecorView(), "下一页"));
		}
		type("￥");
		ok();
		// The expected value comes from the same JniMethod call on the default-charset bytes, so
		// this checks that the whole typed string, sign included, was digested.
		byte[] typed = "12345￥".getBytes();
		assertEquals(new String(JniMethod.getJniMethod().encryptPasswdLogin(typed, typed.length)),
				PluginSession.getInstance().encryptedLoginPassword.toString());
	}

	private static void touch(View key, int action) {
		// A bare event at 0,0; only the action matters to the key preview.
		key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void keyPreviewGoesWithTheNextKeyOrACancelledTouch() {
		open(5);
		View keys = dialog.getWindow().getDecorView();
		// Pressing a second key hides the first key's preview, and cancelling the touch hides the
		// second.
		touch(key(keys, "1"), MotionEvent.ACTION_DOWN);
		PopupWindow first = shadowOf(activity.getApplication()).getLatestPopupWindow();
		touch(key(keys, "2"), MotionEvent.ACTION_DOWN);
		PopupWindow second = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		touch(key(keys, "2"), MotionEvent.ACTION_CANCEL);
		assertFalse(second.isShowing());
	}

	@Test
	public void phoneNumberStaysPlainAndCancelKeepsTarget() {
		open(5);
		type("13800138000");
		ok();
		assertEquals("13800138000", target.getText().toString());
		// A second dialog on the same target: cancel closes it and keeps the text left by the
		// first.
		open(5);
		type("139");
		click(dialog.findViewById(R.id.upomp_lthj_button_cancel));
		assertFalse(dialog.isShowing());
		assertEquals("13800138000", target.getText().toString());
	}
}
