/*
 * Holds one location result as strings: coordinates, the levels from country down to street, a
 * full address and a descriptive text, with a toString that prints every one of them by name.
 */
package com.selsania.union.sdk.project_util.utils.location;

/**
 * 用于存放定位结果
 */
public class LocationInfo
{
	/**
	 * Every field starts as an empty string, so a getter returns null only after its setter was
	 * given null; coordinates are kept as text and no range or number format is checked.
	 */
	private String longitude = "";			    //经度
	private String latitude = "";			    //纬度

    private String country = "";                //国家
	private String province = "";	            //省
	private String city = "";		            //城市
	private String district = "";	            //县区
	private String street = "";		            //街道
	private String addr = "";					//地址信息
	private String locationDescribe = "";       //位置语义化信息

	/**
	 * Setters store whatever they are given, with no trimming or validation.
	 */
	public String getLongitude(){ return longitude; }
	public void setLongitude(String longitude) { this.longitude = longitude; }

	public String getLatitude(){ return latitude; }
	public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getCountry(){ return country; }
    public void setCountry(String country){ this.country = country; }

	public String getProvince(){ return province; }
	public void setProvince(String province) { this.province = province; }

	public String getCity(){ return city; }
	public void setCity(String city) { this.city = city; }

	public String getDistrict(){ return district; }
	public void setDistrict(String district) { this.district = district; }

	public String getStreet(){ return street; }
	public void setStreet(String street) { this.street = street; }

	public String getAddr(){ return addr; }
	public void setAddr(String addr) { this.addr = addr; }

	public String getLocationDescribe(){ return locationDescribe; }
	public void setLocationDescribe(String locationDescribe){ this.locationDescribe = locationDescribe; }

	/**
	 * Lists every field in declaration order, each as its name, a colon and its value, joined by
	 * commas after an opening bracket.
	 */
	@Override
	public String toString()
	{
		// For example, with only longitude set to 120.1, the text starts
		// [longitude:120.1,latitude:,country: and each unset field shows nothing after its colon.
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("longitude");
		builder.append(":");
		// StringBuilder writes the four letters null for a null String, so a field set to null
		// appears as null rather than blank.
		builder.append(this.longitude);

		builder.append(",");
		builder.append("latitude");
		builder.append(":");
		builder.append(this.latitude);

        builder.append(",");
        builder.append("country");
        builder.append(":");
        builder.append(this.country);

		builder.append(",");
		builder.append("province");
		builder.append(":");
		builder.append(this.province);

		builder.append(",");
		builder.append("city");
		builder.append(":");
		builder.append(this.city);

		builder.append(",");
		builder.append("district");
		builder.append(":");
		builder.append(this.district);

		builder.append(",");
		builder.append("street");
		builder.append(":");
		builder.append(this.street);

		builder.append(",");
		builder.append("addr");
		builder.append(":");
		builder.append(this.addr);

		builder.append(",");
		builder.append("locationDescribe");
		builder.append(":");
		builder.append(this.locationDescribe);

		return builder.toString();
	}
}
