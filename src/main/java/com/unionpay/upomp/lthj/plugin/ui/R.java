package com.unionpay.upomp.lthj.plugin.ui;

public final class R {

	public static final class drawable {

		public static final int upomp_lthj_about_text_color = 2130838625;

		public static final int upomp_lthj_background = 2130838617;

		public static final int upomp_lthj_bottom_line = 2130838488;

		public static final int upomp_lthj_button_blue = 2130838489;

		public static final int upomp_lthj_button_blue_noselect = 2130838490;

		public static final int upomp_lthj_button_blue_select = 2130838491;

		public static final int upomp_lthj_button_drop = 2130838492;

		public static final int upomp_lthj_button_gray = 2130838493;

		public static final int upomp_lthj_button_gray_noselect = 2130838494;

		public static final int upomp_lthj_button_gray_select = 2130838495;

		public static final int upomp_lthj_button_green = 2130838496;

		public static final int upomp_lthj_button_green_noselect = 2130838497;

		public static final int upomp_lthj_button_green_select = 2130838498;

		public static final int upomp_lthj_button_lightblue = 2130838499;

		public static final int upomp_lthj_button_lightblue_noselect = 2130838500;

		public static final int upomp_lthj_button_lightblue_select = 2130838501;

		public static final int upomp_lthj_button_select = 2130838502;

		public static final int upomp_lthj_button_select_color = 2130838623;

		public static final int upomp_lthj_button_verifycode = 2130838503;

		public static final int upomp_lthj_button_verifycode_noselect = 2130838504;

		public static final int upomp_lthj_button_verifycode_select = 2130838505;

		public static final int upomp_lthj_card_icon = 2130838506;

		public static final int upomp_lthj_card_img = 2130838507;

		public static final int upomp_lthj_checkbox = 2130838508;

		public static final int upomp_lthj_checkbox_select = 2130838509;

		public static final int upomp_lthj_checkbox_unselect = 2130838510;

		public static final int upomp_lthj_common_drop = 2130838511;

		public static final int upomp_lthj_default_drop = 2130838512;

		public static final int upomp_lthj_default_icon = 2130838513;

		public static final int upomp_lthj_desc_icon = 2130838514;

		public static final int upomp_lthj_dialog_no_color = 2130838622;

		public static final int upomp_lthj_dialog_ok_color = 2130838621;

		public static final int upomp_lthj_fail_icon = 2130838515;

		public static final int upomp_lthj_faildialog_icon = 2130838516;

		public static final int upomp_lthj_filled_box = 2130838517;

		public static final int upomp_lthj_gray = 2130838614;

		public static final int upomp_lthj_gray_line = 2130838518;

		public static final int upomp_lthj_green = 2130838619;

		public static final int upomp_lthj_icon = 2130838519;

		public static final int upomp_lthj_info_down_btn = 2130838520;

		public static final int upomp_lthj_info_frame = 2130838521;

		public static final int upomp_lthj_info_up_btn = 2130838522;

		public static final int upomp_lthj_input_bg = 2130838523;

		public static final int upomp_lthj_input_help_btn = 2130838524;

		public static final int upomp_lthj_keyboard = 2130838525;

		public static final int upomp_lthj_keybtn = 2130838526;

		public static final int upomp_lthj_keybtn1 = 2130838527;

		public static final int upomp_lthj_keybtn_enlarge = 2130838528;

		public static final int upomp_lthj_keybtn_enlarge_1 = 2130838529;

		public static final int upomp_lthj_keypad_back = 2130838620;

		public static final int upomp_lthj_line_color = 2130838624;

		public static final int upomp_lthj_logo = 2130838530;

		public static final int upomp_lthj_logobar = 2130838531;

		public static final int upomp_lthj_mobile_icon = 2130838532;

		public static final int upomp_lthj_okdialog_icon = 2130838533;

		public static final int upomp_lthj_order_icon = 2130838534;

		public static final int upomp_lthj_pay_icon = 2130838535;

		public static final int upomp_lthj_progressbar = 2130838536;

		public static final int upomp_lthj_prompt_icon = 2130838537;

		public static final int upomp_lthj_red = 2130838618;

		public static final int upomp_lthj_refresh_icon = 2130838538;

		public static final int upomp_lthj_rightarrow_icon = 2130838539;

		public static final int upomp_lthj_row_line = 2130838540;

		public static final int upomp_lthj_set_default_icon = 2130838541;

		public static final int upomp_lthj_shield_icon = 2130838542;

		public static final int upomp_lthj_smalllogo = 2130838543;

		public static final int upomp_lthj_splash_logo = 2130838544;

		public static final int upomp_lthj_splash_progress = 2130838545;

		public static final int upomp_lthj_splash_thumb = 2130838546;

