/*
 * Shows an on-screen keyboard dialog that collects a secret or numeric value for a caller's
 * EditText, then writes a masked or plain result back and, for password types, stores a natively
 * encrypted copy in the PluginSession. The caller sets the target field with setInputText and the
 * mode with setType before the dialog is shown, because onCreate reads both to set the title, the
 * masking, the enabled key pages and whether digit keys are shuffled. Key presses flow from
 * onClick through inputChar into the dialog's own inputEdit. The OK button checks length by type,
 * encrypts, masks and copies the text to the target, then sends it an Enter key-up event. onTouch
 * adds an enlarged preview popup over single-character keys.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lthj.unipay.plugin.PinTextWatcher;
import com.lthj.unipay.plugin.PluginSession;
import com.lthj.unipay.plugin.DialogUtil;
import com.unionpay.upomp.lthj.link.PluginLink;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Extends Dialog and acts as its own click, touch and radio-change listener, so every key, the OK
 * and cancel buttons and the three page radios all route back to methods of this one object.
 */
public class KeyboardDialog extends Dialog implements View.OnClickListener,View.OnTouchListener,CompoundButton.OnCheckedChangeListener {
	
	private Context context;
	private View keyboardView;
	private WindowManager windowManager;
	/**
	 * Supplied by setInputText and read in onCreate, so it must be set before the dialog is
	 * created; it receives the final masked or plain text and is made clickable again on cancel,
	 * on a successful OK and on any key press.
	 */
	private EditText targetInput; // 来源
	private Object targetTag;
	/**
	 * Holds the text being typed; OK and cancel clear it and then set the field to null.
	 */
	private EditText inputEdit = null; // 输入框
	private Button cancelButton;
	private Button okButton;
    /**
     * Minimum preview size, recomputed on every touch as 1.2 times the sign radio button's size.
     */
    private int enlargedWidth,enlargedHeight;

	/**
	 * Holds only the current key page; page switches clear it and add the cached page view.
	 */
	private LinearLayout rightLayout;

	/* 数字布局部分 */
	private View numView;
    private RadioButton numRadio; // 数字按钮
    private RadioButton letterRadio; // 字母按钮
    private RadioButton signRadio; // 特殊字符按钮
    private Button shiftButton; // Shift按钮
    private Button clearButton; // 清除按钮
    private Button[] numButtons; // 数字按钮

	
	/* 字母布局 */
	private View letterView; // 字母布局
    private Button[] letterButtons; // 字母按钮
    private View signView; // 特殊符号布局
    private Button[] signButtons;
    /**
     * True shows lowercase labels; the letter page starts true on its first display, and the shift
     * key reads 'shift' when true and 'SHIFT' when false.
     */
    private boolean shifted = false; // shift按钮点中状态
	/**
	 * At most one preview is kept; a new press dismisses the previous one before creating another.
	 */
	private PopupWindow previewPopup;
	
	
	/**
	 * Mode code from setType: per the comments in onClick, 0 is the bank card password and 2 the
	 * CVN2; 1, 7, 8 and 9 need at least 6 characters and are encrypted as login passwords; 3, 4, 5
	 * and 6 are passed on unencrypted.
	 */
	private int type;
    /**
     * Label order for the ten digit keys; shuffleDigits permutes this array in place, so the order
     * lives on in the object.
     */
    private int[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Flat table of sign labels that showSignPage reads 11 at a time; its 44 entries make pages 0
     * to 3.
     */
    private String[] signTexts;
    /**
     * Current sign page, moved by the page-turn keys in onClick.
     */
    private int pageIndex;




    /**
     * Each constructor stores the context and looks up the window manager that onCreate uses to
     * read the display size.
     */
    public KeyboardDialog(Context context) {
        super(context);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE); // 窗口管理者
        this.context = context;
    }

