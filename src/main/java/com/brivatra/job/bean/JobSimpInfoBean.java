/*
 * Holds a flat, mutable summary of one job posting. Every field is private and boxed, starts as
 * null, and is read or written only through its getter and setter. These store and return values
 * unchanged, with no checks. toString turns the object into a JSON string with fastjson, which
 * reads those getters.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

public class JobSimpInfoBean {
	// 全职， 兼职， 小时工， 比赛，日结
	private Long jid;
	private Long uid;
	private Integer type;
	private String comLogo;
	private String comName;
	private String jobTitle;
	/**
	 * ifSetTop and the three service fields after it are Integer codes, not booleans, and any
	 * value is accepted, including null.
	 */
	private Integer ifSetTop;
	private Integer usePlatformSafeguardService;
	private Integer payQuickRecommandService;
	/**
	 * This String is kept beside the Integer payQuickRecommandService, but nothing here derives
	 * one from the other, so a caller must set both to keep them in step.
	 */
	private String payQuickRecommandServiceShow;
	private Integer useQuickRecommandService;
	private String benefitTags;
	/**
	 * workAddr, education and years hold Integer codes and salary an Integer, while dayStart and
	 * dayEnd are free Strings; no range or format is enforced on any of them.
	 */
	private Integer workAddr;
	private Integer salary;
	private String dayStart;
	private String dayEnd;
	private Integer education;
	private Integer years;
	/**
	 * jobContact and jobContactNumber are plain Strings with no format check.
	 */
	private String jobContact;
	private String jobContactNumber;
	/**
	 * createTime, refreshTime and topEndTime are Long values kept exactly as set; this class
	 * neither fills them in nor compares them.
	 */
	private Long createTime;
	private Long refreshTime;
	private Long topEndTime; //置顶新
	private Integer vipLevel;//置顶新 VIP级别 0-不是VIP，1,2,3,4
	public Long getJid() {
		return jid;
	}
	public void setJid(Long jid) {
		this.jid = jid;
	}
	public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getComLogo() {
		return comLogo;
	}
	public void setComLogo(String comLogo) {
		this.comLogo = comLogo;
	}
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public Integer getWorkAddr() {
		return workAddr;
	}
	public void setWorkAddr(Integer workAddr) {
		this.workAddr = workAddr;
	}
	public Integer getEducation() {
		return education;
	}
	public void setEducation(Integer education) {
		this.education = education;
	}
	public Integer getYears() {
		return years;
	}
	public void setYears(Integer years) {
		this.years = years;
	}
	public String getBenefitTags() {
		return benefitTags;
	}
	public void setBenefitTags(String benefitTags) {
		this.benefitTags = benefitTags;
	}
	public Integer getSalary() {
		return salary;
	}
	public void setSalary(Integer salary) {
		this.salary = salary;
	}
	public String getDayStart() {
		return dayStart;
	}
	public void setDayStart(String dayStart) {
		this.dayStart = dayStart;
	}
	public String getDayEnd() {
		return dayEnd;
	}
	public void setDayEnd(String dayEnd) {
		this.dayEnd = dayEnd;
	}
	public Integer getUseQuickRecommandService() {
		return useQuickRecommandService;
	}
	public void setUseQuickRecommandService(Integer useQuickRecommandService) {
		this.useQuickRecommandService = useQuickRecommandService;
	}
	
	public Integer getPayQuickRecommandService() {
		return payQuickRecommandService;
	}
	public void setPayQuickRecommandService(Integer payQuickRecommandService) {
		this.payQuickRecommandService = payQuickRecommandService;
	}
	
	public String getPayQuickRecommandServiceShow() {
		return payQuickRecommandServiceShow;
	}
	public void setPayQuickRecommandServiceShow(String payQuickRecommandServiceShow) {
		this.payQuickRecommandServiceShow = payQuickRecommandServiceShow;
	}
	public Integer getUsePlatformSafeguardService() {
		return usePlatformSafeguardService;
	}
	public void setUsePlatformSafeguardService(Integer usePlatformSafeguardService) {
		this.usePlatformSafeguardService = usePlatformSafeguardService;
	}
		
	public Integer getIfSetTop() {
		return ifSetTop;
	}
	public void setIfSetTop(Integer ifSetTop) {
		this.ifSetTop = ifSetTop;
	}
	public String getJobContact() {
		return jobContact;
	}
	public void setJobContact(String jobContact) {
		this.jobContact = jobContact;
	}
	public String getJobContactNumber() {
		return jobContactNumber;
	}
	public void setJobContactNumber(String jobContactNumber) {
		this.jobContactNumber = jobContactNumber;
	}
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getRefreshTime() {
		return refreshTime;
	}
	public void setRefreshTime(Long refreshTime) {
		this.refreshTime = refreshTime;
	}
	
	public Long getTopEndTime() {
		return topEndTime;
	}
	public void setTopEndTime(Long topEndTime) {
		this.topEndTime = topEndTime;
	}
	public Integer getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(Integer vipLevel) {
		this.vipLevel = vipLevel;
	}
	
	/**
	 * Builds a fresh JSON string on each call, so it reflects the current field values. With
	 * fastjson's default settings null fields are left out, so a new bean prints as {}.
	 */
	public String toString() {
        return JSON.toJSONString(this);
    }
}
