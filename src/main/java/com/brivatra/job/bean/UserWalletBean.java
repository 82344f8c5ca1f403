/*
 * Wallet snapshot: a balance plus Alipay and WeChat account, user-name and openId strings, all
 * nullable; JSON via toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 钱包
 */
public class UserWalletBean {
	/**
	 * balance is a String, so no numeric parsing, rounding or validation happens in this class;
	 * callers must parse it before doing arithmetic.
	 */
	private String balance;
	private String alipayAccount;
	private String alipayUname;
	private String wechatAccount;
	private String wechatUname;
	/**
	 * Only WeChat has an openId field here; it is written to the JSON along with the other strings
	 * when it is set.
	 */
	private String wechatOpenId;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public String getAlipayUname() {
		return alipayUname;
	}

	public void setAlipayUname(String alipayUname) {
		this.alipayUname = alipayUname;
	}

	public String getWechatAccount() {
		return wechatAccount;
	}

	public void setWechatAccount(String wechatAccount) {
		this.wechatAccount = wechatAccount;
	}

	public String getWechatUname() {
		return wechatUname;
	}

	public void setWechatUname(String wechatUname) {
		this.wechatUname = wechatUname;
	}

	public String getWechatOpenId() {
		return wechatOpenId;
	}

	public void setWechatOpenId(String wechatOpenId) {
		this.wechatOpenId = wechatOpenId;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
