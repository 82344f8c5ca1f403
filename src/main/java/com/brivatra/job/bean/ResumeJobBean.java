/*
 * Serializable work-history entry: jid, company type and name, job type and name, department,
 * description, start and end dates as strings, and an order value; toString renders it as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 工作经历
 */
public class ResumeJobBean implements Serializable {
	/**
	 * No serialVersionUID is declared, so the runtime computes one from the class layout, and
	 * adding, removing or retyping a field breaks reading previously serialized instances.
	 */
	private Long jid;
	private String companyType;
	private String companyName;
	private String jobType;
	private String jobName;
	private String department;
	private String jobContent;
	/**
	 * Dates are kept as raw strings; no parsing or start-before-end check happens here, so the
	 * format is whatever the code that fills the bean supplies.
	 */
	private String dateStart;
	private String dateEnd;
	/**
	 * Boxed order value; nothing here enforces uniqueness or range, and it may be null.
	 */
	private Integer order;

	public Long getJid() {
		return jid;
	}

	public void setJid(Long jid) {
		this.jid = jid;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobContent() {
		return jobContent;
	}

	public void setJobContent(String jobContent) {
		this.jobContent = jobContent;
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

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
