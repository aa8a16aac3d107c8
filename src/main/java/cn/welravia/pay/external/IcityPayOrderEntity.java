/*
 * Order request that outside callers give IcityPayUtil as JSON or a map: the PayProduct fields
 * plus login phone, item count and pay type, which IcityPayUtil reads separately because they are
 * not copied into the PayProduct.
 */
package cn.welravia.pay.external;

import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.PayProduct;

import java.io.Serializable;

public class IcityPayOrderEntity extends PayProduct implements Serializable {
	
	private static final long serialVersionUID = 8163840469070095035L;

	/**icity下单的登录手机号(调用接口方提供)*/
	public String icity_login_phone;
	/**icity下单的商品数量*/
	public int icity_order_count;
	
	
	/**默认支付宝支付*/
	public int pay_type = Config.PAY_TYPE_ALIPAY;
	
	public String getIcity_login_phone() {
		return icity_login_phone;
	}
	public void setIcity_login_phone(String icity_login_phone) {
		this.icity_login_phone = icity_login_phone;
	}
	public int getIcity_order_count() {
		return icity_order_count;
	}
	public void setIcity_order_count(int icity_order_count) {
		this.icity_order_count = icity_order_count;
	}
	public int getPay_type() {
		return pay_type;
	}
	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

}
