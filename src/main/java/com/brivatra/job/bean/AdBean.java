package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 广告
 */
public class AdBean {
	private int showOrder;

	public int getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
