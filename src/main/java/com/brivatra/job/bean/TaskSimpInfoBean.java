/*
 * List-item summary of a task: tid, title, number, okNumber, dateEnd, price and status, all
 * nullable, serialized to JSON by toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 任务列表项
 */
public class TaskSimpInfoBean {
	private Long tid;
	private String title;
	private Integer number;
	private Integer okNumber;
	private String dateEnd;
	/**
	 * price is an Integer, so a fractional amount cannot be held here without scaling it first.
	 */
	private Integer price;
	/**
	 * Unboxing a null status into JobConstants.TaskStatus.getName(int) throws
	 * NullPointerException; values 1 to 4 get labels, and any other value gets an empty string.
	 */
	private Integer status;

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getOkNumber() {
		return okNumber;
	}

	public void setOkNumber(Integer okNumber) {
		this.okNumber = okNumber;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
