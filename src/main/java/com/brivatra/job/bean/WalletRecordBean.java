/*
 * One wallet record with id, changeType, type, a value string and updateTime, serialized to JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 钱包收支记录
 */
public class WalletRecordBean {
	private Long id;
	/**
	 * JobConstants.WalletRecordType.getName(int) gives labels for 1 to 8 and an empty string
	 * otherwise; a null here must be checked before unboxing.
	 */
	private Integer changeType;
	private Integer type;
	private String value;
	private Long updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getChangeType() {
		return changeType;
	}

	public void setChangeType(Integer changeType) {
		this.changeType = changeType;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