		public static final int upomp_lthj_success_icon = 2130838547;

		public static final int upomp_lthj_supportcard_title = 2130838548;

		public static final int upomp_lthj_text_black = 2130838615;

		public static final int upomp_lthj_text_blue = 2130838616;

		public static final int upomp_lthj_unbind_icon = 2130838549;

		public static final int upomp_lthj_user_icon = 2130838550;

		public static final int upomp_lthj_vertical_line = 2130838551;

		public static final int upomp_lthj_watermark = 2130838552;

		public static final int upomp_lthj_white = 2130838613;
	}

	public static final class layout {

		public static final int upomp_lthj_about = 2130903384;

		public static final int upomp_lthj_bankcard_item = 2130903385;

		public static final int upomp_lthj_bankcard_itemexpad = 2130903386;

		public static final int upomp_lthj_bankcard_list = 2130903387;

		public static final int upomp_lthj_bindcard_home = 2130903388;

		public static final int upomp_lthj_bindcard_next = 2130903389;

		public static final int upomp_lthj_cardinfo_tip = 2130903390;

		public static final int upomp_lthj_changemobile = 2130903391;

		public static final int upomp_lthj_changepassword = 2130903392;

		public static final int upomp_lthj_commonpay = 2130903393;

		public static final int upomp_lthj_custominput = 2130903394;

		public static final int upomp_lthj_findpwd_home = 2130903395;

		public static final int upomp_lthj_findpwd_next = 2130903396;

		public static final int upomp_lthj_homeaccount = 2130903397;

		public static final int upomp_lthj_homecardpay = 2130903398;

		public static final int upomp_lthj_hometradeinfo = 2130903399;

		public static final int upomp_lthj_index = 2130903400;

		public static final int upomp_lthj_keyboard = 2130903401;

		public static final int upomp_lthj_keyboard_letter = 2130903402;

		public static final int upomp_lthj_keyboard_num = 2130903403;

		public static final int upomp_lthj_keyboard_sign = 2130903404;

		public static final int upomp_lthj_lineframe = 2130903405;

		public static final int upomp_lthj_myinfo = 2130903406;

		public static final int upomp_lthj_onebtn_progress = 2130903407;

		public static final int upomp_lthj_quick_bind_result = 2130903408;

		public static final int upomp_lthj_quick_bindcard = 2130903409;

		public static final int upomp_lthj_quick_reg_confirm = 2130903410;

		public static final int upomp_lthj_quick_reg_result = 2130903411;

		public static final int upomp_lthj_quick_register = 2130903412;

		public static final int upomp_lthj_quickpay_hascard = 2130903413;

		public static final int upomp_lthj_quickpay_nocard = 2130903414;

		public static final int upomp_lthj_quickpay_userinfo = 2130903415;

		public static final int upomp_lthj_savecardpay = 2130903416;

		public static final int upomp_lthj_splash = 2130903417;

		public static final int upomp_lthj_supportcard = 2130903418;

		public static final int upomp_lthj_supportcard_bankitem = 2130903419;

		public static final int upomp_lthj_traderesult = 2130903420;

		public static final int upomp_lthj_twobtn_progress = 2130903421;

		public static final int upomp_lthj_user_protocol = 2130903422;

		public static final int upomp_lthj_userprotocal_item = 2130903423;

		public static final int upomp_lthj_validatcodeview = 2130903424;
	}

	public static final class string {

		public static final int app_name = 2131165184;

		public static final int hello = 2131165255;

		public static final int upomp_lthj_about_copyright = 2131165259;

		public static final int upomp_lthj_account_manage = 2131165325;

		public static final int upomp_lthj_add_card = 2131165367;

		public static final int upomp_lthj_after_getmobilemacAgain = 2131165308;

		public static final int upomp_lthj_app_quitNotice_msg = 2131165354;

		public static final int upomp_lthj_back = 2131165263;

		public static final int upomp_lthj_back_pay = 2131165345;

		public static final int upomp_lthj_backcard_manage = 2131165339;

		public static final int upomp_lthj_backpage = 2131165273;

		public static final int upomp_lthj_backtomerchant = 2131165312;

		public static final int upomp_lthj_bind_fail = 2131165375;

		public static final int upomp_lthj_bind_now = 2131165346;

		public static final int upomp_lthj_bind_num = 2131165337;

		public static final int upomp_lthj_bind_result_prompt = 2131165319;

		public static final int upomp_lthj_bind_success = 2131165374;

		public static final int upomp_lthj_cancel = 2131165265;

		public static final int upomp_lthj_card_info = 2131165329;

		public static final int upomp_lthj_card_mobile_num = 2131165298;

		public static final int upomp_lthj_change_mobile = 2131165343;

