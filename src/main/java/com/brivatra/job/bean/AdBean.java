/*
 * Holds one advert's display order and picture URL. toString returns fastjson's JSON built from
 * the getters.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 广告
 */
public class AdBean {
	/**
	 * An int, so an advert read without it gets 0.
	 */
	private int showOrder;
	private String imageUrl; // the banner picture (HeaderBannerView)

	public int getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
