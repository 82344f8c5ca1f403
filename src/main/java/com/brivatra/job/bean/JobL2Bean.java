/*
 * Carries a type code and a name plus a nested list of JobL3Bean children; toString serializes the
 * whole tree to JSON with fastjson.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 行业
 */
public class JobL2Bean {
	private String type;
	private String name;
	private List<JobL3Bean> jobL3BeanList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<JobL3Bean> getJobL3BeanList() {
		return jobL3BeanList;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through this bean.
	 */
	public void setJobL3BeanList(List<JobL3Bean> jobL3BeanList) {
		this.jobL3BeanList = jobL3BeanList;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
