/*
 * Posts a prepared JSON log body to the portal's log upload path through CommonTaskJson and
 * reports to the constructor's callback. The null class means no reply data is parsed.
 */
package cn.welravia.wisdom.city.bo;

import android.app.Activity;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 上报操作日志（LogReportUtil 生成的JSON）
 */
public class LogReportBo extends BaseBo {

	public LogReportBo(Activity activity, HttpCallBack<BaseResp> callBack) {
		super(activity, callBack);
	}

	public void reportLogs(String jsonBody) {
		CommonTaskJson task = CommonTaskJson.newInstance(mHttpCallBack, mActivity, null);
		// The URL is built on each call from the current server root.
		task.setParams(Config.GET_SERVER_ROOT_URL() + "portal/log/upload", jsonBody, "logReport");
		task.execute();
	}
}