		public static final int upomp_lthj_change_mobile_success = 2131165344;

		public static final int upomp_lthj_change_pwd = 2131165340;

		public static final int upomp_lthj_change_pwd_success = 2131165341;

		public static final int upomp_lthj_check_support = 2131165363;

		public static final int upomp_lthj_choose_pay_card = 2131165356;

		public static final int upomp_lthj_choose_safeask = 2131165359;

		public static final int upomp_lthj_close = 2131165355;

		public static final int upomp_lthj_company = 2131165256;

		public static final int upomp_lthj_confirm_pay = 2131165303;

		public static final int upomp_lthj_confirm_pwd = 2131165336;

		public static final int upomp_lthj_creditcard = 2131165373;

		public static final int upomp_lthj_custom_safeask = 2131165360;

		public static final int upomp_lthj_cvn = 2131165289;

		public static final int upomp_lthj_cvn2_hint = 2131165309;

		public static final int upomp_lthj_date_hint = 2131165310;

		public static final int upomp_lthj_debitcard = 2131165372;

		public static final int upomp_lthj_done = 2131165321;

		public static final int upomp_lthj_emailError_Format_prompt = 2131165386;

		public static final int upomp_lthj_ente_answer = 2131165351;

		public static final int upomp_lthj_ente_cardmobile = 2131165349;

		public static final int upomp_lthj_ente_confirm_pwd = 2131165352;

		public static final int upomp_lthj_ente_new_mobile = 2131165358;

		public static final int upomp_lthj_ente_new_pwd = 2131165350;

		public static final int upomp_lthj_ente_username = 2131165348;

		public static final int upomp_lthj_exit_pay = 2131165260;

		public static final int upomp_lthj_forget_password = 2131165330;

		public static final int upomp_lthj_get_mac = 2131165305;

		public static final int upomp_lthj_getting_mac = 2131165307;

		public static final int upomp_lthj_have_no_initfile = 2131165287;

		public static final int upomp_lthj_home = 2131165261;

		public static final int upomp_lthj_input_char_hint = 2131165301;

		public static final int upomp_lthj_keyboard_title = 2131165266;

		public static final int upomp_lthj_letter = 2131165267;

		public static final int upomp_lthj_login = 2131165264;

		public static final int upomp_lthj_loginpwd = 2131165324;

		public static final int upomp_lthj_logout_prompt = 2131165364;

		public static final int upomp_lthj_merchantId_Empty_prompt = 2131165275;

		public static final int upomp_lthj_merchantId_Length_prompt = 2131165276;

		public static final int upomp_lthj_merchantName_Empty_prompt = 2131165277;

		public static final int upomp_lthj_merchantOrderAmt_Digits_prompt = 2131165280;

		public static final int upomp_lthj_merchantOrderAmt_Empty_prompt = 2131165279;

		public static final int upomp_lthj_merchantOrderId_Empty_prompt = 2131165278;

		public static final int upomp_lthj_merchantOrderTime_Empty_prompt = 2131165281;

		public static final int upomp_lthj_merchantOrderTime_error_prompt = 2131165282;

		public static final int upomp_lthj_merchantXml_Format_prompt = 2131165283;

		public static final int upomp_lthj_merchantXml_HashFormat_prompt = 2131165285;

		public static final int upomp_lthj_merchantXml_MD5Error_prompt = 2131165286;

		public static final int upomp_lthj_merchantXml_ReadError_prompt = 2131165284;

		public static final int upomp_lthj_merchant_data_empty_prompt = 2131165274;

		public static final int upomp_lthj_mobile = 2131165331;

		public static final int upomp_lthj_mobile_mac_hint = 2131165304;

		public static final int upomp_lthj_mobileMacError_Length_prompt = 2131165385;

		public static final int upomp_lthj_multiple_user_login_tip = 2131165361;

		public static final int upomp_lthj_myinfo = 2131165338;

		public static final int upomp_lthj_new_pwd = 2131165334;

		public static final int upomp_lthj_next = 2131165262;

		public static final int upomp_lthj_nextpage = 2131165272;

		public static final int upomp_lthj_no_bind = 2131165347;

		public static final int upomp_lthj_no_save = 2131165328;

		public static final int upomp_lthj_no_support_card = 2131165362;

		public static final int upomp_lthj_num = 2131165268;

		public static final int upomp_lthj_ok = 2131165353;

		public static final int upomp_lthj_old_mobile = 2131165357;

		public static final int upomp_lthj_old_pwd = 2131165335;

		public static final int upomp_lthj_password = 2131165290;

		public static final int upomp_lthj_password_hint = 2131165300;

		public static final int upomp_lthj_pay_fail = 2131165318;

		public static final int upomp_lthj_pay_success = 2131165317;

