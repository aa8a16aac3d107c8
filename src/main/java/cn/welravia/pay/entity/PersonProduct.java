/*
 * Holds a person's purchased products reply, each entry a PayProduct.
 */
package cn.welravia.pay.entity;

import java.util.List;

/**
 * 个人已购产品应答：每个产品带订单号(orderId)、购买数量(goods_count)和订单状态(status)
 */
public class PersonProduct {
	public List<PayProduct> products;
}
