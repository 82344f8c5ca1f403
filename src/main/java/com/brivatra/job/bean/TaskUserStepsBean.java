/*
 * User-submitted step: tid, showOrder, type, text content and picture strings. It has the same
 * shape as TaskStepBean, but content takes the place of title and url.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户提交的任务步骤
 */
public class TaskUserStepsBean {
	private Long tid;
	private Integer showOrder;
	private Integer type;
	private String content;
	/**
	 * Empty list by default; setPics stores the given reference, including null.
	 */
	private List<String> pics = new ArrayList<String>();

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Integer getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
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

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
