/*
 * A mutable holder for the four address levels, from country down to district, which the lookups
 * fill, the preference cache stores and the report step reads.
 */
package cn.welravia.android.usragent.address;

/**
 * 描述：上报区县要素实体类
 */
final class AddressResult {
	/*
	 * 国家
	 * */
	private String country;
	/*
	 * 省份
	 * */
	private String province;
	/*
	 *　地级市
	 * */
	private String city;
	/*
	 * 区县
	 * */
	private String region;

	/**
	 * All four fields start null, and the resolver relies on the lookups or the cache to fill them
	 * before their values are compared.
	 */
	public AddressResult() {
	}
	
	public final String getCountry() {
		return country;
	}

	public final String getProvince() {
		return province;
	}

	public final String getCity() {
		return city;
	}

	public final String getRegion() {
		return region;
	}
	
	public final void setCountry(String country) {
		this.country=country;
	}

	public final void setProvince(String province) {
		this.province=province;
	}

	public final void setCity(String city) {
		this.city=city;
	}

	public final void setRegion(String region) {
		this.region=region;
	}
	
	public final String toString(){
		return "AddressResult[country="+country+",province="+province+",city="+city+",region="+region+"]";
	}

}
