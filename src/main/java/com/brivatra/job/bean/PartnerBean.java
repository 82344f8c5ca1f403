/*
 * Form data with a type, a company name, content, a city code and three contact strings. Every
 * field is a nullable reference, and toString emits JSON in which fastjson's default settings
 * leave out null fields.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 合伙人
 */
public class PartnerBean {
	private Integer type;
	private String comName;
	private String content;
	/**
	 * City is an Integer code, not a name; no lookup happens here.
	 */
	private Integer city;
	private String contactName;
	/**
	 * Kept as a String so leading zeros and symbols survive; no format check is done here.
	 */
	private String contactPhone;
	private String contactAddr;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getCity() {
		return city;
	}

	public void setCity(Integer city) {
		this.city = city;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactAddr() {
		return contactAddr;
	}

	public void setContactAddr(String contactAddr) {
		this.contactAddr = contactAddr;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
