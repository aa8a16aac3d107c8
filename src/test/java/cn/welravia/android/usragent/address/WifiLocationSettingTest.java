/*
 * Checks how WifiLocationSetting.update fills in the country, province, city and region that
 * ReportApi stores, as the available sources change over one sequence. The steps are: no cell or
 * Wi-Fi, then a stored address, a known CDMA base station, an unknown one with coordinates, and a
 * GSM cell with Wi-Fi scans, with and without a registered operator. Each step calls update and
 * expects the country to be 中国.
 */
package cn.welravia.android.usragent.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.welravia.android.usragent.report.ReportApi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiLocationSettingTest {
	private Application app;
	private TelephonyManager telephony;

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Location, Wi-Fi and phone-state permissions are granted and GPS is switched off, so
		// update must work from cells, Wi-Fi scans and the caller's address.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.ACCESS_WIFI_STATE", "android.permission.READ_PHONE_STATE");
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		telephony = app.getSystemService(TelephonyManager.class);
	}

	private void assertAddress(String province, String city, String region) {
		new WifiLocationSetting(app).update();
		assertEquals("中国", ReportApi.getCountry(app));
		assertEquals(province, ReportApi.getProvince(app));
		assertEquals(city, ReportApi.getCity(app));
		assertEquals(region, ReportApi.getRegion(app));
	}

	/**
	 * Builds a scan entry with only the BSSID and signal level set, the two fields the test
	 * varies.
	 */
	private static ScanResult accessPoint(String bssid, int level) {
		ScanResult scan = new ScanResult();
		scan.BSSID = bssid;
		scan.level = level;
		return scan;
	}

	@Test
	public void addressComesFromCellWifiOrCoordinateAndAFailedLookupKeepsIt() {
		// only the caller's address (loopback) is known: its range gives the province alone
		assertAddress("福建", "未知", "未知");
		// the same province as the one stored: the stored city and region stay
		ReportApi.setCountry(app, "中国");
		ReportApi.setProvince(app, "福建");
		ReportApi.setCity(app, "莆田");
		ReportApi.setRegion(app, "城厢区");
		assertAddress("福建", "莆田", "城厢区");

		CdmaCellLocation cdma = new CdmaCellLocation();
		// A CDMA cell with station id 4001, zero coordinates, system 13824 and network 1 must give
		// 福州 鼓楼区.
		cdma.setCellLocationData(4001, 0, 0, 13824, 1);
		shadowOf(telephony).setCellLocation(cdma);
		assertAddress("福建", "福州", "鼓楼区");

		// an unknown base station near Beijing: its coordinates (quarter arc-seconds) decide
		cdma.setCellLocationData(9999, (int) (39.9 * 14400), (int) (116.4 * 14400), 13824, 7);
		// 39.9 × 14400 is about 574,560, and 116.4 × 14400 about 1,676,160, in the units that
		// setCellLocationData takes.
		assertAddress("北京市", "北京", "东城区");

		GsmCellLocation gsm = new GsmCellLocation();
		gsm.setLacAndCid(1, 2);
		shadowOf(telephony).setCellLocation(gsm);
		// Operator 46000 with the GSM cell's LAC 1 and CID 2, plus three access points whose
		// BSSIDs differ in letter case and whose levels run from -70 to -30, must give 泉州 鲤城区.
		shadowOf(telephony).setNetworkOperator("46000");
		shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
				accessPoint("00:1A:2B:3C:4D:02", -70), accessPoint("00:1a:2b:3c:4d:01", -40), accessPoint("02:00:00:00:00:99", -30)));
		assertAddress("福建", "泉州", "鲤城区");

		// no registered operator: the GSM cell is skipped and Wi-Fi still decides
		shadowOf(telephony).setNetworkOperator("");
		// A single access point now moves the answer to Beijing, since the GSM cell no longer
		// counts.
		shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(accessPoint("c8:3a:35:10:20:30", -50)));
		assertAddress("北京市", "北京", "东城区");
	}
}
