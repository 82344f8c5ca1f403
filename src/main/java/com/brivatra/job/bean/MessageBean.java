/*
 * Message record with mid, an integer type, text content and createTime; toString emits JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 消息
 */
public class MessageBean {
	private Long mid;
	private Integer type;
	private String content;
	/**
	 * Primitive long, so an unset time is 0 and still appears in the JSON, while unset boxed
	 * fields stay null and fastjson omits them by default.
	 */
	private long createTime;

	public Long getMid() {
		return mid;
	}

	public void setMid(Long mid) {
		this.mid = mid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
