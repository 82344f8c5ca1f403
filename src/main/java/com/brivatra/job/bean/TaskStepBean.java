/*
 * One step of a task: tid, an integer type, title, url, showOrder and a list of picture strings;
 * toString emits JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务步骤
 */
public class TaskStepBean {
	private Long tid;
	private Integer type;
	private String title;
	private String url;
	/**
	 * Nothing in this class sorts by showOrder; list order is whatever the list holds.
	 */
	private Integer showOrder;
	/**
	 * Begins as an empty list; the getter hands out the live list, so adding to it changes this
	 * bean.
	 */
	private List<String> pics = new ArrayList<String>();

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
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