		public static final int upomp_lthj_pin_hint = 2131165302;

		public static final int upomp_lthj_please_get_mac = 2131165306;

		public static final int upomp_lthj_quick_reg_fail_prompt = 2131165315;

		public static final int upomp_lthj_quick_bind_prompt = 2131165316;

		public static final int upomp_lthj_quick_reg_prompt = 2131165313;

		public static final int upomp_lthj_rebind = 2131165376;

		public static final int upomp_lthj_reg_now = 2131165320;

		public static final int upomp_lthj_reg_safe_prompt = 2131165314;

		public static final int upomp_lthj_repay = 2131165311;

		public static final int upomp_lthj_reset_pwd_success = 2131165342;

		public static final int upomp_lthj_safe_ask = 2131165332;

		public static final int upomp_lthj_safe_ask_default = 2131165322;

		public static final int upomp_lthj_safe_asw = 2131165333;

		public static final int upomp_lthj_safe_prompt = 2131165294;

		public static final int upomp_lthj_save_account = 2131165327;

		public static final int upomp_lthj_secureinfo = 2131165291;

		public static final int upomp_lthj_sendMessageLose = 2131165293;

		public static final int upomp_lthj_sendMessageSuccess = 2131165292;

		public static final int upomp_lthj_session_timeout_tip = 2131165377;

		public static final int upomp_lthj_set_default = 2131165370;

		public static final int upomp_lthj_set_default_prompt = 2131165366;

		public static final int upomp_lthj_sign = 2131165269;

		public static final int upomp_lthj_str_no = 2131165270;

		public static final int upomp_lthj_str_ok = 2131165271;

		public static final int upomp_lthj_three_cardtype = 2131165297;

		public static final int upomp_lthj_two_card_type = 2131165368;

		public static final int upomp_lthj_unbind = 2131165371;

		public static final int upomp_lthj_unbind_prompt = 2131165365;

		public static final int upomp_lthj_use_card = 2131165296;

		public static final int upomp_lthj_use_quick = 2131165295;

		public static final int upomp_lthj_use_thecard = 2131165369;

		public static final int upomp_lthj_username = 2131165323;

		public static final int upomp_lthj_username_hint = 2131165299;

		public static final int upomp_lthj_validateBankPassWord_Length_prompt = 2131165399;

		public static final int upomp_lthj_validateCVN2_Empty_prompt = 2131165415;

		public static final int upomp_lthj_validateCVN2_Format_prompt = 2131165416;

		public static final int upomp_lthj_validateCardPanPassword_Empty_prompt = 2131165422;

		public static final int upomp_lthj_validateCardPan_Empty_prompt = 2131165421;

		public static final int upomp_lthj_validateChars_Format_prompt = 2131165380;

		public static final int upomp_lthj_validateChars_Format_prompt2 = 2131165381;

		public static final int upomp_lthj_validateEmail_Empty_prompt = 2131165407;

		public static final int upomp_lthj_validateEmail_Format_prompt = 2131165408;

		public static final int upomp_lthj_validateExpiryMonth_Empty_prompt = 2131165413;

		public static final int upomp_lthj_validateExpiryYear_Empty_prompt = 2131165414;

		public static final int upomp_lthj_validateImageCode_Empty_prompt = 2131165405;

		public static final int upomp_lthj_validateImageCode_Error_prompt = 2131165406;

		public static final int upomp_lthj_validateMobileMac_Empty_prompt = 2131165389;

		public static final int upomp_lthj_validateMobileMac_Length_prompt = 2131165390;

		public static final int upomp_lthj_validateMobileMac_Same_prompt = 2131165391;

		public static final int upomp_lthj_validateMobileNum_FromatError_prompt = 2131165393;

		public static final int upomp_lthj_validateMobileNum_LengthEmpty_prompt = 2131165392;

		public static final int upomp_lthj_validateNewMobileNum_Empty_prompt = 2131165379;

		public static final int upomp_lthj_validateNewPassWord_Empty_prompt = 2131165402;

		public static final int upomp_lthj_validateNewPassWord_Length_prompt = 2131165403;

		public static final int upomp_lthj_validateNewPassword_Same_prompt = 2131165383;

		public static final int upomp_lthj_validateNum_Length_prompt = 2131165384;

		public static final int upomp_lthj_validateOldMobileNum_Empty_prompt = 2131165378;

		public static final int upomp_lthj_validateOldPassWord_Empty_prompt = 2131165400;

		public static final int upomp_lthj_validateOldPassWord_Length_prompt = 2131165401;

		public static final int upomp_lthj_validatePanPassword_Empty_prompt = 2131165419;

		public static final int upomp_lthj_validatePanPassword_Length_prompt = 2131165420;

