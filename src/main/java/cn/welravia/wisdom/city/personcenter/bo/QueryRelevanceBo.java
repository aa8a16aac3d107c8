/*
 * Posts the logged-in user's mobile to portal/user/relevance and ignores the reply, because the
 * task gets neither a callback nor a result class.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.Collections;

/**
 * 登录后查询用户关联的违章信息（只发出请求，不用结果）
 */
public class QueryRelevanceBo {
	private final Context mContext;

	public QueryRelevanceBo(Context context) {
		mContext = context;
	}

	public void startGetWzRelevance() {
		CommonTaskJson task = CommonTaskJson.newInstance(null, mContext, null);
		// getMobile yields null when no one is logged in; the request goes out either way.
		task.setParams(Config.GET_SERVER_ROOT_URL() + "portal/user/relevance", JsonUtil.toJson(
				Collections.singletonMap("mobile", AccountMgr.getInstance().getMobile(mContext))), "relevance");
		task.execute();
	}
}
