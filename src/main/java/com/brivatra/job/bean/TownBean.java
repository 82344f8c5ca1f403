/*
 * Pairs an int code with a name. The code defaults to 0, so an unset town cannot be told apart
 * from one with code 0.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 乡镇
 */
public class TownBean {
	private int code;
	private String name;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
