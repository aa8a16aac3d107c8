/*
 * Stand-in for the payment plug-in's resource link: each getter returns the same-named
 * constant of the plug-in's R, whose numbers src/main/res/values/public.xml pins.
 */
package com.unionpay.upomp.lthj.link;

import com.unionpay.upomp.lthj.plugin.ui.R;

/**
 * Holds only static getters, one per resource, each returning a compile-time field of the imported
 * R; nothing is looked up by name at run time. Renaming or removing a resource in that R therefore
 * makes this class fail to compile. Each getter name joins get, the resource type (Layout, Id,
 * String or Drawable) and the resource name, with no separator between them.
 */
public class PluginLink {

	public static int getLayoutupomp_lthj_keyboard_letter() { return R.layout.upomp_lthj_keyboard_letter; }
	public static int getLayoutupomp_lthj_keyboard_num() { return R.layout.upomp_lthj_keyboard_num; }
	public static int getLayoutupomp_lthj_keyboard_sign() { return R.layout.upomp_lthj_keyboard_sign; }
	public static int getLayoutupomp_lthj_keyboard() { return R.layout.upomp_lthj_keyboard; }
	/**
	 * The key id getters come in this order: the digit row with C, then shift and cancel, the
	 * letters a to z, and finally sign1 to sign10 with signnext.
	 */
	public static int getIdupomp_lthj_keyboard_buttonC() { return R.id.upomp_lthj_keyboard_buttonC; }
	public static int getIdupomp_lthj_keyboard_button1() { return R.id.upomp_lthj_keyboard_button1; }
	public static int getIdupomp_lthj_keyboard_button2() { return R.id.upomp_lthj_keyboard_button2; }
	public static int getIdupomp_lthj_keyboard_button3() { return R.id.upomp_lthj_keyboard_button3; }
	public static int getIdupomp_lthj_keyboard_button4() { return R.id.upomp_lthj_keyboard_button4; }
	public static int getIdupomp_lthj_keyboard_button5() { return R.id.upomp_lthj_keyboard_button5; }
	public static int getIdupomp_lthj_keyboard_button6() { return R.id.upomp_lthj_keyboard_button6; }
	public static int getIdupomp_lthj_keyboard_button7() { return R.id.upomp_lthj_keyboard_button7; }
	public static int getIdupomp_lthj_keyboard_button8() { return R.id.upomp_lthj_keyboard_button8; }
	public static int getIdupomp_lthj_keyboard_button9() { return R.id.upomp_lthj_keyboard_button9; }
	public static int getIdupomp_lthj_keyboard_button0() { return R.id.upomp_lthj_keyboard_button0; }
	public static int getIdupomp_lthj_keyboard_button_shift() { return R.id.upomp_lthj_keyboard_button_shift; }
	public static int getIdupomp_lthj_button_cancel() { return R.id.upomp_lthj_button_cancel; }
	public static int getIdupomp_lthj_keyboard_button_a() { return R.id.upomp_lthj_keyboard_button_a; }
	public static int getIdupomp_lthj_keyboard_button_b() { return R.id.upomp_lthj_keyboard_button_b; }
	public static int getIdupomp_lthj_keyboard_button_c() { return R.id.upomp_lthj_keyboard_button_c; }
	public static int getIdupomp_lthj_keyboard_button_d() { return R.id.upomp_lthj_keyboard_button_d; }
	public static int getIdupomp_lthj_keyboard_button_e() { return R.id.upomp_lthj_keyboard_button_e; }
	public static int getIdupomp_lthj_keyboard_button_f() { return R.id.upomp_lthj_keyboard_button_f; }
	public static int getIdupomp_lthj_keyboard_button_g() { return R.id.upomp_lthj_keyboard_button_g; }
	public static int getIdupomp_lthj_keyboard_button_h() { return R.id.upomp_lthj_keyboard_button_h; }
	public static int getIdupomp_lthj_keyboard_button_i() { return R.id.upomp_lthj_keyboard_button_i; }
	public static int getIdupomp_lthj_keyboard_button_j() { return R.id.upomp_lthj_keyboard_button_j; }
	public static int getIdupomp_lthj_keyboard_button_k() { return R.id.upomp_lthj_keyboard_button_k; }
	public static int getIdupomp_lthj_keyboard_button_l() { return R.id.upomp_lthj_keyboard_button_l; }
	public static int getIdupomp_lthj_keyboard_button_m() { return R.id.upomp_lthj_keyboard_button_m; }
	public static int getIdupomp_lthj_keyboard_button_n() { return R.id.upomp_lthj_keyboard_button_n; }
	public static int getIdupomp_lthj_keyboard_button_o() { return R.id.upomp_lthj_keyboard_button_o; }
	public static int getIdupomp_lthj_keyboard_button_p() { return R.id.upomp_lthj_keyboard_button_p; }
	public static int getIdupomp_lthj_keyboard_button_q() { return R.id.upomp_lthj_keyboard_button_q; }
	public static int getIdupomp_lthj_keyboard_button_r() { return R.id.upomp_lthj_keyboard_button_r; }
	public static int getIdupomp_lthj_keyboard_button_s() { return R.id.upomp_lthj_keyboard_button_s; }
	public static int getIdupomp_lthj_keyboard_button_t() { return R.id.upomp_lthj_keyboard_button_t; }
	public static int getIdupomp_lthj_keyboard_button_u() { return R.id.upomp_lthj_keyboard_button_u; }
	public static int getIdupomp_lthj_keyboard_button_v() { return R.id.upomp_lthj_keyboard_button_v; }
	public static int getIdupomp_lthj_keyboard_button_w() { return R.id.upomp_lthj_keyboard_button_w; }
	public static int getIdupomp_lthj_keyboard_button_x() { return R.id.upomp_lthj_keyboard_button_x; }
	public static int getIdupomp_lthj_keyboard_button_y() { return R.id.upomp_lthj_keyboard_button_y; }
	public static int getIdupomp_lthj_keyboard_button_z() { return R.id.upomp_lthj_keyboard_button_z; }
	public static int getIdupomp_lthj_keyboard_button_sign1() { return R.id.upomp_lthj_keyboard_button_sign1; }
	public static int getIdupomp_lthj_keyboard_button_sign2() { return R.id.upomp_lthj_keyboard_button_sign2; }
	public static int getIdupomp_lthj_keyboard_button_sign3() { return R.id.upomp_lthj_keyboard_button_sign3; }
	public static int getIdupomp_lthj_keyboard_button_sign4() { return R.id.upomp_lthj_keyboard_button_sign4; }
	public static int getIdupomp_lthj_keyboard_button_sign5() { return R.id.upomp_lthj_keyboard_button_sign5; }
	public static int getIdupomp_lthj_keyboard_button_sign6() { return R.id.upomp_lthj_keyboard_button_sign6; }
	public static int getIdupomp_lthj_keyboard_button_sign7() { return R.id.upomp_lthj_keyboard_button_sign7; }
	public static int getIdupomp_lthj_keyboard_button_sign8() { return R.id.upomp_lthj_keyboard_button_sign8; }
	public static int getIdupomp_lthj_keyboard_button_sign9() { return R.id.upomp_lthj_keyboard_button_sign9; }
	public static int getIdupomp_lthj_keyboard_button_sign10() { return R.id.upomp_lthj_keyboard_button_sign10; }
	public static int getIdupomp_lthj_keyboard_button_signnext() { return R.id.upomp_lthj_keyboard_button_signnext; }
	/**
	 * This getter's name lacks the underscore of the id it returns, upomp_lthj_keyboard_title;
	 * callers must use the getter name exactly as written.
	 */
	public static int getIdupomp_lthj_keyboardtitle() { return R.id.upomp_lthj_keyboard_title; }
	public static int getIdupomp_lthj_keyboard_editText() { return R.id.upomp_lthj_keyboard_editText; }
	public static int getIdupomp_lthj_keyboard_view() { return R.id.upomp_lthj_keyboard_view; }
	public static int getIdupomp_lthj_keyboard_layoutRight() { return R.id.upomp_lthj_keyboard_layoutRight; }
	public static int getIdupomp_lthj_keyboard_buttonOK() { return R.id.upomp_lthj_keyboard_buttonOK; }
	public static int getIdupomp_lthj_keyboardButtonNum() { return R.id.upomp_lthj_keyboardButtonNum; }
	public static int getIdupomp_lthj_keyboard_buttonLetter() { return R.id.upomp_lthj_keyboard_buttonLetter; }
	public static int getIdupomp_lthj_keyboard_buttonSign() { return R.id.upomp_lthj_keyboard_buttonSign; }
	/**
	 * The string getters return resource ids, not text; a caller still has to resolve them, for
	 * example with Context.getString.
	 */
	public static int getStringupomp_lthj_validateBankPassWord_Length_prompt() { return R.string.upomp_lthj_validateBankPassWord_Length_prompt; }
	public static int getStringupomp_lthj_validateCVN2_Format_prompt() { return R.string.upomp_lthj_validateCVN2_Format_prompt; }
	public static int getStringupomp_lthj_validatePassWord_Length_prompt() { return R.string.upomp_lthj_validatePassWord_Length_prompt; }
	public static int getStringupomp_lthj_validateNum_Length_prompt() { return R.string.upomp_lthj_validateNum_Length_prompt; }
	public static int getStringupomp_lthj_mobileMacError_Length_prompt() { return R.string.upomp_lthj_mobileMacError_Length_prompt; }
	public static int getStringupomp_lthj_validatePassword_complex_prompt_kind() { return R.string.upomp_lthj_validatePassword_complex_prompt_kind; }
	public static int getStringupomp_lthj_nextpage() { return R.string.upomp_lthj_nextpage; }
	public static int getStringupomp_lthj_backpage() { return R.string.upomp_lthj_backpage; }
	public static int getStringupomp_lthj_confirm_pwd() { return R.string.upomp_lthj_confirm_pwd; }
	public static int getStringupomp_lthj_cvn() { return R.string.upomp_lthj_cvn; }
	public static int getStringupomp_lthj_password() { return R.string.upomp_lthj_password; }
	/**
	 * The only drawable getter; like the others, it returns the resource number and not the
	 * drawable itself.
	 */
	public static int getDrawableupomp_lthj_keybtn_enlarge() { return R.drawable.upomp_lthj_keybtn_enlarge; }
}