    public KeyboardDialog(Context context, int theme) {
        super(context, theme);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE); // 窗口管理者
        this.context = context;
    }

    public KeyboardDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE); // 窗口管理者
        this.context = context;
    }

	/**
	 * Binds the clear key and ten digit keys in numView to this listener and labels them from
	 * digits by slot. Slot 0 holds the key found by the button1 id and slot 9 the button0 id, so
	 * labels follow array order: unshuffled, slot 0 shows 0 and slot 9 shows 9.
	 */
	private void initNumButtons() {

		if (numView != null) {
			clearButton = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_buttonC());
			clearButton.setOnClickListener(this);
			clearButton.setOnTouchListener(this);
			numButtons = new Button[10];
			Button button1 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button1());
			button1.setOnClickListener(this);
			button1.setOnTouchListener(this);
			numButtons[0] = button1;

			Button button2 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button2());
			button2.setOnClickListener(this);
			button2.setOnTouchListener(this);
			numButtons[1] = button2;

			Button button3 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button3());
			button3.setOnClickListener(this);
			button3.setOnTouchListener(this);
			numButtons[2] = button3;

			Button button4 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button4());
			button4.setOnClickListener(this);
			button4.setOnTouchListener(this);
			numButtons[3] = button4;

			Button button5 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button5());
			button5.setOnClickListener(this);
			button5.setOnTouchListener(this);
			numButtons[4] = button5;

			Button button6 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button6());
			button6.setOnClickListener(this);
			button6.setOnTouchListener(this);
			numButtons[5] = button6;

			Button button7 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button7());
			button7.setOnClickListener(this);
			button7.setOnTouchListener(this);
			numButtons[6] = button7;

			Button button8 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button8());
			button8.setOnClickListener(this);
			button8.setOnTouchListener(this);
			numButtons[7] = button8;

			Button button9 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button9());
			button9.setOnClickListener(this);
			button9.setOnTouchListener(this);
			numButtons[8] = button9;

			Button button0 = (Button) numView
					.findViewById(PluginLink.getIdupomp_lthj_keyboard_button0());
			button0.setOnClickListener(this);
			button0.setOnTouchListener(this);
			numButtons[9] = button0;

			// Types 4, 5 and 6 keep digits in 0 to 9 order; all other types reshuffle the shared
			// array each time this runs, which is once per numView inflation.
			if(type !=5 && type !=6 && type != 4){			 
			shuffleDigits(digits);
			}
			// Maps the ten labels onto the ten slots, each int turned into a one-character string.
			if (digits != null && digits.length == 10) {
				for (int i = 0; i < digits.length; i++) {
					numButtons[i].setText(digits[i] + "");
				}
			}
		}

	}
	
	public int getType() {
		return type;
	}

    /**
     * Only the newly checked radio acts; the callback for the one being unchecked is ignored. Each
     * page view is inflated and wired once on its first selection, then cached and re-added, so
     * typed text and shift state survive page switches.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView == letterRadio) {
                // Removing first detaches a cached view from the layout, since Android refuses to
                // add a child that still has a parent.
                rightLayout.removeAllViews();
                if (letterView == null) { // 第一次显示字母键盘的时候
                    letterView = View.inflate(context, PluginLink
                            .getLayoutupomp_lthj_keyboard_letter(), null);
                    // First display starts shifted, which makes initLetterButtons show lowercase
                    // labels.
                    shifted = true;
                    initLetterButtons(shifted);
                    letterView
                            .setLayoutParams(new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT));
                    // The shift key is wired here, once with the view, rather than in
                    // initLetterButtons, which runs again on every shift press.
                    shiftButton = (Button) letterView.findViewById(PluginLink
                            .getIdupomp_lthj_keyboard_button_shift());
                    shiftButton.setOnTouchListener(this);
                    shiftButton.setOnClickListener(this);
                }
                rightLayout.addView(letterView);
            } else if (buttonView == numRadio) {
                rightLayout.removeAllViews();
                if (numView == null) { // 第一次显示数字键盘的时候
                    numView = View.inflate(context, PluginLink
                            .getLayoutupomp_lthj_keyboard_num(), null);
                    initNumButtons();
                    numView
                            .setLayoutParams(new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT));
                }
                rightLayout.addView(numView);
            } else if (buttonView == signRadio) {
                rightLayout.removeAllViews();
                if (signView == null) { // 第一次显示特殊符号的时候
                	signView = View.inflate(context, PluginLink
                            .getLayoutupomp_lthj_keyboard_sign(), null);
                    initSignButtons();
                	signView
                            .setLayoutParams(new WindowManager.LayoutParams(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT));
                }
                rightLayout.addView(signView);
            }
        }
    }

    /**
     * Dispatches by view: cancel and OK by id or identity, shift toggles case, the clear key
     * deletes, and any other button types a character or turns the sign page. The clear test uses
     * the id, so the clear key of whichever page is showing works, though the clearButton field
     * only keeps the last one wired.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == PluginLink.getIdupomp_lthj_button_cancel()) {// 取消
            // The target is made clickable again before closing; the input is wiped and released
            // so the typed value is not kept after cancel.
            targetInput.setClickable(true);
            dismiss();
            inputEdit.setText("");
            inputEdit = null;
        } else if (v == shiftButton) {// 切换按钮的状态
            shifted = !shifted;
            if (shifted) {
                shiftButton.setText("shift");
            } else {
                shiftButton.setText("SHIFT");
            }
            // Relabels the same 26 buttons in place; no view is rebuilt.
            initLetterButtons(shifted);
        } else if (v.getId() == PluginLink
                .getIdupomp_lthj_keyboard_buttonC()) {
            // Backspace is sent as the char '\b', which inputChar treats as a delete request.
            inputChar('\b');
        } else if (v == okButton) {// 确定
            // Length rules on OK: type 0 needs exactly 6, type 2 exactly 3, types 1, 7, 8 and 9 at
            // least 6, type 5 at least 11 and type 6 at least 6. A failing check shows a message
            // and leaves the dialog open with the text intact; types 3 and 4 skip these checks.
            if (type == 0 && inputEdit.getText().length() != 6) {
                //输入银行卡密码的长度不等于6的时候
                DialogUtil
                        .showMessage(context,context.getString(PluginLink
                                .getStringupomp_lthj_validateBankPassWord_Length_prompt()));
            } else if (type == 2
                    && inputEdit.getText().length() != 3) {
                //输入cvn2的长度不等于3的时候
                DialogUtil
                        .showMessage(context,context.getString(PluginLink
                                .getStringupomp_lthj_validateCVN2_Format_prompt()));
            } else if (type == 1
                    && inputEdit.getText().length() < 6) {
                //输入用户密码的长度小于6的时候
                DialogUtil
                        .showMessage(context,context.getString(PluginLink
                                .getStringupomp_lthj_validatePassWord_Length_prompt()));
            } else if (type == 9
                    && inputEdit.getText().length() < 6) {
                //输入用户密码的长度小于6的时候
                DialogUtil
                        .showMessage(context,context.getString(PluginLink
                                .getStringupomp_lthj_validatePassWord_Length_prompt()));
            } else if (type == 7
                    && inputEdit.getText().length() < 6) {
                //输入用户密码的长度小于6的时候
                DialogUtil.showMessage(context, context
                        .getString(PluginLink
                                .getStringupomp_lthj_validatePassWord_Length_prompt()));
            } else if (type == 8
                    && inputEdit.getText().length() < 6) {
                //输入用户密码的长度小于6的时候
                DialogUtil.showMessage(context, context
                        .getString(PluginLink
                                .getStringupomp_lthj_validatePassWord_Length_prompt()));
            } else if (type == 5
                    && inputEdit.getText().length() < 11) {
                //输入号码的长度小于11的时候
                DialogUtil
                        .showMessage(context,context.getString(PluginLink
                                .getStringupomp_lthj_validateNum_Length_prompt()));
            } else if (type == 6
                    && inputEdit.getText().length() < 6) {
                //输入验证码的长度小于6的时候
                DialogUtil
                        .showMessage(context,
                                context.getString(PluginLink
                                        .getStringupomp_lthj_mobileMacError_Length_prompt()));
            } else {
                // Copied into a StringBuffer so it can be masked in place after encryption and
                // wiped with delete at the end.
                StringBuffer pin = new StringBuffer();
                pin.append(inputEdit.getText().toString());
                //密码切换成密文
                if (  type != 5 && type != 6&& type != 4) {
                    targetInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    targetInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Each password type encrypts the typed bytes through JniMethod and replaces the
                // matching PluginSession buffer with the result as a String; types 2, 3, 4, 5 and
                // 6 have no encryption and pass the plain text to the target.
                switch (type) {
                    case 0:// 银行卡密码
                        // The PIN block is built from the card number in the session user info
                        // together with the PIN, so that number must already be set.
                        byte[] pinBlock = JniMethod.getJniMethod().encryptPinBlock(PluginSession.getInstance().userInfo.cardNumber.toString().getBytes(),
                                PluginSession.getInstance().userInfo.cardNumber.toString().getBytes().length, pin.toString().getBytes(),
                                pin.toString().getBytes().length);
                        // Cleared before appending, so the buffer holds only the latest result
                        // instead of growing.
                        PluginSession.getInstance().encryptedPin.delete(0, PluginSession.getInstance().encryptedPin.length());
                        PluginSession.getInstance().encryptedPin.append(new String(pinBlock));
                        // Overwrites each character with an asterisk: '123456' becomes '******',
                        // keeping the length so the target shows how many characters were typed.
                        for (int i = 1; i <= pin.length(); i++) {
                            pin.replace(i - 1, i, "*");
                        }
                        break;
                    case 1:// 用户密码
                        byte[] encryptedLogin = JniMethod.getJniMethod().encryptPasswdLogin(
                                pin.toString().getBytes(), pin.toString().getBytes().length);
                        PluginSession.getInstance().encryptedLoginPassword.setLength(0);
                        PluginSession.getInstance().encryptedLoginPassword.append(new String(encryptedLogin));
                        for (int i = 1; i <= pin.length(); i++) {
                            pin.replace(i - 1, i, "*");
                        }
                        break;
                    case 9:
                        byte[] encryptedPassword = JniMethod.getJniMethod().encryptPasswdLogin(
                                pin.toString().getBytes(), pin.toString().getBytes().length);
                        PluginSession.getInstance().userInfo.encryptedPassword.setLength(0);
                        PluginSession.getInstance().userInfo.encryptedPassword.append(new String(encryptedPassword));
                        for (int i = 1; i <= pin.length(); i++) {
                            pin.replace(i - 1, i, "*");
                        }
                        break;
                    case 8:
                        // String.matches needs the whole value to fit, so this rejects a value
                        // made only of digits or only of letters: '123456' and 'abcdef' are
                        // refused, 'abc123' is accepted. The early return keeps the dialog open.
                        if (pin.toString().matches("^(\\d+)|([A-Za-z]+)$")) {
                            DialogUtil.showMessage(getContext(), getContext()
                                            .getString(
                                                    PluginLink
                                                            .getStringupomp_lthj_validatePassword_complex_prompt_kind()));
                            return;
                        }
                        // Type 8 and type 7 write into separate user info buffers, so the two
                        // values are kept apart.
                        byte[] encryptedNew = JniMethod.getJniMethod()
                                .encryptPasswdLogin(pin.toString().getBytes(), pin.toString().getBytes().length);
                        PluginSession.getInstance().userInfo.encryptedNewPassword.setLength(0);
                        PluginSession.getInstance().userInfo.encryptedNewPassword.append(new String(encryptedNew));
                        for (int i = 1; i <= pin.length(); i++) {
                            pin.replace(i - 1, i, "*");
                        }
                        break;
                    case 7:// 确认密码
                        if (pin.toString().matches("^(\\d+)|([A-Za-z]+)$")) {
                            DialogUtil.showMessage(getContext(), getContext()
                                            .getString(
                                                    PluginLink
                                                            .getStringupomp_lthj_validatePassword_complex_prompt_kind()));
                            return;
                        }
                        byte[] encryptedConfirm = JniMethod.getJniMethod()
                                .encryptPasswdLogin(pin.toString().getBytes(), pin.toString().getBytes().length);
                        PluginSession.getInstance().userInfo.encryptedConfirmPassword.setLength(0);
                        PluginSession.getInstance().userInfo.encryptedConfirmPassword.append(new String(encryptedConfirm));
                        for (int i = 1; i <= pin.length(); i++) {
                            pin.replace(i - 1, i, "*");
                        }
                        break;
                    // No encryption here; the plain three digits go to the target field.
                    case 2:// CVN2
                        break;
                }
                // Dismiss comes first; the target is then filled, its cursor put at the end,
                // re-enabled, and sent an Enter key-up so key listeners on the target see the
                // finished entry.
                dismiss();
                // 设置输入密码
                targetInput.setText(pin.toString());
                if (pin != null && pin.toString().length() > 0) {
                    targetInput.setSelection(pin.length());
                }
                targetInput.setClickable(true);
                targetInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_ENTER));
                // Clears the local copy and the dialog box so the plain value is not left in
                // either.
                pin.delete(0, pin.length());
                inputEdit.setText("");
                inputEdit = null;
            }
        } else {
            // Every other view wired to this listener is a Button. A label equal to the next-page
            // or back-page string resource turns the sign page; any other label has its first
            // character typed.
            Button b = (Button) v;
            if (b.getText().equals(context.getString(
                    PluginLink.getStringupomp_lthj_nextpage()))){
                // Pre-increment stores the new page before showing it: from page 0 the next key
                // moves to page 1, which shows entries 11 to 21.
                showSignPage(++pageIndex);
            } else if (b.getText().equals(
                    context.getString(PluginLink
                            .getStringupomp_lthj_backpage()))) {
                showSignPage(--pageIndex);
            } else {
                inputChar(b.getText().charAt(0));
            }
        }
    }

    /**
     * 在光标处插入字符，退格时删除字符
     */
    private void inputChar(char code) {
        // Selection ends can come back in reverse order, so they are swapped into start-before-end
        // before use.
        int start = inputEdit.getSelectionStart();
        int end = inputEdit.getSelectionEnd();

        if (start > end) {
            int tmp = end;
            end = start;
            start = tmp;
        }

        Editable editable = inputEdit.getText();

        // With no selection, backspace widens the range one place left: cursor 3 deletes index 2
        // to 3. A selection 1 to 4 deletes those three characters. With both ends at 0 there is
        // nothing to delete and it returns.
        if (code == '\b') { // 删除字符
            start = (start == end && start > 0) ? --start : start;

            if (end + start == 0) {
                return;
            }

            editable.delete(start, end);
        } else { // 插入字符
            // 按类型限制输入长度
            if ((type == 0 && editable.length() >= 6)
                    || (type == 2 && editable.length() >= 3)
                    || (type == 5 && editable.length() >= 11)
                    || (type == 6 && editable.length() >= 6)
                    || (type == 3 && editable.length() >= 6)) {
                // Caps count the text already in the box, before any selected range is replaced:
                // types 0, 3 and 6 stop at 6, type 2 at 3 and type 5 at 11.
                return;
            } else if (type == 4) {
                // Type 4 accepts while the length is at most 22, allowing up to 23 characters; all
                // remaining types accept while it is at most 11, allowing up to 12.
                if (inputEdit.getText().length() > 22) {
                    return;
                }

            } else {
                if (inputEdit.getText().length() > 11) {
                    return;
                }
            }


            // Replaces the selection, or inserts at the cursor when start equals end, with the one
            // character, then moves start past it.
            editable.replace(start, end, String.valueOf(code), 0, 1);
            start++;
        }
        // Type 4 does not have its cursor moved here; that type also has a PinTextWatcher attached
        // in onCreate.
        if (type != 4) {
            inputEdit.setSelection(start);
        }
    }

	
	/**
	 * Labels all 11 sign keys from signTexts starting at 11 times the page: page 2 shows entries
	 * 22 to 32. The last key carries a page-turn label on every page, and on pages 1 and 2 the
	 * tenth key carries the back-page label.
	 */
	private void showSignPage(int pageIndex){
		for(int i = 0; i <= 10; i++){
			signButtons[i].setText(signTexts[signButtons.length*pageIndex + i]);
		} 
	}
	
	
	/**
	 * Finds and wires the clear key and the 26 letter keys on the first call only, then on every
	 * call relabels them in alphabet order by slot: slot 0 is 'a' or 'A', slot 25 'z' or 'Z'.
	 */
	private void initLetterButtons(boolean lowerCase){
		if(letterView!=null){
			// Later calls, from the shift key, skip the lookups and only relabel.
			if(letterButtons==null){
				clearButton = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_buttonC());
				clearButton.setOnClickListener(this);
				clearButton.setOnTouchListener(this);
				
				letterButtons = new Button[26];
				Button button_a = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_a());
				button_a.setOnClickListener(this);
				button_a.setOnTouchListener(this);
				letterButtons[0]=button_a;
				
				Button button_b = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_b());
				button_b.setOnClickListener(this);
				button_b.setOnTouchListener(this);
				letterButtons[1]=button_b;
				
				Button button_c = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_c());
				button_c.setOnClickListener(this);
				button_c.setOnTouchListener(this);
				letterButtons[2]=button_c;
				
				Button button_d = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_d());
				button_d.setOnClickListener(this);
				button_d.setOnTouchListener(this);
				letterButtons[3]=button_d;
				
				Button button_e = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_e());
				button_e.setOnClickListener(this);
				button_e.setOnTouchListener(this);
				letterButtons[4]=button_e;
				
				Button button_f = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_f());
				button_f.setOnClickListener(this);
				button_f.setOnTouchListener(this);
				letterButtons[5]=button_f;
				
				Button button_g = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_g());
				button_g.setOnClickListener(this);
				button_g.setOnTouchListener(this);
				letterButtons[6]=button_g;
				
				Button button_h = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_h());
				button_h.setOnClickListener(this);
				button_h.setOnTouchListener(this);
				letterButtons[7]=button_h;
				
				Button button_i = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_i());
				button_i.setOnClickListener(this);
				button_i.setOnTouchListener(this);
				letterButtons[8]=button_i;
				
				Button button_j = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_j());
				button_j.setOnClickListener(this);
				button_j.setOnTouchListener(this);
				letterButtons[9]=button_j;
				
				Button button_k = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_k());
				button_k.setOnClickListener(this);
				button_k.setOnTouchListener(this);
				letterButtons[10]=button_k;
				
				Button button_l = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_l());
				button_l.setOnClickListener(this);
				button_l.setOnTouchListener(this);
				letterButtons[11]=button_l;
				
				Button button_m = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_m());
				button_m.setOnClickListener(this);
				button_m.setOnTouchListener(this);
				letterButtons[12]=button_m;

				Button button_n = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_n());
				button_n.setOnClickListener(this);
				button_n.setOnTouchListener(this);
				letterButtons[13]=button_n;

				Button button_o = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_o());
				button_o.setOnClickListener(this);
				button_o.setOnTouchListener(this);
				letterButtons[14]=button_o;

				Button button_p = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_p());
				button_p.setOnClickListener(this);
				button_p.setOnTouchListener(this);
				letterButtons[15]=button_p;

				Button button_q = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_q());
				button_q.setOnClickListener(this);
				button_q.setOnTouchListener(this);
				letterButtons[16]=button_q;
				
				Button button_r = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_r());
				button_r.setOnClickListener(this);
				button_r.setOnTouchListener(this);
				letterButtons[17]=button_r;
				
				Button button_s = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_s());
				button_s.setOnClickListener(this);
				button_s.setOnTouchListener(this);
				letterButtons[18]=button_s;
				
				Button button_t = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_t());
				button_t.setOnClickListener(this);
				button_t.setOnTouchListener(this);
				letterButtons[19]=button_t;
				
				Button button_u = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_u());
				button_u.setOnClickListener(this);
				button_u.setOnTouchListener(this);
				letterButtons[20]=button_u;
				
				Button button_v = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_v());
				button_v.setOnClickListener(this);
				button_v.setOnTouchListener(this);
				letterButtons[21]=button_v;
				
				Button button_w = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_w());
				button_w.setOnClickListener(this);
				button_w.setOnTouchListener(this);
				letterButtons[22]=button_w;
				
				Button button_x = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_x());
				button_x.setOnClickListener(this);
				button_x.setOnTouchListener(this);
				letterButtons[23]=button_x;
				
				Button button_y = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_y());
				button_y.setOnClickListener(this);
				button_y.setOnTouchListener(this);
				letterButtons[24]=button_y;
				
				Button button_z = (Button)letterView.findViewById(PluginLink
						.getIdupomp_lthj_keyboard_button_z());
				button_z.setOnClickListener(this);
				button_z.setOnTouchListener(this);
				letterButtons[25]=button_z;
			}
			for(int i = 0 ;i < letterButtons.length; i++){
				// When lowerCase (the shifted flag) is true the labels are lowercase a..z, otherwise
				// A..Z. The first letter view starts shifted, so lowercase shows first.
				if(lowerCase){
					letterButtons[i].setText(""+(char)('a' + i));
				} else {
					letterButtons[i].setText(""+(char)('A' + i));
				}
			}
		}
	}

    /**
     * 数字按钮的位置每次都会变化
     */
    private void shuffleDigits(int[] digits) {
        int len = digits.length;
        // Draws one random key per digit from 1 to len cubed (1 to 1000 for ten digits) and
        // bubble-sorts the keys ascending, swapping digits alongside, so digits end up ordered by
        // their keys. Equal keys are not swapped, so tied digits keep their relative order.
        int[] keys = randomInts(1, len * len * len, len);
        for (int i = len - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (keys[j] > keys[j + 1]) {
                    int temp = digits[j];
                    digits[j] = digits[j + 1];
                    digits[j + 1] = temp;

                    temp = keys[j];
                    keys[j] = keys[j + 1];
                    keys[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Returns num values in the closed range lower to upper, swapping the bounds if they come
     * reversed. nextDouble is below 1, so for 1 and 1000 the product is 0 to just under 1000, the
     * cast gives 0 to 999, and adding lower gives 1 to 1000.
     */
    private int[] randomInts(int lower, int upper, int num) {
        if (lower > upper) {
            int temp = lower;
            lower = upper;
            upper = temp;
        }
        // A new SecureRandom per call supplies the draws.
        Random random = new SecureRandom();

        int[] randomInt = new int[num];
        for (int i = 0; i < num; i++) {
            randomInt[i] = (int) (random.nextDouble()
                    * (Math.abs(lower - upper) + 1))
                    + lower;
        }
        return randomInt;
    }
	/**
	 * Wires the clear key and the 11 sign keys of signView and shows page 0. numView has already
	 * been inflated by onCreate by the time the sign radio can be checked, so this body runs on
	 * the first sign-page display.
	 */
	private void initSignButtons(){
		if(numView!=null){
			clearButton = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_buttonC());
			clearButton.setOnClickListener(this);
			clearButton.setOnTouchListener(this);
			// Eleven entries per page; entries 10, 20, 21, 31, 32 and 43 are page-turn labels,
			// placed so that showSignPage puts them on the tenth and eleventh keys.
			signTexts = new String[]{"!","@","#","$","%","&","*","+","-","_","下一页","/","?",":",";",",",".","'","\"","^","上一页",
					"下一页","[","]","{","}","=","(",")","\\","~","上一页",
					"下一页","|","<",">","€","￥","￡","《","》","。","…","上一页"};
			signButtons = new Button[11];
			Button button_sign1 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign1());
			Button button_sign2 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign2());
			Button button_sign3 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign3());
			Button button_sign4 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign4());
			Button button_sign5 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign5());
			Button button_sign6 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign6());
			Button button_sign7 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign7());
			Button button_sign8 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign8());
			Button button_sign9 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign9());
			Button button_sign10 = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_sign10());
			Button button_signnext = (Button)signView.findViewById(PluginLink
					.getIdupomp_lthj_keyboard_button_signnext());
			signButtons[0]=button_sign1;
			signButtons[1]=button_sign2;
			signButtons[2]=button_sign3;
			signButtons[3]=button_sign4;
			signButtons[4]=button_sign5;
			signButtons[5]=button_sign6;
			signButtons[6]=button_sign7;
			signButtons[7]=button_sign8;
			signButtons[8]=button_sign9;
			signButtons[9]=button_sign10;
			// The eleventh slot is the key that carries a page-turn label on every page.
			signButtons[10]=button_signnext;
			
			for(int i = 0; i < signButtons.length;i++){
				signButtons[i].setOnClickListener(this);
				signButtons[i].setOnTouchListener(this);
			}
			pageIndex = 0;
			showSignPage(pageIndex);
		}
	}

	/**
	 * Builds the dialog from type and targetInput, so setType and setInputText must both be called
	 * before the dialog is first shown; a null target throws at the getTag call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PluginLink.getLayoutupomp_lthj_keyboard());
        TextView txtTitle=(TextView) findViewById(PluginLink.getIdupomp_lthj_keyboardtitle());
        // Type 7 and type 2 get their own titles; all other types use the password title.
        switch(type){
        case 7:
            txtTitle.setText(PluginLink.getStringupomp_lthj_confirm_pwd());
            break;
        case 2:
            txtTitle.setText(PluginLink.getStringupomp_lthj_cvn());
            break;
        default:
            txtTitle.setText(PluginLink.getStringupomp_lthj_password());		                
        }
        targetTag=targetInput.getTag();
		
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Full display width and half its height, with y set to the remaining height: on a
		// 1920-pixel-high display, height is 960 and y is 960.
		params.height = (int) (display.getHeight() * .5);
		params.width = display.getWidth();
		params.x = 0;
		params.y = display.getHeight() - params.height;
		getWindow().setAttributes(params);
		
		
		inputEdit = (EditText) findViewById(PluginLink
        .getIdupomp_lthj_keyboard_editText());
        // The box starts with the target's current text and hint, and the cursor goes to the end
        // of any existing text.
        inputEdit.setText(targetInput.getText().toString());
        if(targetInput.getHint()!=null){
            inputEdit.setHint(targetInput.getHint());
        }

        if (inputEdit.getText() != null && inputEdit.getText().length() > 0) {
        	inputEdit.setSelection(inputEdit.getText().length());
        }
        // Types 4, 5 and 6 are shown in clear; all others are masked as dots while typing, the
        // same rule applied to the target on OK.
        if (  type != 5 && type != 6&& type != 4) {
        	inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
        	inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
		keyboardView = findViewById(PluginLink
        		.getIdupomp_lthj_keyboard_view());
        
        cancelButton = (Button)findViewById(PluginLink.getIdupomp_lthj_button_cancel());
        cancelButton.setOnClickListener(this);
        cancelButton.setOnTouchListener(this);
        rightLayout = (LinearLayout)findViewById(PluginLink.getIdupomp_lthj_keyboard_layoutRight());
        // Cleared so only the digit page added below is shown.
        rightLayout.removeAllViews();
        
        okButton = (Button)findViewById(PluginLink
				.getIdupomp_lthj_keyboard_buttonOK());
		okButton.setOnClickListener(this);
		okButton.setOnTouchListener(this);
		
		numRadio = (RadioButton) findViewById(PluginLink
				.getIdupomp_lthj_keyboardButtonNum());
		letterRadio = (RadioButton) findViewById(PluginLink
				.getIdupomp_lthj_keyboard_buttonLetter());
		signRadio = (RadioButton) findViewById(PluginLink
				.getIdupomp_lthj_keyboard_buttonSign());

		// Checked before the listeners are attached, so onCheckedChanged does not run for it; the
		// digit page is added directly at the end instead.
		numRadio.setChecked(true);

		numRadio.setOnCheckedChangeListener(this);
		letterRadio.setOnCheckedChangeListener(this);
		signRadio.setOnCheckedChangeListener(this);
		
		if(type == 4){
			// Only type 4 gets a PinTextWatcher on the local box.
			inputEdit.addTextChangedListener(new PinTextWatcher(inputEdit));
		}
		
		// These types are digit-only: the letter and sign radios are disabled, leaving the digit
		// page as the only reachable one.
		if(type == 0 
				|| type == 2 
				|| type == 3 
				|| type == 5
				|| type == 6
				|| type == 4){
			letterRadio.setEnabled(false); 
			signRadio.setEnabled(false);
		}
		// 数字布局
		if ( numView == null) { // 第一次显示数字键盘的时候
			numView = View.inflate(context, PluginLink
					.getLayoutupomp_lthj_keyboard_num(), null);
			initNumButtons(); // 初始化按钮
			numView.setLayoutParams(new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT));
			rightLayout.addView(numView);
		}
	}
	
	
	
	/**
	 * Any key press, back included, re-enables the target before normal dialog key handling runs,
	 * so closing with back leaves it clickable.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		targetInput.setClickable(true);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears any error shown on the target field whenever the dialog stops.
	 */
	@Override
	protected void onStop() {
		targetInput.setError(null);
		super.onStop();
	}

	/**
	 * Shows an enlarged copy of a key above it while pressed, for keys whose label is at most one
	 * character; longer labels such as page-turn keys get no preview. Returns false so the button
	 * still handles the touch and its click fires.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		enlargedWidth = (int)(signRadio.getWidth()*1.2);
		enlargedHeight = (int)(signRadio.getHeight()*1.2);
		Button key = (Button)v;
		if(key.getText().toString().length()<=1 ){

	    	int kw=key.getWidth(), kh=key.getHeight();
			// The preview is 1.2 times the key but never smaller than 1.2 times the sign radio: a
			// 100 by 80 key with a 90 by 90 radio gives 120 by 108, with text 1.3 times the key's
			// size.
			int ew = (int)(kw*1.2),eh=(int)(kh*1.2);
			ew=ew<enlargedWidth?enlargedWidth:ew;
			eh=eh<enlargedHeight?enlargedHeight:eh;
			float em = key.getTextSize()*1.3f;
			int []loc=new int[2];
			key.getLocationInWindow(loc);
			
			// Centres the preview over the key: a 120-wide preview over a 100-wide key starts 10
			// pixels left of it.
			int x=loc[0]-(ew-kw)/2,y=loc[1];
			
	    	if(event.getAction() == MotionEvent.ACTION_DOWN){ 

				if(previewPopup!=null)previewPopup.dismiss();
				Button enlargeKey=new Button(context);
				enlargeKey.setWidth(ew);
				enlargeKey.setHeight(eh);
				enlargeKey.setGravity(Gravity.CENTER);
				enlargeKey.setText(key.getText().toString());
				enlargeKey.setBackgroundResource(PluginLink.getDrawableupomp_lthj_keybtn_enlarge());
				if(enlargeKey.getText().toString().length()<2 ){
				enlargeKey.setTextSize(em);
				enlargeKey.setTypeface(Typeface.DEFAULT_BOLD);
				previewPopup=new PopupWindow(enlargeKey,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
				// Placed above the key by 1.3 times the preview height, 140 pixels for a 108-high
				// preview, in window coordinates anchored on keyboardView.
				previewPopup.showAtLocation(keyboardView, Gravity.LEFT|Gravity.TOP, x, y-(int)(eh*1.3));
				}
		    }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				// Release or cancel removes the preview.
				if(previewPopup!=null)previewPopup.dismiss();
			}
		
	}
		return false;
	
	}
	
	/**
	 * 设置输入密码EditText 
	 * 
	 * @param editTxt
	 */
	 public void setInputText(EditText editTxt) {
		// Call before show, since onCreate reads the target's text, hint and tag.
		this.targetInput =editTxt;
	}

	 /**
	  * 设置键盘类型
	  * @param type
	  */
	  public void setType(int type) {
			// Read by onCreate and initNumButtons, so it must be set before the dialog is first
			// shown; a later change does not redo the title, masking or enabled pages.
			this.type =type;
			
		}
}
