/*
 * Full task record: tid, start and end dates and checkTime as strings, needs and content text,
 * number, okNumber and difficulty integers, and an ordered list of TaskStepBean steps. toString
 * serializes the nested steps as well.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务
 */
public class TaskBean {
	private Long tid;
	private String dateStart;
	private String dateEnd;
	private String needs;
	private String content;
	private String checkTime;
	/**
	 * number and okNumber are separate boxed counts; nothing here enforces any relation between
	 * them.
	 */
	private Integer number;
	private Integer okNumber;
	/**
	 * difficulty is a raw Integer; JobConstants.difficultyLevels has three labels, so only 0 to 2
	 * can index it without an exception.
	 */
	private Integer difficulty;
	/**
	 * Initialised empty so callers can add steps without a null check; setStepList replaces the
	 * reference rather than copying.
	 */
	private List<TaskStepBean> stepList = new ArrayList<TaskStepBean>();

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getDateStart() {
		return dateStart;
	}

	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getNeeds() {
		return needs;
	}

	public void setNeeds(String needs) {
		this.needs = needs;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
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

	public Integer getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Integer difficulty) {
		this.difficulty = difficulty;
	}

	public List<TaskStepBean> getStepList() {
		return stepList;
	}

	public void setStepList(List<TaskStepBean> stepList) {
		this.stepList = stepList;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
