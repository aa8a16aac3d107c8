/*
 * Fetches the home-page ads for the city MenuMgr currently reports. It posts {"cityCode": ...} to
 * portal/home/ads and has CommonTaskJson parse the reply as an AdvertisingEntity for the caller's
 * callback. One shared instance serves every caller and holds no state.
 */
package cn.welravia.wisdom.city.home.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.Collections;

/**
 * 获取当前城市的首页广告，结果为 AdvertisingEntity
 */
public class AdvertisingBo {
	/**
	 * Built once when the class loads, so the server root is read a single time and not again for
	 * each request.
	 */
	private static final String URL = Config.GET_SERVER_ROOT_URL() + "portal/home/ads";
	private static AdvertisingBo sInstance;

	public static synchronized AdvertisingBo getInstance() {
		if (sInstance == null) {
			sInstance = new AdvertisingBo();
		}
		return sInstance;
	}

	public void getAdvertising(Context context, HttpCallBack<BaseResp> callBack) {
		CommonTaskJson task = CommonTaskJson.newInstance(callBack, context, AdvertisingEntity.class);
		task.setParams(URL, JsonUtil.toJson(Collections.singletonMap("cityCode",
				MenuMgr.getInstance().getCityCode(context))), "advertising");
		task.execute();
	}
}
