/*
 * Pairs an integer status with a list of TaskUserStepsBean entries; JSON via toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务申请
 */
public class TaskApplyBean {
	private Integer status;
	/**
	 * Starts as an empty list, so getSteps is non-null unless setSteps passes null; the getter
	 * returns the live list, not a copy.
	 */
	private List<TaskUserStepsBean> steps = new ArrayList<TaskUserStepsBean>();

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<TaskUserStepsBean> getSteps() {
		return steps;
	}

	public void setSteps(List<TaskUserStepsBean> steps) {
		this.steps = steps;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
