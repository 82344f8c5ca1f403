/*
 * Holds six per-user job counters, each started at zero in the constructor and exposed through
 * plain getters and setters. toString prints them as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

public class UserJobBean {
	private Integer releasedJob;
	private Integer reviewingJob;
	private Integer refusedJob;
	private Integer jobApply;
	private Integer jobInterview;
	private Integer jobOK;

	/**
	 * Setting every counter to 0 means a new bean serializes all six numbers instead of dropping
	 * them as nulls, and unboxing them cannot throw unless a setter later stores null.
	 */
	public UserJobBean(){
		releasedJob = 0; //发布的
		reviewingJob = 0; //审核中
		refusedJob = 0; //审核失败
		jobApply = 0; //我的求职
		jobInterview = 0;//面试
		jobOK = 0;//上班
	}
	
	public Integer getReleasedJob() {
		return releasedJob;
	}

	public void setReleasedJob(Integer releasedJob) {
		this.releasedJob = releasedJob;
	}

	public Integer getReviewingJob() {
		return reviewingJob;
	}

	public void setReviewingJob(Integer reviewingJob) {
		this.reviewingJob = reviewingJob;
	}

	public Integer getRefusedJob() {
		return refusedJob;
	}

	public void setRefusedJob(Integer refusedJob) {
		this.refusedJob = refusedJob;
	}

	public Integer getJobApply() {
		return jobApply;
	}

	public void setJobApply(Integer jobApply) {
		this.jobApply = jobApply;
	}

	public Integer getJobInterview() {
		return jobInterview;
	}

	public void setJobInterview(Integer jobInterview) {
		this.jobInterview = jobInterview;
	}

	public Integer getJobOK() {
		return jobOK;
	}

	public void setJobOK(Integer jobOK) {
		this.jobOK = jobOK;
	}

	public String toString() {
        return JSON.toJSONString(this);
    }
}
