/*
 * Carries one set of job preferences as boxed fields behind plain getters and setters. toString
 * renders them as JSON via fastjson, which leaves out fields still null.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class JobWillBean  implements Serializable{
	
	private Integer jobCity ;
	/**
	 * jobSalaryLow and jobSalaryHigh are set independently; no check keeps low at or below high,
	 * and either may be null.
	 */
	private Integer jobSalaryLow; 
	private Integer jobSalaryHigh ;
	private Integer jobStatus ;
	/**
	 * jobTrades and jobType are plain Strings; any structure inside them is left to the caller to
	 * build and parse.
	 */
	private String jobTrades; 
	private String jobType;

	public Integer getJobCity() {
		return jobCity;
	}

	public void setJobCity(Integer jobCity) {
		this.jobCity = jobCity;
	}

	public Integer getJobSalaryHigh() {
		return jobSalaryHigh;
	}

	public void setJobSalaryHigh(Integer jobSalaryHigh) {
		this.jobSalaryHigh = jobSalaryHigh;
	}

	public Integer getJobSalaryLow() {
		return jobSalaryLow;
	}

	public void setJobSalaryLow(Integer jobSalaryLow) {
		this.jobSalaryLow = jobSalaryLow;
	}

	public Integer getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(Integer jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getJobTrades() {
		return jobTrades;
	}

	public void setJobTrades(String jobTrades) {
		this.jobTrades = jobTrades;
	}

	
	public String getJobType() {
		return jobType;
	}
	
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
	
	public String toString() {
        return JSON.toJSONString(this);
    }
}
