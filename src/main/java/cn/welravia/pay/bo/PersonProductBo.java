/*
 * Queries products for a mobile number: signs mobile and timestamp with
 * SignUtils.signPersonProduct, sends them as a JSON body through CommonTaskJson, and the task
 * parses the reply as PersonProduct for the callback.
 */
package cn.welravia.pay.bo;

import android.content.Context;

import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.PersonProduct;
import cn.welravia.pay.utils.SignUtils;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.TimeUitls;

public class PersonProductBo {
	public void query(Context context, String mobile, HttpCallBack<BaseResp> iCall) {

		String timestamp = TimeUitls.getCurrentTime();

		String sign = SignUtils.signPersonProduct(mobile, timestamp);

		StringBuffer json = new StringBuffer();
		// 设置post请求的内容
		json.append("{\"telephone\":\"" + mobile + "\",");
		json.append("\"timestamp\":\"" + timestamp + "\",");
		json.append("\"sign\":\"" + sign + "\"}");

		CommonTaskJson task = CommonTaskJson.newInstance(iCall, context,
				PersonProduct.class);
		// The third parameter here is the literal "icity_ver", where the PayBo requests pass
		// Config.productId.
		task.setParams(Config.UrlConfig.URL_PERSON_PRODUCT, json.toString(),
				"icity_ver");
		task.execute();

	}
}