		public static final int upomp_lthj_validatePan_Empty_prompt = 2131165417;

		public static final int upomp_lthj_validatePan_Format_prompt = 2131165418;

		public static final int upomp_lthj_validatePassWord_Empty_prompt = 2131165397;

		public static final int upomp_lthj_validatePassWord_Length_prompt = 2131165398;

		public static final int upomp_lthj_validatePassWord_Same_prompt = 2131165404;

		public static final int upomp_lthj_validatePassword_complex_prompt = 2131165382;

		public static final int upomp_lthj_validatePassword_complex_prompt_kind = 2131165388;

		public static final int upomp_lthj_validateSafeAnswer_Empty_prompt = 2131165411;

		public static final int upomp_lthj_validateSafeQuestion_Empty_prompt = 2131165410;

		public static final int upomp_lthj_validateUserConcert_Empty_prompt = 2131165412;

		public static final int upomp_lthj_validateUserName_Empty_prompt = 2131165394;

		public static final int upomp_lthj_validateUserName_Length_prompt = 2131165396;

		public static final int upomp_lthj_validateUser_Protocal_prompt = 2131165395;

		public static final int upomp_lthj_validateWelcomeWord_Empty_prompt = 2131165409;

		public static final int upomp_lthj_version = 2131165258;

		public static final int upomp_lthj_version_hint = 2131165257;

		public static final int upomp_lthj_watting = 2131165288;

		public static final int upomp_lthj_welcome_word = 2131165326;

		public static final int upomp_lthj_welcome_wordError_Length_prompt = 2131165387;
	}

	public static final class style {

		public static final int upomp_lthj_about_item = 2131230823;

		public static final int upomp_lthj_about_textview = 2131230822;

		public static final int upomp_lthj_button_big_single = 2131230828;

		public static final int upomp_lthj_button_light_blue = 2131230838;

		public static final int upomp_lthj_checkbox = 2131230846;

		public static final int upomp_lthj_comstominput = 2131230829;

		public static final int upomp_lthj_common_dialog = 2131230837;

		public static final int upomp_lthj_dialog = 2131230845;

		public static final int upomp_lthj_dialog_button = 2131230835;

		public static final int upomp_lthj_dialog_content = 2131230833;

		public static final int upomp_lthj_dialog_icon = 2131230834;

		public static final int upomp_lthj_dialog_tv = 2131230844;

		public static final int upomp_lthj_drop_button = 2131230836;

		public static final int upomp_lthj_info_layout = 2131230820;

		public static final int upomp_lthj_info_textview = 2131230821;

		public static final int upomp_lthj_input_edittext = 2131230819;

		public static final int upomp_lthj_input_help_btn = 2131230826;

		public static final int upomp_lthj_input_layout = 2131230818;

		public static final int upomp_lthj_keyboard_dialog = 2131230843;

		public static final int upomp_lthj_keyboard_radio = 2131230842;

		public static final int upomp_lthj_layout_padding = 2131230817;

		public static final int upomp_lthj_layout_width_height_ff = 2131230813;

		public static final int upomp_lthj_layout_width_height_fw = 2131230814;

		public static final int upomp_lthj_layout_width_height_wf = 2131230816;

		public static final int upomp_lthj_layout_width_height_ww = 2131230815;

		public static final int upomp_lthj_light_blue_btn = 2131230831;

		public static final int upomp_lthj_lineframe_icon = 2131230840;

		public static final int upomp_lthj_right_arrows = 2131230839;

		public static final int upomp_lthj_rowline = 2131230830;

		public static final int upomp_lthj_scrollview_big = 2131230841;

		public static final int upomp_lthj_tablelayout = 2131230824;

		public static final int upomp_lthj_tablerow = 2131230825;

		public static final int upomp_lthj_verifycode_btn = 2131230827;

		public static final int upomp_lthj_watermark = 2131230832;
	}

	public static final class dimen {

		public static final int upomp_lthj_big_button_textsize = 2131361802;

		public static final int upomp_lthj_imgViewCheck_height = 2131361821;

		public static final int upomp_lthj_imgViewCheck_width = 2131361820;

		public static final int upomp_lthj_infobutton_h = 2131361813;

		public static final int upomp_lthj_infobutton_margin = 2131361814;

		public static final int upomp_lthj_infobutton_w = 2131361812;

		public static final int upomp_lthj_input_h = 2131361800;

		public static final int upomp_lthj_key_letter_btn_width = 2131361818;

		public static final int upomp_lthj_keyboard_fontsize = 2131361816;

		public static final int upomp_lthj_keyboard_padding = 2131361819;

		public static final int upomp_lthj_lineframe_h = 2131361796;

		public static final int upomp_lthj_lineframe_image_pad = 2131361798;

