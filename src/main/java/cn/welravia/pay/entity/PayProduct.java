/*
 * Holds one product with its prices, count and order state. Being Serializable, it can go into an
 * Intent or Bundle as one extra. Most fields are public and also have setters; merchant_no is
 * reached only through its getter and setter.
 */
package cn.welravia.pay.entity;

import java.io.Serializable;

/**
 * 商品信息，字段名即服务端JSON的键
 */
public class PayProduct implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after a rebuild, where a computed id could
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	public long id;
	public String city_code;
	public String goods_name;
	public String goods_desc;
	public String goods_tip;
	public String goods_type;
	public int goods_count;
	/** 单价，单位元 */
	public double price;
	/** 运费，单位元 */
	public double freight;
	/** 折扣，0表示不打折 */
	public double discount;
	public String icon_url;
	public String detail_icon_url;
	public String orderId;
	public String status;
	public String status_time;
	public String create_time;
	public String update_time;
	public String out_order_id;
	public String notify_url;
	private String merchant_no;

	public String getMerchant_no() {
		return merchant_no;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getOut_order_id() {
		return out_order_id;
	}

	/**
	 * Setters only assign and check nothing, so values such as a negative count or price are kept
	 * as given.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_desc(String goods_desc) {
		this.goods_desc = goods_desc;
	}

	public void setGoods_tip(String goods_tip) {
		this.goods_tip = goods_tip;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public void setGoods_count(int goods_count) {
		this.goods_count = goods_count;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setDetail_icon_url(String detail_icon_url) {
		this.detail_icon_url = detail_icon_url;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatus_time(String status_time) {
		this.status_time = status_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setOut_order_id(String out_order_id) {
		this.out_order_id = out_order_id;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setMerchant_no(String merchant_no) {
		this.merchant_no = merchant_no;
	}
}
