/*
 * Login screen. The button reads the mobile and password fields, rejects empty input locally, then
 * hands both to LoginBo. On success the returned account is stored through AccountMgr and the
 * activity finishes with RESULT_OK so the opener can react. On failure a toast shows the server's
 * description or a generic message.
 */
package cn.welravia.wisdom.city.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 登录：手机号和密码由服务端核对，成功后保存账户并关闭
 */
public class LoginActivity extends WisdomCityActivity {
	private EditText mMobile;
	private EditText mPassword;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_login;
	}

	@Override
	protected void initComponents() {
		mMobile = (EditText) findViewById(R.id.et_mobile);
		mPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	@Override
	protected void initData() {
	}

	private void login() {
		// Only the mobile is trimmed; spaces in the password are sent as typed.
		String mobile = mMobile.getText().toString().trim();
		String password = mPassword.getText().toString();
		// Checked before any request, so empty input never reaches the server.
		if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(password)) {
			CommonUtils.showToast(this, R.string.login_input, Toast.LENGTH_SHORT);
			return;
		}
		new LoginBo(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					// LoginBo parses the reply as its LoginResp, a subclass of Account, so this
					// cast holds. LoginBo has already stored the mobile and token by the time this
					// runs.
					AccountMgr.getInstance().refresh(mContext, (Account) resp.getObj());
					CommonUtils.showToast(mContext, R.string.login_success, Toast.LENGTH_SHORT);
					setResult(RESULT_OK);
					finish();
				} else {
					// Uses the server's own reason when it sent one, and falls back to login_fail
					// when the description is empty.
					CommonUtils.showToast(mContext, StringUtil.isEmpty(resp.getDesc())
							? getString(R.string.login_fail) : resp.getDesc(), Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onNetWorkError() {
				// A network error shows the same generic failure text.
				CommonUtils.showToast(mContext, R.string.login_fail, Toast.LENGTH_SHORT);
			}

			@Override
			public void progress(Object... values) {
			}
		}, this).login(mobile, password);
	}
}
