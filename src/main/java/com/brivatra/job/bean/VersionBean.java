/*
 * Holds an int result, a serverVersion string and an updateUrl; toString emits JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 版本信息
 */
public class VersionBean {
	/**
	 * result defaults to 0 when unset, which cannot be told apart from an explicit 0.
	 */
	private int result;
	private String serverVersion;
	private String updateUrl;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
