package com.drasato.upoc.assistant.bean;

import java.io.Serializable;

/**
 * A class as the IM server returns it (getclassinfo.do, getmyclass.do). Coordinates stay text,
 * as sent, and are handed unparsed to the map. Serializable because lists of it travel in Bundles.
 */
public class MyClass implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;         //班级code
	private String name;         //班级名称
	private String longitude;    //经度
	private String latitude;     //纬度
	private String printAddress; //上课地址

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getPrintAddress() {
		return printAddress;
	}

	public void setPrintAddress(String printAddress) {
		this.printAddress = printAddress;
	}
}
