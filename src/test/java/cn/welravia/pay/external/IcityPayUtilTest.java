/*
 * Tests the pay entry IcityPayUtil against backend.Backend. It covers ordering from a map or a
 * JSON string, the result passed to IPayResultCallBack, the order id kept by PayUtils, and refused
 * orders. Each test gets a plain Activity, and the pay plug-in it needs is registered with that
 * activity's package manager by installPlugIn. The PayBo, PersonProductBo and CommonV2Task calls
 * report through Call, and await pumps the main looper until the awaited field is filled.
 */
package cn.welravia.pay.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.welravia.pay.bo.PayBo;
import cn.welravia.pay.bo.PersonProductBo;
import cn.welravia.pay.common.Config;
import cn.welravia.pay.entity.PayProduct;
import cn.welravia.pay.entity.PayProducts;
import cn.welravia.pay.entity.PersonProduct;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.wisdom.base.CommonV2Task;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import com.ffcs.paypassage.PayPassage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IcityPayUtilTest {
	private Activity activity;
	private final IcityPayResult[] result = new IcityPayResult[1];
	/**
	 * Keeps only the latest result; tests set result[0] back to null between calls so that each
	 * wait sees a new answer.
	 */
	private final IPayResultCallBack callBack = r -> result[0] = r;

	/** Collects what a request hands to its callback. */
	static class Call implements HttpCallBack<BaseResp> {
		/**
		 * Set by call; stays null when only a network error arrived.
		 */
		BaseResp resp;
		boolean networkError;

		@Override
		public void call(BaseResp resp) {
			this.resp = resp;
		}

		@Override
		public void onNetWorkError() {
			networkError = true;
		}

		@Override
		public void progress(Object... value) {
		}
	}

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Registering a package named PayPassage.PLUG_PACKAGES[payType] is what makes the plug-in
	 * check pass for that pay type.
	 */
	private void installPlugIn(int payType) {
		PackageInfo info = new PackageInfo();
		info.packageName = PayPassage.PLUG_PACKAGES[payType];
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Unlike CityTourismActivityTest.await, this one does not assert. If time runs out, the
	 * caller's next line fails instead, often by dereferencing a still-null result.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void payWithMapPlacesOrderAndReportsUnpaidPlugInResult() throws Exception {
		installPlugIn(Config.PAY_TYPE_ALIPAY);
		Map<String, Object> map = new HashMap<>();
		map.put("icity_login_phone", "18900000101");
		map.put("icity_order_count", 2);
		map.put("id", 1001);
		map.put("price", 49.5);
		map.put("goods_name", "话费充值卡50元");
		IcityPayUtil.go2pay(activity, map, callBack);
		await(() -> result[0] != null);
		// The plug-in is only registered and never runs, so the result is RESULT_UNPAID. The order
		// was still placed: its id starts with P and is saved for the activity.
		assertEquals(PayPassage.RESULT_UNPAID, result[0].getResultCode());
		assertTrue(result[0].getOrderId().startsWith("P"));
		assertEquals(result[0].getOrderId(), PayUtils.getOrderId(activity));
	}

	@Test
	public void jsonOrderOfThousandOrMoreIsStoredForThePhone() throws Exception {
		installPlugIn(Config.PAY_TYPE_BESTPAY);
		// a device locale with a decimal comma: the total 1100.45 is still read back
		Locale.setDefault(Locale.GERMANY);
		// The total 1100.45 equals 1200.5 × 0.9 + 20, which is 1000 or more. The order is
		// therefore stored for the phone, as the query below reads back.
		IcityPayUtil.go2pay(activity, "{\"icity_login_phone\":\"18900000102\",\"icity_order_count\":1,"
				+ "\"pay_type\":2,\"id\":1002,\"price\":1200.5,\"freight\":20,\"discount\":0.9}", callBack);
		await(() -> result[0] != null);
		assertEquals(PayPassage.RESULT_UNPAID, result[0].getResultCode());

		Call call = new Call();
		// Reads back the orders stored for this phone number.
		new PersonProductBo().query(activity, "18900000102", call);
		await(() -> call.resp != null);
		// Only the first stored product is checked; it carries the order id the pay callback
		// received.
		PayProduct bought = ((PersonProduct) call.resp.getObj()).products.get(0);
		assertEquals(result[0].getOrderId(), bought.orderId);
		assertEquals(1002, bought.id);
		assertEquals(1, bought.goods_count);
	}

	@Test
	public void missingPlugInEndsInFailureCode() {
		installPlugIn(Config.PAY_TYPE_ALIPAY);
		assertTrue(IcityPayUtil.checkPayPlug(activity, Config.PAY_TYPE_ALIPAY));
		assertFalse(IcityPayUtil.checkAliPayPlug(activity, Config.PAY_TYPE_UNION));
		// No plug-in for pay_type 0 is registered here, so go2pay answers with code 1 and no order
		// id. It does so before returning, which is why no wait is needed.
		IcityPayUtil.go2pay(activity, "{\"icity_login_phone\":\"18900000103\",\"pay_type\":0,\"id\":1001}", callBack);
		assertEquals(1, result[0].getResultCode());
		assertNull(result[0].getOrderId());
	}

	@Test
	public void refusedOrders() throws Exception {
		installPlugIn(Config.PAY_TYPE_ALIPAY);
		// unknown goods: the server answers rspCode 1, the code shows its text and calls back 1
		PayUtils.SaveOrderId(activity, "old");
		IcityPayUtil.go2pay(activity, "{\"icity_login_phone\":\"18900000104\",\"id\":9999}", callBack);
		await(() -> result[0] != null);
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		// The earlier saved id "old" is reset to an empty string when the order is refused.
		assertEquals("", PayUtils.getOrderId(activity));
		assertEquals(1, result[0].getResultCode());
		// the order request fails on the network: the caller gets 1 too
		result[0] = null;
		// Calls the order request's callback directly, covering the network failure path without a
		// failing server.
		new IcityPayUtil.GetOrderIdCall(activity, callBack, Config.PAY_TYPE_ALIPAY).onNetWorkError();
		assertEquals(1, result[0].getResultCode());
		// no phone number: the server refuses with status 400, which becomes the result code
		result[0] = null;
		IcityPayUtil.go2pay(activity, "{\"id\":1001,\"price\":49.5}", callBack);
		await(() -> result[0] != null);
		assertEquals(400, result[0].getResultCode());
		assertEquals("手机号码无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsListAndPhoneCheckComeFromTheServer() throws Exception {
		PayBo bo = new PayBo(activity);
		Call goods = new Call();
		bo.reqProductList(goods, "350100", "8");
		Call telecom = new Call();
		// Both requests run at the same time; the wait covers both of them.
		bo.checkChinaNetPhone("18912345678", telecom);
		await(() -> goods.resp != null && telecom.resp != null);
		PayProducts products = (PayProducts) goods.resp.getObj();
		assertEquals(1, products.goods.size());
		assertEquals(1002, products.goods.get(0).id);
		// The phone check's payload is itself a BaseResp, whose success flag is read.
		assertTrue(((BaseResp) telecom.resp.getObj()).isSuccess());
	}

	@Test
	public void appStartReadsThePayStrings() {
		// Nothing here loads Config. Its values are already set by the time the test runs.
		assertTrue(Config.isSuccess());
		assertEquals("icity_pay", Config.productId);
		assertTrue(Config.SDCARD_PAY_TMP.endsWith("/icity/pay/tmp/"));
	}

	@Test
	public void unreachableServerIsANetworkError() throws Exception {
		Call call = new Call();
		CommonV2Task task = CommonV2Task.newInstance(call, activity, BaseResp.class);
		// Port 9 on localhost is expected to refuse the connection, so onNetWorkError fires and
		// call is never invoked.
		task.setParams("http://localhost:9/none", "{}", null);
		task.execute();
		await(() -> call.networkError);
		assertTrue(call.networkError);
		assertNull(call.resp);
	}
}
