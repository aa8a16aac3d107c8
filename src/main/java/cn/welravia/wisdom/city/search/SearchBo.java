/*
 * Searches services by name within the current city. It posts cityCode and name to
 * Config.URL_SEARCH_SERVICE, which is used as a full URL rather than a path under the server root.
 * The reply is parsed as SearchListEntity for the caller's callback.
 */
package cn.welravia.wisdom.city.search;

import android.app.Activity;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 在平台上按名称搜索当前城市的服务，结果为 SearchListEntity
 */
public class SearchBo extends BaseBo {

	public SearchBo(Activity activity) {
		super(activity);
	}

	public void startSearchAppFromPlatom(String name, HttpCallBack<BaseResp> callBack) {
		Map<String, String> body = new HashMap<String, String>();
		// The city is read on each call, so a city change applies to the next search.
		body.put("cityCode", MenuMgr.getInstance().getCityCode(mActivity));
		body.put("name", name);
		CommonTaskJson task = CommonTaskJson.newInstance(callBack, mActivity, SearchListEntity.class);
		task.setParams(Config.URL_SEARCH_SERVICE, JsonUtil.toJson(body), "searchService");
		task.execute();
	}
}
