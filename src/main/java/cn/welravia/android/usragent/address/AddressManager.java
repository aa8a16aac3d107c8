/*
 * Works out the device's country, province, city and region by trying sources in turn: the serving
 * CDMA or GSM cell, visible Wi-Fi access points, the IP address, and the last known position from
 * the best enabled location provider. Each later source is tried only while the result's country
 * is still "未知", and the first known result is written to the "addressinfo" preferences. When
 * every source fails, or no network is active, the last stored address is returned instead. Both
 * return paths pass the result through LocationLookup.normalizeChineseAddress.
 */
package cn.welravia.android.usragent.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.welravia.android.usragent.report.AgentLog;

import java.util.List;

final class AddressManager {
	private SharedPreferences preferences;
	private Context context;
	
	public AddressManager(Context context){
		this.context=context;
		// This private preference file is shared by the cache writer in resolveLocation and by
		// loadCachedAddress, under the keys country, province, city and REGION.
		this.preferences = context.getSharedPreferences("addressinfo",Context.MODE_PRIVATE);	
	}
	
    public final AddressResult getAddress() {
		return resolveLocation();
	}
    
    
    private AddressResult resolveLocation(){
    	AddressResult ar = LocationLookup.setUnknown(new AddressResult());
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Any active network counts. With none, every lookup is skipped and the cached address is
		// returned.
		boolean open = (con.getActiveNetworkInfo() != null);
    	if (!open){
    		AgentLog.warn("FFAddressManager","The network is unavaiable.");
    		return LocationLookup.normalizeChineseAddress(loadCachedAddress());
    	}
    	
    	if(tm != null){
    		// 2、基站定位
        	CellLocation cell = tm.getCellLocation();
        	if(cell != null) {
        		if(cell instanceof CdmaCellLocation) {
        			// CDMA
    	        	CdmaCellLocation cdmaCell =  (CdmaCellLocation)cell;
                    ar = LocationLookup.lookupByCdmaCell(cdmaCell);
                    // Base station ids of -1 or 0 are treated as absent, which keeps the result of
                    // the first CDMA lookup.
                    if((cdmaCell.getBaseStationId()!=-1)&&(cdmaCell.getBaseStationId()!=0)){
                    	ar = LocationLookup.lookupByCdmaCell(cdmaCell);
                        if (isUnknown(ar)) {
	                   		// Base station coordinates come in units of 0.25 arc seconds, so
	                   		// dividing by 14400 (3600 × 4) gives degrees; for example, 432000
	                   		// becomes 30.0.
	                   		float latitude = cdmaCell.getBaseStationLatitude()/(14400.0F);
	                   		float longitude = cdmaCell.getBaseStationLongitude()/(14400.0F);
	                   		Location location = new Location(LocationManager.NETWORK_PROVIDER);
	                   		location.setLatitude(latitude);
	                   		location.setLongitude(longitude);
	                   		ar = LocationLookup.lookupByLocation(location);
	                   	}
                    }
    	        	
    	        } else if (cell instanceof GsmCellLocation) {
    	        	// GSM
    	        	int mcc;
    	    		int mnc;
    	    		try{
    	    			// The operator string is a 3-digit MCC followed by the MNC, of which only
    	    			// two digits are read, e.g. "46001" gives 460 and 1. A shorter string
    	    			// leaves the cell unknown, and the Wi-Fi and IP steps follow.
    	    			mcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
    	    			mnc = Integer.valueOf(tm.getNetworkOperator().substring(3, 5));
    	    		}catch(StringIndexOutOfBoundsException e){
    	    			mcc = mnc = -1;
    	    		}
    	    		GsmCellLocation gsmCell = (GsmCellLocation) cell;
    	        	// The cell lookup runs only when the operator string parsed and both the cell
    	        	// id and the area code are known. Otherwise the result stays as first set, and
    	        	// the Wi-Fi step runs.
    	        	if ((mcc != -1) && (gsmCell.getCid() != -1) && (gsmCell.getLac() != -1))
    	        		ar = LocationLookup.lookupByGsmCell(gsmCell, mcc, mnc);
    	        } 
        	}
    	}
    	
    	// 3、wifi定位 
    	if (isUnknown(ar)) {
    		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    		boolean wifiEnabled =wifiManager.isWifiEnabled();
    		if (wifiEnabled) {
    			List<ScanResult> wifiScanResults = wifiManager.getScanResults();  
    			// getScanResults returns the last completed scan without starting a new one, so an
    			// empty or null list skips the Wi-Fi lookup.
    			if (wifiScanResults != null && wifiScanResults.size() != 0)
    				ar = LocationLookup.lookupByWifi(wifiScanResults);
    		}
    	}
    	
    	// 4、IP定位
    	if(isUnknown(ar)){    		
    		ar = LocationLookup.lookupByIp();
    		AgentLog.info("FFAddressManager", "ip location..."+ar.toString()); 
    		
    		String country_str = preferences.getString("country", "未知");
    		String province_str = preferences.getString("province", "未知");
    		String city_str = preferences.getString("city", "未知");
    		
    		/** 如果ip定位查到省份但未查到城市，且缓存省份相符，则使用缓存位置 **/
        	if(!ar.getProvince().equals("未知") && 
        	   ar.getCity().equals("未知") && 
        	   !country_str.equals("未知") && 
        	   province_str.contains(ar.getProvince())) {
        		// Only country, province and city are replaced, and the region from the IP result
        		// stays. For example, an IP province of "广东" with no city, plus a cached province
        		// of "广东省", takes the cached trio.
        		ar.setCountry(country_str);
        		ar.setProvince(province_str);
        		ar.setCity(city_str);
        	}
    		
    	}
    	
    	// 5、GPS位置
    	if(isUnknown(ar)){
    		 LocationManager loctionManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
    		 boolean gpsEnabled = loctionManager.isProviderEnabled(LocationManager.GPS_PROVIDER); 
    		 
    		 if (gpsEnabled){	
    			Criteria criteria = new Criteria();
    			criteria.setAccuracy(Criteria.ACCURACY_FINE);
    			criteria.setAltitudeRequired(false);
    			criteria.setBearingRequired(false);
    			criteria.setCostAllowed(true);
    			criteria.setPowerRequirement(Criteria.POWER_LOW);
    			// With enabledOnly set to true, the chosen provider may be network rather than
    			// GPS. getLastKnownLocation returns a stored fix without requesting a new one, so
    			// a null fix leaves the address unknown.
    			String bestProvider = loctionManager.getBestProvider(criteria, true);
    			Location oriLocation = loctionManager.getLastKnownLocation(bestProvider);
    		    if(oriLocation != null){
    		    	ar = LocationLookup.lookupByLocation(oriLocation);
    		    }
    		 }	
    	}

    	/** 通过前面四种方式，如果都未查到省市，则使用缓存位置  **/
    	if(isUnknown(ar)) {
        	ar  = loadCachedAddress();
    	}else{
    		// Only a known result is cached, and it overwrites all four keys. The commit happens
    		// before normalization, so the stored copy is the unnormalized form.
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putString("country", ar.getCountry());
    		editor.putString("province", ar.getProvince());
    		editor.putString("city", ar.getCity());
    		editor.putString("REGION",ar.getRegion());
    		editor.commit();
    	}
    	
    	ar = LocationLookup.normalizeChineseAddress(ar);
    	return ar;
    }
    
    private static boolean isUnknown(AddressResult addrResult) {
		// Only the country decides. A result with a known country but "未知" for province or city
		// counts as found and is cached.
		return (addrResult.getCountry().equals("未知"));
	}
	
	private AddressResult loadCachedAddress() {
		AddressResult addressResult=new AddressResult();
		// Each missing key defaults to "未知", so before the first successful lookup this returns an
		// all-unknown address.
		String country_str = preferences.getString("country", "未知");
		String province_str = preferences.getString("province", "未知");
		String city_str = preferences.getString("city", "未知");
		String region_str = preferences.getString("REGION", "未知");
		addressResult.setCountry(country_str);
		addressResult.setProvince(province_str);
		addressResult.setCity(city_str);
		addressResult.setRegion(region_str);
		return addressResult;
	}
}
