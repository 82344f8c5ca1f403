/*
 * Holds an int type, which defaults to 0, and a string value; no check ties type to
 * JobConstants.ResumeRewardType.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 简历奖励
 */
public class UserReward {
	private int type;
	private String value;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
