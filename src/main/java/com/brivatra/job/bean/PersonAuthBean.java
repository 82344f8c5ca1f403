/*
 * Serializable identity record: name, idCode, two picture strings idPic1 and idPic2, an integer
 * status and beizhu, rendered as JSON by toString. No serialVersionUID is declared, so the runtime
 * derives one from the class layout.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 个人认证
 */
public class PersonAuthBean implements Serializable {
	private String name;
	private String idCode;
	private String idPic1;
	private String idPic2;
	/**
	 * Boxed, so null means unset; no range is enforced here.
	 */
	private Integer status;
	private String beizhu;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getIdPic1() {
		return idPic1;
	}

	public void setIdPic1(String idPic1) {
		this.idPic1 = idPic1;
	}

	public String getIdPic2() {
		return idPic2;
	}

	public void setIdPic2(String idPic2) {
		this.idPic2 = idPic2;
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

	public String toString() {
		return JSON.toJSONString(this);
	}
}
