/*
 * Adds a noData flag and an int height to the inherited fields; they default to false and 0 until
 * set.
 */
package com.brivatra.job.bean;

/**
 * 列表行：职位或占位行
 */
public class JobSimpInfoEntity extends JobSimpInfoBean {
	private boolean noData;
	private int height;

	public boolean isNoData() {
		return noData;
	}

	public void setNoData(boolean noData) {
		this.noData = noData;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
