/*
 * Serializable user profile holding uid, utype, name, gender, birthday, city, headIcon,
 * phoneNumber, qq, weixin, healthCert, education and buyResume. All of these are nullable boxed or
 * string values, and toString renders them as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 用户
 */
public class UserBean implements Serializable {
	private Long uid;
	/**
	 * utype is a raw Integer; JobConstants.AccountType lists 0, 1 and 2, but no mapping is applied
	 * here.
	 */
	private Integer utype;
	private String name;
	/**
	 * gender is an Integer code; JobConstants.genderLimits has labels for 0 to 2, and a null value
	 * must be checked before it is used as an index.
	 */
	private Integer gender;
	/**
	 * birthday is an unparsed string with no format check.
	 */
	private String birthday;
	/**
	 * city holds an integer code, the same kind of value as PartnerBean.city.
	 */
	private Integer city;
	private String headIcon;
	private String phoneNumber;
	private String qq;
	private String weixin;
	private Integer healthCert;
	/**
	 * education is an Integer code; JobConstants.EducationLevel covers 0 to 7, but any value is
	 * accepted here.
	 */
	private Integer education;
	private Integer buyResume;

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public Integer getUtype() {
		return utype;
	}

	public void setUtype(Integer utype) {
		this.utype = utype;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Integer getCity() {
		return city;
	}

	public void setCity(Integer city) {
		this.city = city;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public Integer getHealthCert() {
		return healthCert;
	}

	public void setHealthCert(Integer healthCert) {
		this.healthCert = healthCert;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public Integer getBuyResume() {
		return buyResume;
	}

	public void setBuyResume(Integer buyResume) {
		this.buyResume = buyResume;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
