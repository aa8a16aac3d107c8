/*
 * Holds the goods list of the product list reply, each entry a PayProduct.
 */
package cn.welravia.pay.entity;

import java.util.List;

/**
 * 商品列表应答
 */
public class PayProducts {
	public List<PayProduct> goods;
}
