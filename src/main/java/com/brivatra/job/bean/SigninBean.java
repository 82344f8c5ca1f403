/*
 * Sign-in result with int flag and times, and string value, signAmount and nextValue; JSON via
 * toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 签到
 */
public class SigninBean {
	/**
	 * Primitive ints default to 0 and are always written to the JSON, unlike the string fields,
	 * which fastjson omits when they are null.
	 */
	private int flag;
	private String value;
	private int times;
	/**
	 * Amounts are Strings, so no arithmetic or rounding happens in this class.
	 */
	private String signAmount;
	private String nextValue;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public String getSignAmount() {
		return signAmount;
	}

	public void setSignAmount(String signAmount) {
		this.signAmount = signAmount;
	}

	public String getNextValue() {
		return nextValue;
	}

	public void setNextValue(String nextValue) {
		this.nextValue = nextValue;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
