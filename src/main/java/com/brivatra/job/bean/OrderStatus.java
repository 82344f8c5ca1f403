package com.brivatra.job.bean;

/**
 * Reordering these constants changes their ordinal() values and compareTo results.
 */
public enum OrderStatus {
	COMPLETED, //交易完成
	ACTIVE, //进行中
	INACTIVE,//交易终止
}
