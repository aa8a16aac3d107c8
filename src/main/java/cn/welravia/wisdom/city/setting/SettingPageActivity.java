/*
 * Settings screen whose checkbox mirrors the stored push preference. On each user change it saves
 * the new value and asks a new PushMsgBo to register or unregister the device.
 */
package cn.welravia.wisdom.city.setting;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.push.PushUtil;

/**
 * 设置：推送开关，改变后立即在推送服务上注册或注销
 */
public class SettingPageActivity extends WisdomCityActivity {

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_setting;
	}

	@Override
	protected void initComponents() {
		CheckBox push = (CheckBox) findViewById(R.id.cb_push);
		// Set before the listener is attached, so showing the saved state sends no register or
		// unregister request.
		push.setChecked(PushUtil.getPushEnabled(this));
		push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// The preference is saved first, whatever the outcome of the request.
				PushUtil.setPushEnabled(mContext, checked);
				if (checked) {
					new PushMsgBo(mActivity).initData();
				} else {
					new PushMsgBo(mActivity).onUnRegister();
				}
			}
		});
	}

	@Override
	protected void initData() {
	}
}