		public static final int upomp_lthj_lineframe_image_w = 2131361797;

		public static final int upomp_lthj_lineframe_text_pad = 2131361799;

		public static final int upomp_lthj_lineframe_textsize = 2131361804;

		public static final int upomp_lthj_listview_item_h = 2131361815;

		public static final int upomp_lthj_logo_w = 2131361801;

		public static final int upomp_lthj_margin_bottom = 2131361811;

		public static final int upomp_lthj_margin_left = 2131361809;

		public static final int upomp_lthj_margin_right = 2131361810;

		public static final int upomp_lthj_margin_top = 2131361808;

		public static final int upomp_lthj_num_sign_keyboard_padding = 2131361817;

		public static final int upomp_lthj_pad_left = 2131361805;

		public static final int upomp_lthj_pad_right = 2131361806;

		public static final int upomp_lthj_pad_top = 2131361807;

		public static final int upomp_lthj_progressBar_size = 2131361822;

		public static final int upomp_lthj_small_button_textsize = 2131361803;

		public static final int upomp_lthj_supportcard_padding = 2131361823;
	}

	public static final class id {

		public static final int upomp_lthj_about_btn = 2131427550;

		public static final int upomp_lthj_account_mange_btn = 2131427427;

		public static final int upomp_lthj_add_bankcard_btn = 2131427452;

		public static final int upomp_lthj_auto_welcome_btn = 2131427555;

		public static final int upomp_lthj_bankcard_info_view = 2131427412;

		public static final int upomp_lthj_bankcard_listview = 2131427437;

		public static final int upomp_lthj_bankcard_listview_childicon = 2131427543;

		public static final int upomp_lthj_bankcard_listview_childtv = 2131427542;

		public static final int upomp_lthj_bind_number_view = 2131427428;

		public static final int upomp_lthj_bottom_line = 2131427383;

		public static final int upomp_lthj_build_no = 2131427551;

		public static final int upomp_lthj_button_bankcard_manage = 2131427431;

		public static final int upomp_lthj_button_cancel = 2131427408;

		public static final int upomp_lthj_button_change_mobile = 2131427430;

		public static final int upomp_lthj_button_change_pwd = 2131427429;

		public static final int upomp_lthj_button_ok = 2131427407;

		public static final int upomp_lthj_card_menu_drop = 2131427546;

		public static final int upomp_lthj_card_num_edit = 2131427403;

		public static final int upomp_lthj_confirm_pwd_input = 2131427432;

		public static final int upomp_lthj_container = 2131427382;

		public static final int upomp_lthj_custominput_et = 2131427392;

		public static final int upomp_lthj_custominput_tv = 2131427391;

		public static final int upomp_lthj_cupsqid_tv = 2131427530;

		public static final int upomp_lthj_cvn2_edit = 2131427404;

		public static final int upomp_lthj_cvn2_help = 2131427548;

		public static final int upomp_lthj_cvn2_layout = 2131427417;

		public static final int upomp_lthj_date_edit = 2131427406;

		public static final int upomp_lthj_date_help = 2131427549;

		public static final int upomp_lthj_date_layout = 2131427416;

		public static final int upomp_lthj_default_card = 2131427436;

		public static final int upomp_lthj_default_checkbox = 2131427541;

		public static final int upomp_lthj_desc_line = 2131427528;

		public static final int upomp_lthj_dialog_message = 2131427411;

		public static final int upomp_lthj_dialog_progress = 2131427410;

		public static final int upomp_lthj_error_desc = 2131427533;

		public static final int upomp_lthj_forget_pwd = 2131427422;

		public static final int upomp_lthj_get_imgcode = 2131427557;

		public static final int upomp_lthj_get_mac_btn = 2131427418;

		public static final int upomp_lthj_help_btn = 2131427445;

		public static final int upomp_lthj_homebackbutton = 2131427385;

		public static final int upomp_lthj_imgview_checkword = 2131427525;

		public static final int upomp_lthj_keyboardButtonNum = 2131427467;

		public static final int upomp_lthj_keyboard_button0 = 2131427463;

		public static final int upomp_lthj_keyboard_button1 = 2131427454;

		public static final int upomp_lthj_keyboard_button2 = 2131427455;

		public static final int upomp_lthj_keyboard_button3 = 2131427456;

		public static final int upomp_lthj_keyboard_button4 = 2131427457;

		public static final int upomp_lthj_keyboard_button5 = 2131427458;

		public static final int upomp_lthj_keyboard_button6 = 2131427459;

		public static final int upomp_lthj_keyboard_button7 = 2131427460;

		public static final int upomp_lthj_keyboard_button8 = 2131427461;

		public static final int upomp_lthj_keyboard_button9 = 2131427462;

