/*
 * Holds pay module settings: SD card paths and the product id read from string resources by init,
 * pay type codes with display names, and server URLs built from BaseConfig's root. init must run
 * with a Context before these fields are read, or they stay null; clear only resets the flag that
 * isSuccess reports and leaves loaded values in place.
 */
package cn.welravia.pay.common;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.SdCardTool;

public class Config extends BaseConfig {
	public static String SDCARD_PAY_ROOT;
	public static String SDCARD_PAY_TMP;
	public static String SDCARD_IMAAGECACHE;
	public static String productId;

	public static final int PAY_COUNT = 1;
	public static int PAY_TYPE_UNION = 0;
	public static int PAY_TYPE_ALIPAY = 1;
	public static int PAY_TYPE_BESTPAY = 2;
	/**
	 * TYPE_NAMES below is indexed by pay type code, so its order must match PAY_TYPE_UNION,
	 * PAY_TYPE_ALIPAY and PAY_TYPE_BESTPAY.
	 */
	public final static String[] TYPE_NAMES_ALIPAY = { "支付宝" };

	// 支付类型的名称
	public final static String[] TYPE_NAMES = { "银联", "支付宝", "翼支付" };

	private static boolean initSuccess = false;

	public static void init(Context context) {
		// 缓存目录路径
		SDCARD_PAY_ROOT = SdCardTool.getSdcardDir()
				+ context.getString(R.string.sdcard_pay_root);
		SDCARD_PAY_TMP = SDCARD_PAY_ROOT
				+ context.getString(R.string.sdcard_pay_tmp_dir);
		SDCARD_IMAAGECACHE = SDCARD_PAY_ROOT
				+ context.getString(R.string.sdcard_pay_image_cache);
		productId = context.getString(R.string.product_id);

		initSuccess = true;
	}

	public static boolean isSuccess() {
		return initSuccess;
	}

	public static void clear() {
		initSuccess = false;
	}

	/**
	 * These URLs are static finals, so GET_SERVER_ROOT_URL() is read once when this class loads
	 * and later changes to the root are not seen.
	 */
	public static class UrlConfig {
		/** 获取商品列表 */
		public static final String URL_REQUEST_PRODUCT_LIS = GET_SERVER_ROOT_URL()
				+ "icity-api-client-pay/service/goods/list";
		/** 提交订单 */
		public static final String URL_PAY_ORDER = GET_SERVER_ROOT_URL()
				+ "icity-api-client-pay/service/pay/outOrder";

		/** 验证手机号 */
		public static final String URL_CHECK_PHONE = GET_SERVER_ROOT_URL()
				+ "icity-api-client-pay/service/validate/mobileValidate";

		/** 个人产品列表 */
		public static final String URL_PERSON_PRODUCT = GET_SERVER_ROOT_URL()
				+ "icity-api-client-pay/service/pay/list";
	}

}
