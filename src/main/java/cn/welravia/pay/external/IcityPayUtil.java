/*
 * Entry point for outside callers to pay: go2pay turns a map or JSON string into an
 * IcityPayOrderEntity, copies it into a PayProduct and, if PayPassage finds a plugin for the pay
 * type, places the order through PayBo with a GetOrderIdCall. That callback saves the returned
 * order id through PayUtils and posts message 0 to IcityPayHandler, which starts PayPassage
 * payment and reports its result with the saved id. Failure paths instead report a result, mostly
 * code 1, to the IPayResultCallBack and clear the saved id once a reply has arrived.
 */
package cn.welravia.pay.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.welravia.pay.bo.PayBo;
import cn.welravia.pay.entity.IcityOrderData;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.ffcs.paypassage.PayPassage;
import com.ffcs.paypassage.PayResultListener;
import com.ffcs.paypassage.data.OrderData;

import java.util.Map;

/**
 * 提供给外部调用的支付工具
 */
public class IcityPayUtil {
	/**
	 * 外部请求支付参数，以Map形式传入，转换为json后下单
	 * @param activity
	 * @param map
	 * @param listener
	 */
	public static void go2pay(Activity activity,
			Map<String, ?> map, IPayResultCallBack listener) {

		// A null activity or map does nothing, and the listener is never called in that case.
		if (activity != null && map != null) {
			String mapToJson = JsonUtil.toJson(map);
			go2pay(activity, mapToJson, listener);
		}
		return;
	}

	/**
	 * 外部请求支付参数，以json字符串形式传入
	 * */
	public static void go2pay(Activity activity,
			String orderJson, IPayResultCallBack listener) {

		// A null activity or empty JSON also ends silently; whatever JsonUtil.toObject returns is
		// passed on, and the next overload returns quietly on null.
		if (activity != null && !StringUtil.isEmpty(orderJson)) {
			 IcityPayOrderEntity info = JsonUtil.toObject(orderJson,
			 IcityPayOrderEntity.class);
			
			go2pay(activity, info, listener);
		}
		return;
	}
	
	/**
	 * 下单
	 * @param activity
	 * @param info
	 * @param listener
	 */
	private static void go2pay(Activity activity, IcityPayOrderEntity info, IPayResultCallBack listener) {
		
		if(activity==null){
			return;
		}
		if(info==null){
			return;
		}

		// 用户的登录手机号默认作为 下单手机号
		String user_phone = info.getIcity_login_phone();
		// The login phone serves both as the ordering user and as the buyer.
		String buyer_phone = user_phone;
		int pay_plug = info.getPay_type();
		int order_count = info.getIcity_order_count();

		PayProduct payProduct = IcityPayOrderEntity2PayProduct(info);

		// A missing plugin reports code 1 without any request; otherwise the final result arrives
		// later through GetOrderIdCall and IcityPayHandler.
		if (payProduct != null && checkAliPayPlug(activity, pay_plug)) {
			GetOrderIdCall getOrderIdCall = new GetOrderIdCall(activity, listener, pay_plug);
			PayBo payBo = new PayBo(activity);
			payBo.reqProductOrder(getOrderIdCall, payProduct, user_phone, buyer_phone, pay_plug, order_count);
		} else {
			if (listener != null) {
				IcityPayResult result = new IcityPayResult();
				result.setResultCode(1);
				listener.onResult(result);
			}
		}
	}
	
	/**
	 * 将IcityPayOrderEntity转换为PayProduct
	 */
	private static PayProduct IcityPayOrderEntity2PayProduct(IcityPayOrderEntity payItem) {

		PayProduct product = null;
		if (payItem == null) {
			return product;
		} else {
			product = new PayProduct();
		}

		// Copies only the shared PayProduct fields; if a setter throws, the exception is logged
		// and the partly filled product is still returned.
		try {
			product.setCity_code(payItem.city_code);
			product.setCreate_time(payItem.create_time);
			product.setDetail_icon_url(payItem.detail_icon_url);
			product.setDiscount(payItem.discount);
			product.setFreight(payItem.freight);
			product.setGoods_count(payItem.goods_count);
			product.setGoods_desc(payItem.goods_desc);
			product.setGoods_name(payItem.goods_name);
			product.setGoods_tip(payItem.goods_tip);
			product.setGoods_type(payItem.goods_type);
			product.setIcon_url(payItem.icon_url);
			product.setId(payItem.id);
			product.setOrderId(payItem.orderId);
			product.setPrice(payItem.price);
			product.setStatus(payItem.status);
			product.setStatus_time(payItem.status_time);
			product.setUpdate_time(payItem.update_time);
			product.setMerchant_no(payItem.getMerchant_no());
			product.setNotify_url(payItem.getNotify_url());
			product.setOut_order_id(payItem.getOut_order_id());
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}

		return product;
	}
	
	
	/**
	 * 检查是否有对应的支付插件
	 */
	public static boolean checkAliPayPlug(Activity activity, int pay_plug) {
		// Checks the plugin for whichever pay type is given, by delegating to checkPayPlug.
		return checkPayPlug(activity, pay_plug);
	}
	
