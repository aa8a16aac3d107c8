/*
 * Keeps the current account as a JSON string in shared preferences, plus a separate true/false
 * login flag. Every read parses the stored string afresh, so each getAccount call returns a new
 * object and changing that object stores nothing. refresh and loginOut are the only writers.
 */
package cn.welravia.wisdom.city.personcenter.datamgr;

import android.content.Context;

import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 保存当前登录的账户
 */
public class AccountMgr {
	private static final String KEY_ACCOUNT = "k_account";
	private static final String KEY_IS_LOGIN = "k_is_login";
	private static AccountMgr sInstance;

	public static synchronized AccountMgr getInstance() {
		if (sInstance == null) {
			sInstance = new AccountMgr();
		}
		return sInstance;
	}

	/** 当前账户，未登录时为空账户（不为null） */
	public Account getAccount(Context context) {
		// Whenever parsing yields null, an empty Account stands in, so callers never get null.
		Account account = JsonUtil.toObject(SharedPreferencesUtil.getValue(context, KEY_ACCOUNT), Account.class);
		return account == null ? new Account() : account;
	}

	public boolean isLogin(Context context) {
		// Compares against the literal "true", so a missing flag counts as logged out.
		return "true".equals(SharedPreferencesUtil.getValue(context, KEY_IS_LOGIN));
	}

	/** 登录的手机号，未登录时为null */
	public String getMobile(Context context) {
		return getAccount(context).getData().getMobile();
	}

	/** 保存登录后的账户 */
	public void refresh(Context context, Account account) {
		SharedPreferencesUtil.setValue(context, KEY_ACCOUNT, JsonUtil.toJson(account));
		SharedPreferencesUtil.setValue(context, KEY_IS_LOGIN, "true");
	}

	public void loginOut(Context context) {
		// Clears both keys here. The auto-login token lives under LoginBo's keys and is cleared
		// separately by LoginBo.forget.
		SharedPreferencesUtil.setValue(context, KEY_ACCOUNT, "");
		SharedPreferencesUtil.setValue(context, KEY_IS_LOGIN, "false");
	}
}
