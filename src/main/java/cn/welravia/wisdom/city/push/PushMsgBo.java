/*
 * Registers or unregisters this device with the push endpoints. Both calls build the same body of
 * device id, logged-in mobile and current city code, and differ only in the path. The task has no
 * callback and no result class, so the outcome is not reported back.
 */
package cn.welravia.wisdom.city.push;

import android.app.Activity;

import cn.welravia.android.usragent.DeviceUuid;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 在推送服务上注册或注销本设备（带当前用户和城市）
 */
public class PushMsgBo extends BaseBo {

	public PushMsgBo(Activity activity) {
		super(activity);
	}

	public void initData() {
		send("portal/push/register");
	}

	public void onUnRegister() {
		send("portal/push/unregister");
	}

	private void send(String path) {
		// The instance is not kept; the id is then read through the static getUuid.
		new DeviceUuid(mActivity);
		Map<String, String> body = new HashMap<String, String>();
		body.put("deviceId", DeviceUuid.getUuid());
		// Null when no one is logged in, so the device can be registered without a user.
		body.put("mobile", AccountMgr.getInstance().getMobile(mActivity));
		body.put("cityCode", MenuMgr.getInstance().getCityCode(mActivity));
		CommonTaskJson task = CommonTaskJson.newInstance(null, mActivity, null);
		task.setParams(Config.GET_SERVER_ROOT_URL() + path, JsonUtil.toJson(body), "push");
		task.execute();
	}
}
