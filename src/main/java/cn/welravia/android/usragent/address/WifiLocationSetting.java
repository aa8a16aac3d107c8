/*
 * Runs a full address resolution through AddressManager, strips the province and city suffixes,
 * and stores the four parts as reporting parameters through ReportApi.
 */
package cn.welravia.android.usragent.address;

import android.content.Context;

import cn.welravia.android.usragent.report.AgentLog;
import cn.welravia.android.usragent.report.ReportApi;

/**
 * 描述：获取当前地址信息，并更新到上报参数中
 */
public final class WifiLocationSetting{
	
	private Context context;
	
	public WifiLocationSetting(Context context){
		this.context=context;
	}
	
	public final void update() {
    	AgentLog.info("WifiLocationSetting", "WifiLocationSetting: update!!");
    	
		AddressResult addressResult;
		addressResult = new AddressManager(context).getAddress();
		String country_str = addressResult.getCountry();
		String province_str = addressResult.getProvince();
		String city_str = addressResult.getCity();
		String region_str = addressResult.getRegion();
		
		// replace removes every occurrence of the character, not just a trailing suffix: "广东省"
		// becomes "广东" and "广州市" becomes "广州". The region is left as returned.
		province_str=province_str.replace("省", "");
		city_str=city_str.replace("市","");
		
		AgentLog.debug("COUNTRY:"+country_str 
				+"\n PROVINCE:"+province_str
				+"\n CITY:"+city_str
				+"\n DISTRICT:"+region_str+"\n");
		
		String[] addArray={country_str,province_str,city_str,region_str};
		if (addArray != null) {
			// 国家、省、市不允许为空值
			if(!"".equals(addArray[0]) && !"".equals(addArray[1]) && !"".equals(addArray[2])){
				ReportApi.setCountry(context,addArray[0]);
				ReportApi.setProvince(context,addArray[1]);
				ReportApi.setCity(context,addArray[2]);
				ReportApi.setRegion(context,addArray[3]);
			}else{
				// If the country, province or city is empty, all four parts, including the region,
				// are reported as "未知". An empty region on its own is still passed through
				// unchanged.
				ReportApi.setCountry(context,"未知");
				ReportApi.setProvince(context,"未知");
				ReportApi.setCity(context,"未知");
				ReportApi.setRegion(context,"未知");
			}
		}else{
			AgentLog.warn("WifiLocationSetting", "getLocation NG");			
		}
	}
	
	
}