	/**
	 * 判断是否有支付插件
	 */
	public static boolean checkPayPlug(Activity activity, int pay_plug) {
		PayPassage payPassage = new PayPassage(activity);
		return payPassage.checkPayPlug(pay_plug);
	}

	
	 /**
     * 静态处理类，防止内存泄露
     */
    protected static class IcityPayHandler extends Handler{
    	/**
    	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
    	 * that creates GetOrderIdCall, and its messages run there.
    	 */
    	Activity mActivity;
    	PayPassage payPassage;
		IPayResultCallBack mylistener;
		int payType;
    	public  IcityPayHandler(Activity activity, IPayResultCallBack myListener, int pay_type) {
		 mActivity = activity;
		 payPassage=new PayPassage(mActivity);
		 this.mylistener=myListener;
		 this.payType = pay_type;
		}

    	/**
    	 * Passes the PayPassage result code on together with the order id that GetOrderIdCall
    	 * saved before posting message 0.
    	 */
    	PayResultListener listener = new PayResultListener() {
    		@Override
			public void onResult(int result) {
				if (mylistener != null) {
					String orderId = PayUtils.getOrderId(mActivity);
					IcityPayResult myResult = new IcityPayResult();
					myResult.setOrderId(orderId);
					myResult.setResultCode(result);
					mylistener.onResult(myResult);
				}
			}
		};
    	
        @Override
        public void handleMessage(Message msg) {  
        	 OrderData orderData = (OrderData)msg.obj;
        	 // Message codes come from GetOrderIdCall: 0 carries an accepted order to pay, 1 shows
        	 // the server's rspDesc, 2 shows a generic network error toast.
        	 switch (msg.what) {
			case 0:// 有订单就进入支付操作
			 	payPassage.startPay(payType, orderData, listener);
				break;
			case 1:
				if (orderData != null) {
					CommonUtils.showToast(mActivity, orderData.getRspDesc(), Toast.LENGTH_SHORT);
				}
				break;
			case 2:
				CommonUtils.showToast(mActivity, "服务器或网络异常，请稍后再试", Toast.LENGTH_SHORT);
				break;
			}
        }
    }
    
    
    /**
	 * 获取订单号回调的handler<br>
	 * 注：要保存在静态内部类中
	 */
	protected static class GetOrderIdCall implements HttpCallBack<BaseResp> {
		/**
		 * Holds the handler that continues a successful order, and the caller's listener, which
		 * this class calls directly on every failure.
		 */
		Activity mActivity;
		Handler mHandler;
		IPayResultCallBack listener;
		IcityPayResult result;
		
		public GetOrderIdCall(Activity activity, IPayResultCallBack myListener, int pay_type) {
			this.mActivity = activity;
			this.listener = myListener;
			this.mHandler = new IcityPayHandler(activity, listener, pay_type);
		}

		@Override
		 public void call(BaseResp resp) {
			// A successful reply with rspCode 0 saves a non-empty order id before posting message
			// 0, because the handler's listener reads it back; any other rspCode shows rspDesc,
			// clears the saved id and reports code 1.
			if(resp.isSuccess()){
				IcityOrderData mData = (IcityOrderData) resp.getObj();
				if(mData!=null&&mData.getRspCode()==0){
					String orderId = mData.orderId;
					if (!StringUtil.isEmpty(orderId)) {
						PayUtils.SaveOrderId(mActivity, orderId);
					}
					this.mHandler.sendMessage(this.mHandler.obtainMessage(0, mData));
				}else{
					this.mHandler.sendMessage(this.mHandler.obtainMessage(1, mData));
					PayUtils.SaveOrderId(mActivity, "");
					result = new IcityPayResult();
					result.setResultCode(1);
					if (listener != null) {
						listener.onResult(result);
					}
				}
				
			}else{
				// With a description, the response's description is shown and its status becomes
				// the result code; without one, code 1 is reported and message 2 shows a generic
				// toast; both clear the saved order id.
				if(!StringUtil.isEmpty(resp.getDesc())){
					CommonUtils.showToast(mActivity, resp.getDesc(), Toast.LENGTH_SHORT);
					result = new IcityPayResult();
					result.setResultCode(Integer.valueOf(resp.getStatus()));
					if (listener != null) {
						listener.onResult(result);
					}
				}else{
					result = new IcityPayResult();
					result.setResultCode(1);
					if (listener != null) {
						listener.onResult(result);
					}
					this.mHandler.sendMessage(this.mHandler.obtainMessage(2));
				}
				PayUtils.SaveOrderId(mActivity, "");
			}  
		}

		@Override
		public void onNetWorkError() {
			// A network error clears the saved order id and reports code 1.
			CommonUtils.showToast(mActivity, "获取订单失败", Toast.LENGTH_SHORT);
			PayUtils.SaveOrderId(mActivity, "");
			result = new IcityPayResult();
			result.setResultCode(1);
			if (listener != null) {
				listener.onResult(result);
			}
		}

		@Override
		public void progress(Object... value) {
		}
	};

}
