/*
 * Holds the fields of a quick job posting as getter/setter pairs, and toString returns fastjson's
 * JSON of them. Unlike CompanyAuthBean, it is not Serializable.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 快速招聘
 */
public class FastJobBean {
	/**
	 * Every numeric field is a boxed Integer, so an unset type, number, salary or workAddr stays
	 * null rather than 0.
	 */
	private Integer type;
	private Integer number;
	private String companyName;
	private String content;
	private Integer salary;
	private Integer workAddr;
	private String contactName;
	/**
	 * contactNumber is text, so leading zeros and symbols are kept as entered.
	 */
	private String contactNumber;

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getSalary() {
		return salary;
	}

	public void setSalary(Integer salary) {
		this.salary = salary;
	}

	public Integer getWorkAddr() {
		return workAddr;
	}

	public void setWorkAddr(Integer workAddr) {
		this.workAddr = workAddr;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	/**
	 * With fastjson's default settings, null fields are left out of this output.
	 */
	public String toString() {
		return JSON.toJSONString(this);
	}
}
