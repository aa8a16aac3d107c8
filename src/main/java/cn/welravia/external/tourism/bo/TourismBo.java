/*
 * Sends the tourism module's three requests as JSON through CommonTaskJson and turns every outcome
 * into one call of the caller's callback. A single instance serves the app. It remembers the last
 * area requested so that a search stays in the area being shown.
 */
package cn.welravia.external.tourism.bo;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.tools.JsonUtil;

import com.ffcs.surfingscene.http.HttpCallBack;
import com.ffcs.surfingscene.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 景点请求：地区的轮播活动、推荐活动（含摄像头）和按名称查找摄像头。
 * 回调在UI线程，resp不为null；失败时返回码为服务端状态码，网络异常时为"-1"。
 */
public class TourismBo {
	private static final String URL_ROOT = BaseConfig.GET_SERVER_ROOT_URL() + "icity-api-client-tourism/service/";
	private static TourismBo sInstance;
	private final Context mContext;
	/** 最近请求的地区，查找摄像头时使用；未请求过时用当前城市 */
	private String mAreaCode;

	private TourismBo(Context context) {
		// The application context keeps the static instance from holding an activity alive.
		mContext = context.getApplicationContext();
	}

	/**
	 * Later calls return the first instance and ignore their context; synchronized keeps two
	 * threads from each creating one.
	 */
	public static synchronized TourismBo newInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TourismBo(context);
		}
		return sInstance;
	}

	public void getCityBanners(String areaCode, HttpCallBack<BaseResponse> callBack) {
		mAreaCode = areaCode;
		request("area/banners", areaCode, null, callBack);
	}

	public void getCommonAction(String areaCode, HttpCallBack<BaseResponse> callBack) {
		mAreaCode = areaCode;
		request("area/actions", areaCode, null, callBack);
	}

	/** 在最近请求的地区（未请求过时为当前城市）中按名称查找摄像头 */
	public void searchEyes(String keyword, HttpCallBack<BaseResponse> callBack) {
		String areaCode = mAreaCode != null ? mAreaCode : MenuMgr.getInstance().getCityCode(mContext);
		request("eye/search", areaCode, keyword, callBack);
	}

	private void request(String path, String areaCode, String keyword, final HttpCallBack<BaseResponse> callBack) {
		Map<String, String> map = new HashMap<String, String>();
		// Both keys are always sent; area requests pass null as the keyword.
		map.put("area_code", areaCode);
		map.put("keyword", keyword);
		CommonTaskJson task = CommonTaskJson.newInstance(new cn.welravia.wisdom.http.HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				// A success without a parsed object is passed on as a failure carrying the status
				// code.
				if (resp.isSuccess() && resp.getObj() != null) {
					callBack.callBack((BaseResponse) resp.getObj(), resp.getDesc());
				} else {
					callBack.callBack(new BaseResponse(resp.getStatus()), resp.getDesc());
				}
			}

			@Override
			public void onNetWorkError() {
				// A network failure gives code "-1" and a null message.
				callBack.callBack(new BaseResponse("-1"), null);
			}

			@Override
			public void progress(Object... value) {
			}
		}, mContext, BaseResponse.class);
		task.setParams(URL_ROOT + path, JsonUtil.toJson(map), null);
		task.execute();
	}
}
