/*
 * Names one place by its int code and its province, city and county names. toString returns
 * fastjson's JSON of the getters.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 区县
 */
public class CityBean {
	/**
	 * An int, so it reads 0 when unset rather than null.
	 */
	private int code;
	private String province;
	private String city;
	private String county;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