		public static final int upomp_lthj_keyboard_buttonC = 2131427464;

		public static final int upomp_lthj_keyboard_buttonLetter = 2131427468;

		public static final int upomp_lthj_keyboard_buttonOK = 2131427465;

		public static final int upomp_lthj_keyboard_buttonSign = 2131427469;

		public static final int upomp_lthj_keyboard_button_a = 2131427470;

		public static final int upomp_lthj_keyboard_button_b = 2131427471;

		public static final int upomp_lthj_keyboard_button_c = 2131427472;

		public static final int upomp_lthj_keyboard_button_d = 2131427473;

		public static final int upomp_lthj_keyboard_button_e = 2131427474;

		public static final int upomp_lthj_keyboard_button_f = 2131427475;

		public static final int upomp_lthj_keyboard_button_g = 2131427476;

		public static final int upomp_lthj_keyboard_button_h = 2131427477;

		public static final int upomp_lthj_keyboard_button_i = 2131427478;

		public static final int upomp_lthj_keyboard_button_j = 2131427479;

		public static final int upomp_lthj_keyboard_button_k = 2131427480;

		public static final int upomp_lthj_keyboard_button_l = 2131427481;

		public static final int upomp_lthj_keyboard_button_m = 2131427482;

		public static final int upomp_lthj_keyboard_button_n = 2131427483;

		public static final int upomp_lthj_keyboard_button_o = 2131427484;

		public static final int upomp_lthj_keyboard_button_p = 2131427485;

		public static final int upomp_lthj_keyboard_button_q = 2131427486;

		public static final int upomp_lthj_keyboard_button_r = 2131427487;

		public static final int upomp_lthj_keyboard_button_s = 2131427488;

		public static final int upomp_lthj_keyboard_button_shift = 2131427496;

		public static final int upomp_lthj_keyboard_button_sign1 = 2131427497;

		public static final int upomp_lthj_keyboard_button_sign10 = 2131427506;

		public static final int upomp_lthj_keyboard_button_sign11 = 2131427507;

		public static final int upomp_lthj_keyboard_button_sign12 = 2131427508;

		public static final int upomp_lthj_keyboard_button_sign13 = 2131427509;

		public static final int upomp_lthj_keyboard_button_sign14 = 2131427510;

		public static final int upomp_lthj_keyboard_button_sign15 = 2131427511;

		public static final int upomp_lthj_keyboard_button_sign16 = 2131427512;

		public static final int upomp_lthj_keyboard_button_sign17 = 2131427513;

		public static final int upomp_lthj_keyboard_button_sign18 = 2131427514;

		public static final int upomp_lthj_keyboard_button_sign19 = 2131427515;

		public static final int upomp_lthj_keyboard_button_sign2 = 2131427498;

		public static final int upomp_lthj_keyboard_button_sign20 = 2131427516;

		public static final int upomp_lthj_keyboard_button_sign21 = 2131427517;

		public static final int upomp_lthj_keyboard_button_sign22 = 2131427518;

		public static final int upomp_lthj_keyboard_button_sign23 = 2131427519;

		public static final int upomp_lthj_keyboard_button_sign24 = 2131427520;

		public static final int upomp_lthj_keyboard_button_sign25 = 2131427521;

		public static final int upomp_lthj_keyboard_button_sign3 = 2131427499;

		public static final int upomp_lthj_keyboard_button_sign4 = 2131427500;

		public static final int upomp_lthj_keyboard_button_sign5 = 2131427501;

		public static final int upomp_lthj_keyboard_button_sign6 = 2131427502;

		public static final int upomp_lthj_keyboard_button_sign7 = 2131427503;

		public static final int upomp_lthj_keyboard_button_sign8 = 2131427504;

		public static final int upomp_lthj_keyboard_button_sign9 = 2131427505;

		public static final int upomp_lthj_keyboard_button_signnext = 2131427522;

		public static final int upomp_lthj_keyboard_button_t = 2131427489;

		public static final int upomp_lthj_keyboard_button_u = 2131427490;

		public static final int upomp_lthj_keyboard_button_v = 2131427491;

		public static final int upomp_lthj_keyboard_button_w = 2131427492;

		public static final int upomp_lthj_keyboard_button_x = 2131427493;

		public static final int upomp_lthj_keyboard_button_y = 2131427494;

		public static final int upomp_lthj_keyboard_button_z = 2131427495;

		public static final int upomp_lthj_keyboard_editText = 2131427466;

		public static final int upomp_lthj_keyboard_layoutRight = 2131427453;

		public static final int upomp_lthj_keyboard_title = 2131427523;

		public static final int upomp_lthj_keyboard_view = 2131427524;

