/*
 * Fetches today's weather for the city MenuMgr reports. It posts {"cityCode": ...} to
 * portal/home/weather and has CommonTaskJson parse the reply as a WeatherEntity for the caller's
 * callback. Each getInstance call makes a new object bound to the application context.
 */
package cn.welravia.wisdom.city.home.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.entity.WeatherEntity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.Collections;

/**
 * 获取当前城市今天的天气，结果为 WeatherEntity
 */
public class WeatherBo {
	/**
	 * Evaluated once at class load, so the server root is not read again for each request.
	 */
	private static final String URL = Config.GET_SERVER_ROOT_URL() + "portal/home/weather";
	private final Context mContext;

	private WeatherBo(Context context) {
		// Keeping only the application context means a WeatherBo does not keep the calling
		// activity alive.
		mContext = context.getApplicationContext();
	}

	/** 不保存状态，每次新建 */
	public static WeatherBo getInstance(Context context) {
		return new WeatherBo(context);
	}

	public void acquireWeather(HttpCallBack<BaseResp> callBack) {
		CommonTaskJson task = CommonTaskJson.newInstance(callBack, mContext, WeatherEntity.class);
		task.setParams(URL, JsonUtil.toJson(Collections.singletonMap("cityCode",
				MenuMgr.getInstance().getCityCode(mContext))), "weather");
		task.execute();
	}
}
