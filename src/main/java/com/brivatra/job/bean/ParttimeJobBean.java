/*
 * Extends JobBean with four extra fields for part-time postings, each a nullable boxed value with
 * a plain getter and setter.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

public class ParttimeJobBean extends JobBean {
	
	private Integer salaryPerday; //工资标准
	private Integer	settleDays;//结算周期
	private Integer workDays;
	private String jobExtraInfo;
	public Integer getSalaryPerday() {
		return salaryPerday;
	}
	public void setSalaryPerday(Integer salaryPerday) {
		this.salaryPerday = salaryPerday;
	}
	
	public Integer getSettleDays() {
		return settleDays;
	}
	public void setSettleDays(Integer settleDays) {
		this.settleDays = settleDays;
	}
	
	public Integer getWorkDays() {
		return workDays;
	}
	public void setWorkDays(Integer workDays) {
		this.workDays = workDays;
	}
	
	
	public String getJobExtraInfo() {
		return jobExtraInfo;
	}
	public void setJobExtraInfo(String jobExtraInfo) {
		this.jobExtraInfo = jobExtraInfo;
	}
	
	/**
	 * Emits JSON through fastjson, which serializes through public getters, including any
	 * inherited from JobBean, not just the four fields declared here.
	 */
	public String toString() {
        return JSON.toJSONString(this);
    }
}