		public static final int upomp_lthj_lineframe_image = 2131427386;

		public static final int upomp_lthj_lineframe_title = 2131427387;

		public static final int upomp_lthj_lineframe_tv = 2131427388;

		public static final int upomp_lthj_list_openview = 2131427439;

		public static final int upomp_lthj_macprompt = 2131427419;

		public static final int upomp_lthj_merchant_tv = 2131427393;

		public static final int upomp_lthj_mobile_num_edit = 2131427402;

		public static final int upomp_lthj_mobile_number_view = 2131427413;

		public static final int upomp_lthj_mobilemac_edit = 2131427409;

		public static final int upomp_lthj_myinfo_view = 2131427552;

		public static final int upomp_lthj_new_mobilenum_edit = 2131427435;

		public static final int upomp_lthj_new_pwd_input = 2131427433;

		public static final int upomp_lthj_next_btn = 2131427390;

		public static final int upomp_lthj_no_card_layout = 2131427544;

		public static final int upomp_lthj_old_pwd_input = 2131427434;

		public static final int upomp_lthj_orderamt_tv = 2131427394;

		public static final int upomp_lthj_orderno_row = 2131427401;

		public static final int upomp_lthj_orderno_tv = 2131427395;

		public static final int upomp_lthj_ordertime_tv = 2131427396;

		public static final int upomp_lthj_password_edit = 2131427424;

		public static final int upomp_lthj_pay_desc = 2131427529;

		public static final int upomp_lthj_pay_state = 2131427527;

		public static final int upomp_lthj_pin_edit = 2131427405;

		public static final int upomp_lthj_pin_layout = 2131427415;

		public static final int upomp_lthj_progress = 2131427526;

		public static final int upomp_lthj_quickpaycard_layout = 2131427545;

		public static final int upomp_lthj_refrush_btn = 2131427540;

		public static final int upomp_lthj_reg_pro_btn = 2131427553;

		public static final int upomp_lthj_reg_prompt = 2131427534;

		public static final int upomp_lthj_rel_above_bottom = 2131427556;

		public static final int upomp_lthj_relative_arrows = 2131427438;

		public static final int upomp_lthj_relative_toleft = 2131427558;

		public static final int upomp_lthj_safe_ask_drop = 2131427547;

		public static final int upomp_lthj_safe_ask_view = 2131427531;

		public static final int upomp_lthj_safe_asw_view = 2131427532;

		public static final int upomp_lthj_safe_prompt_view = 2131427414;

		public static final int upomp_lthj_savecard_listview = 2131427444;

		public static final int upomp_lthj_splash_seekbar = 2131427398;

		public static final int upomp_lthj_state_view = 2131427535;

		public static final int upomp_lthj_sup_bank_item = 2131427448;

		public static final int upomp_lthj_sup_credit_item = 2131427447;

		public static final int upomp_lthj_sup_debit_item = 2131427446;

		public static final int upomp_lthj_support_card_title1 = 2131427442;

		public static final int upomp_lthj_support_card_title2 = 2131427443;

		public static final int upomp_lthj_support_creditcard_tv = 2131427441;

		public static final int upomp_lthj_support_debitcard_tv = 2131427440;

		public static final int upomp_lthj_tableLayout = 2131427389;

		public static final int upomp_lthj_tradeinfolayout = 2131427384;

		public static final int upomp_lthj_textview_time = 2131427397;

		public static final int upomp_lthj_trantime_row = 2131427400;

		public static final int upomp_lthj_unfold_btn = 2131427399;

		public static final int upomp_lthj_use_card_pay = 2131427421;

		public static final int upomp_lthj_use_quick_pay = 2131427420;

		public static final int upomp_lthj_user_pro_box = 2131427554;

		public static final int upomp_lthj_username_edit = 2131427423;

		public static final int upomp_lthj_username_view = 2131427425;

		public static final int upomp_lthj_userprotocol_content = 2131427450;

		public static final int upomp_lthj_userprotocol_listview = 2131427451;

		public static final int upomp_lthj_userprotocol_title = 2131427449;

		public static final int upomp_lthj_validatecode_edit = 2131427537;

		public static final int upomp_lthj_validatecode_img = 2131427538;

		public static final int upomp_lthj_validatecode_layout = 2131427536;

		public static final int upomp_lthj_validatecode_progress = 2131427539;

		public static final int upomp_lthj_version = 2131427381;

		public static final int upomp_lthj_welcome_view = 2131427426;
	}

	public static final class raw {
		public static final int upomp_lthj_authsupport = 2131099650;
		public static final int upomp_lthj_config_formal = 2131099651;
		public static final int upomp_lthj_config_test = 2131099652;
		public static final int upomp_lthj_quicksupport = 2131099653;
	}
}
