/*
 * Profile screen. It shows the stored account's user name and mobile. Its logout button clears the
 * stored account, drops the auto-login token and closes the screen.
 */
package cn.welravia.wisdom.city.personcenter;

import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;

/**
 * 个人中心：账户的名字和手机号，注销登录
 */
public class PersonCenterActivityNew extends WisdomCityActivity {

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_person_center;
	}

	@Override
	protected void initComponents() {
		findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountMgr.getInstance().loginOut(mContext);
				// With the token cleared, a later autoLogin answers at once without a request; the
				// saved mobile stays.
				LoginBo.forget(mContext);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// getAccount and getData never return null, so a logged-out user simply sees empty fields.
		Account.AccountData data = AccountMgr.getInstance().getAccount(this).getData();
		((TextView) findViewById(R.id.tv_name)).setText(data.getUserName());
		((TextView) findViewById(R.id.tv_mobile)).setText(data.getMobile());
	}
}
