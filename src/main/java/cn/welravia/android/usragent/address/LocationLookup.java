/*
 * Turns cell, Wi-Fi, IP or coordinate data into a query on the location service and reads country,
 * province, city and region from its JSON reply. Every lookup goes through ask. ask starts from an
 * all-unknown result and fills only what a 200 reply gives, so the four fields are never null.
 */
package cn.welravia.android.usragent.address;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.welravia.android.usragent.report.AgentLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：向定位服务查询地址（基站、Wi-Fi、IP、经纬度）
 * Every lookup asks the location service at LBS_URL and gives "未知" for what it does not know,
 * and for any failure.
 */
final class LocationLookup {
	/** The location service; the backend replacement serves it on this machine. */
	static final String LBS_URL = "http://localhost:8090/lbs/";

	private static final String UNKNOWN = "未知";

	/**
	 * Fills the given object and returns it, so a new result can be made and defaulted in one
	 * expression.
	 */
	static AddressResult setUnknown(AddressResult ar) {
		ar.setCountry(UNKNOWN);
		ar.setProvince(UNKNOWN);
		ar.setCity(UNKNOWN);
		ar.setRegion(UNKNOWN);
		return ar;
	}

	/** Trims every field; a missing or empty one becomes "未知". */
	static AddressResult normalizeChineseAddress(AddressResult ar) {
		ar.setCountry(normalize(ar.getCountry()));
		ar.setProvince(normalize(ar.getProvince()));
		ar.setCity(normalize(ar.getCity()));
		ar.setRegion(normalize(ar.getRegion()));
		return ar;
	}

	/**
	 * For example " city " becomes "city", while null, "" and "   " all become UNKNOWN.
	 */
	private static String normalize(String value) {
		return (value == null || value.trim().length() == 0) ? UNKNOWN : value.trim();
	}

	static AddressResult lookupByCdmaCell(CdmaCellLocation cell) {
		return ask("cell?id=cdma:" + cell.getSystemId() + ":" + cell.getNetworkId() + ":" + cell.getBaseStationId());
	}

	static AddressResult lookupByGsmCell(GsmCellLocation cell, int mcc, int mnc) {
		// mcc and mnc come from the caller, since GsmCellLocation holds only the area code and
		// cell id.
		return ask("cell?id=gsm:" + mcc + ":" + mnc + ":" + cell.getLac() + ":" + cell.getCid());
	}

	// The access points go strongest first; the service answers with the first one it knows.
	static AddressResult lookupByWifi(List<ScanResult> scanResults) {
		// Sorting a copy leaves the caller's list in its own order.
		List<ScanResult> sorted = new ArrayList<ScanResult>(scanResults);
		Collections.sort(sorted, new Comparator<ScanResult>() {
			public int compare(ScanResult a, ScanResult b) {
				// Descending by level: with levels -40 and -70 the -40 point comes first, because
				// compare(-70, -40) returns 30.
				return b.level - a.level;
			}
		});
		StringBuilder macs = new StringBuilder();
		for (ScanResult scan : sorted) {
			// Joined with commas and no trailing one; an empty scan list sends an empty macs
			// value.
			macs.append(macs.length() == 0 ? "" : ",").append(scan.BSSID);
		}
		try {
			// Encoding keeps the commas and colons inside one query value; the checked exception
			// of encode gives an all-unknown result.
			return ask("wifi?macs=" + URLEncoder.encode(macs.toString(), "UTF-8"));
		} catch (Exception e) {
			return setUnknown(new AddressResult());
		}
	}

	// The service locates the public address that it sees the request come from.
	static AddressResult lookupByIp() {
		return ask("ip");
	}

	static AddressResult lookupByLocation(Location location) {
		return ask("geo?lat=" + location.getLatitude() + "&lng=" + location.getLongitude());
	}

	private static AddressResult ask(String query) {
		AddressResult ar = setUnknown(new AddressResult());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(LBS_URL + query).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			// Any status other than 200 leaves every field UNKNOWN.
			if (connection.getResponseCode() == 200) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0; ) {
					body.write(buffer, 0, n);
				}
				in.close();
				JSONObject json = new JSONObject(body.toString("UTF-8"));
				// A missing key gives UNKNOWN; values that are present are taken untrimmed, unlike
				// in normalizeChineseAddress.
				ar.setCountry(json.optString("country", UNKNOWN));
				ar.setProvince(json.optString("province", UNKNOWN));
				ar.setCity(json.optString("city", UNKNOWN));
				ar.setRegion(json.optString("region", UNKNOWN));
			}
			connection.disconnect();
		} catch (Exception e) {
			// A failure is logged with its query, and the fields not yet filled stay UNKNOWN.
			AgentLog.warn("LocationLookup", query + ": " + e);
		}
		return ar;
	}
}
