/*
 * Builds request signatures: each method joins its fields in a fixed order with one of two keys
 * and hashes the text through md5. No separators are added, so fields are told apart only by
 * position. Swapping two arguments, or the key, gives a different digest.
 */
package cn.welravia.pay.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：依次拼接各字段和密钥后取MD5（小写十六进制）。支付服务端持有同样的密钥并校验签名。
 */
public class SignUtils {
	/** 支付接口密钥（与支付服务端配置一致） */
	private static final String PAY_KEY = "pay-4f7c2a91e3";
	/** 个人产品查询接口密钥（与支付服务端配置一致） */
	private static final String PERSON_PRODUCT_KEY = "person-8d1b6e05c7";

	/** 商品列表(city_code, timestamp)、手机号验证(phone, timestamp) */
	public static String sign(String first, String timestamp) {
		return md5(first + timestamp + PAY_KEY);
	}

	/** 下单 */
	public static String sign(String user_phone, String buyer_phone, String goods_price,
			String order_price, int order_count, String timestamp) {
		// order_count joins the text as its decimal form, so a count of 2 adds "2" between
		// order_price and timestamp.
		return md5(user_phone + buyer_phone + goods_price + order_price + order_count + timestamp + PAY_KEY);
	}

	/** 个人产品列表 */
	public static String signPersonProduct(String mobile, String timestamp) {
		return md5(mobile + timestamp + PERSON_PRODUCT_KEY);
	}

	private static String md5(String text) {
		try {
			// Hashes the UTF-8 bytes, so the digest of non-ASCII fields doesn't depend on the
			// device's default charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0..255 and %02x pads it to two
				// digits, e.g. -1 becomes "ff"; the 16-byte digest gives 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked, so callers of sign need no try block.
			throw new IllegalStateException(e);
		}
	}
}
