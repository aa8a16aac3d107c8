/*
 * Builds signed JSON request bodies for the pay service and hands each one to a CommonV2Task with
 * the class to parse the reply into, so results reach the caller's HttpCallBack asynchronously.
 * Every request takes a timestamp from TimeUitls, signs it with SignUtils together with its key
 * fields, and sends both in the body, so the signed values and the sent values must stay
 * identical. Order placement also checks the pay type and turns yuan amounts into integer fen
 * before signing. Config.init must have run first, because Config.productId is passed with every
 * task.
 */
package cn.welravia.pay.bo;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.IcityOrderData;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.entity.PayProducts;
import cn.welravia.pay.utils.SignUtils;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonV2Task;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Locale;

public class PayBo extends BaseBo {
	/**
	 * Application context used for the tasks; toasts use mActivity from BaseBo instead.
	 */
	private Context mContext;

	public PayBo(Activity activity) {
		super(activity);
		mContext = activity.getApplicationContext();
	}

	public PayBo(Activity activity, HttpCallBack<BaseResp> icall) {
		super(activity, icall);
		mContext = activity.getApplicationContext();
	}

	/**
	 * Requests the product list for a city; the signature covers only city_code and timestamp, and
	 * action_id goes into the body only when it is non-empty.
	 */
	public void reqProductList(final HttpCallBack<BaseResp> icall, String city_code, String action_id) {
		// 时间戳
		String timestamp = TimeUitls.getCurrentTime();
		// 生成签名
		String sign = SignUtils.sign(city_code, timestamp);

		StringBuffer json = new StringBuffer();
		// 设置post请求的内容
		json.append("{\"city_code\":\"" + city_code + "\",");
		if (!StringUtil.isEmpty(action_id)) {
			json.append("\"action_id\":\"" + action_id + "\",");
		}
		json.append("\"timestamp\":\"" + timestamp + "\",");
		json.append("\"sign\":\"" + sign + "\"}");// 带加密串的请求

		CommonV2Task task = CommonV2Task.newInstance(icall, mContext,
				PayProducts.class);
		task.setParams(Config.UrlConfig.URL_REQUEST_PRODUCT_LIS, json.toString(),
				Config.productId);
		task.execute();
	}

	/**
	 * 请求下单
	 * 
	 * @param icall
	 * @param product
	 * @param user_phone
	 * @param buyer_phone
	 * @param pay_type
	 * @param order_count
	 */
	public void reqProductOrder(final HttpCallBack<BaseResp> icall,
			PayProduct product, String user_phone, String buyer_phone,
			int pay_type, int order_count) {
		if (product == null) {
			CommonUtils.showToast(mActivity, "商品信息为空", Toast.LENGTH_SHORT);
			return;
		}

		// Any pay type outside 0 to 2 (PAY_TYPE_UNION to PAY_TYPE_BESTPAY) falls back to
		// PAY_TYPE_ALIPAY after a toast, e.g. 5 becomes 1.
		if (pay_type < Config.PAY_TYPE_UNION
				|| pay_type > Config.PAY_TYPE_BESTPAY) {
			CommonUtils.showToast(mActivity, "您没有设置支付方式，系统默认选择支付宝支付", Toast.LENGTH_SHORT);
			pay_type = Config.PAY_TYPE_ALIPAY;
		}

		try {
			int goods_price = (int) Math.round(product.price * 100);// 商品单价，单位为分
			String timestamp = TimeUitls.getCurrentTime();
			String freight = String.valueOf((int) Math.round(product.freight * 100));// 运费

			NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);
			numberInstance.setMaximumFractionDigits(2);
			numberInstance.setGroupingUsed(false);

			// A discount of 0.0 is treated as no discount, and the body then sends 1.0.
			if(0.0==product.discount){
				product.discount=1.0;
			}
			// Total in yuan, with freight added once rather than per item, then formatted to at
			// most two decimals before conversion to fen: price 12.5, count 2, discount 0.8,
			// freight 5 gives 25.0, formatted "25", order_price 2500; price 3.333, count 3, no
			// discount or freight gives 9.999, formatted "10", order_price 1000.
			double total = product.price * order_count*product.discount + product.freight;
			double roundedTotal = Double.parseDouble(numberInstance.format(total));
			int order_price = (int) Math.round(roundedTotal * 100);

			// 生成签名
			String sign = SignUtils.sign(user_phone, buyer_phone, goods_price + "",
					order_price + "", order_count, timestamp);

			// The signature covers both phones, unit and total price in fen, count and timestamp,
			// so the body must carry exactly those values.
			StringBuffer json = new StringBuffer();
			// 设置post请求的内容
			json.append("{\"goods_name\":\"" + product.goods_name + "\",");
			json.append("\"goods_count\":" + order_count + ",");
			json.append("\"goods_desc\":\"" + product.goods_desc + "\",");
			json.append("\"order_price\":" + order_price + ",");
			json.append("\"freight\":" + freight + ",");
			json.append("\"pay_type\":" + pay_type + ",");
			json.append("\"buyer_phone\":\"" + buyer_phone + "\",");
			json.append("\"user_phone\":\"" + user_phone + "\",");
			json.append("\"goods_id\":" + product.id + ",");
			json.append("\"discount\":" + product.discount+ ",");
			json.append("\"goods_price\":" + goods_price + ",");
			json.append("\"timestamp\":\"" + timestamp + "\",");
			json.append("\"merchant_no\":\"" + product.getMerchant_no() + "\",");
			json.append("\"out_order_id\":\"" + product.out_order_id + "\",");
			json.append("\"notify_url\":\"" + product.notify_url + "\",");
			json.append("\"sign\":\"" + sign + "\"}");// 带加密串的请求
			CommonV2Task task = CommonV2Task.newInstance(icall, mContext,
					IcityOrderData.class);
			// Only this request URL-encodes its whole JSON body as UTF-8; if that encoding is
			// unsupported, the catch logs it and nothing is sent.
			task.setParams(Config.UrlConfig.URL_PAY_ORDER,
					URLEncoder.encode(json.toString(), "UTF-8"),
					Config.productId);
			task.execute();

		} catch (UnsupportedEncodingException e) {
			Log.e(e.getMessage(), e);
		}
	}
	
	/**
	 * Checks a phone number with the server; the callback gets a plain BaseResp, since no body
	 * class is parsed.
	 */
	public void checkChinaNetPhone(String phone, final HttpCallBack<BaseResp> checkPhoneCall) {
		
		// 时间戳
		String timestamp = TimeUitls.getCurrentTime();
		// 生成签名
		String sign = SignUtils.sign(phone, timestamp);
		
		StringBuffer json = new StringBuffer();
		json.append("{\"telephone\":\"" + phone + "\",");
		json.append("\"timestamp\":\"" + timestamp + "\",");
		json.append("\"sign\":\"" + sign + "\"}");// 带加密串的请求
		
		CommonV2Task task = CommonV2Task.newInstance(checkPhoneCall, mContext, BaseResp.class);
		task.setParams(Config.UrlConfig.URL_CHECK_PHONE, json.toString(), Config.productId);
		task.execute();
	}

}
