/*
 * Holds a company certification record as plain getter/setter pairs: text fields, three picture
 * fields held as strings, and a status. It can be written with Java serialization, and toString
 * prints it as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 企业认证
 */
public class CompanyAuthBean implements Serializable {
	private String name;
	private String hangye;
	/**
	 * xingzhi, guimo and status are boxed Integers, so they can be null. Null marks a value that
	 * was never set, as distinct from 0.
	 */
	private Integer xingzhi;
	private Integer guimo;
	private String jieshao;
	private String youshi;
	private String contactName;
	private String contactPhone;
	private String contactWeixin;
	private String email;
	private String address;
	/**
	 * The three *Pic fields are plain strings, and this class sets no rule on their form.
	 */
	private String logoPic;
	private String yyzzPic;
	private String bannerPic;
	/**
	 * Only stored here; nothing in this class checks or changes it.
	 */
	private Integer status;
	private String beizhu;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHangye() {
		return hangye;
	}

	public void setHangye(String hangye) {
		this.hangye = hangye;
	}

	public Integer getXingzhi() {
		return xingzhi;
	}

	public void setXingzhi(Integer xingzhi) {
		this.xingzhi = xingzhi;
	}

	public Integer getGuimo() {
		return guimo;
	}

	public void setGuimo(Integer guimo) {
		this.guimo = guimo;
	}

	public String getJieshao() {
		return jieshao;
	}

	public void setJieshao(String jieshao) {
		this.jieshao = jieshao;
	}

	public String getYoushi() {
		return youshi;
	}

	public void setYoushi(String youshi) {
		this.youshi = youshi;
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

	public String getContactWeixin() {
		return contactWeixin;
	}

	public void setContactWeixin(String contactWeixin) {
		this.contactWeixin = contactWeixin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogoPic() {
		return logoPic;
	}

	public void setLogoPic(String logoPic) {
		this.logoPic = logoPic;
	}

	public String getYyzzPic() {
		return yyzzPic;
	}

	public void setYyzzPic(String yyzzPic) {
		this.yyzzPic = yyzzPic;
	}

	public String getBannerPic() {
		return bannerPic;
	}

	public void setBannerPic(String bannerPic) {
		this.bannerPic = bannerPic;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	/**
	 * fastjson leaves out null fields by default, so a half-filled record prints only the fields
	 * that were set.
	 */
	public String toString() {
		return JSON.toJSONString(this);
	}
}
