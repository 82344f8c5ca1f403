/*
 * Base job record shared by job subclasses: posting details, requirements, schedule, contacts,
 * media lists and status, exposed through plain getters and setters. Numeric fields use boxed
 * types, so null marks a value that was never set. toString serializes the whole object to JSON
 * with fastjson, which reads every getter.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位
 */

public class JobBean {
    /**
     * The age bounds are stored exactly as given. The bean does no validation on these or on any
     * other field.
     */
    protected Integer agesMax;
    protected Integer agesMin;
    /**
     * Education, gender, years, status and the other Integer fields hold raw codes. The bean
     * attaches no meaning to their values and passes them through unchanged.
     */
    protected Integer education;
    protected Integer gender;
    protected Integer interviewAddr;
    protected Integer needInterview;
    protected Integer number;
    /**
     * payQuickRecommandService is an Integer and payQuickRecommandServiceShow is a separate
     * String. The two are set independently, and neither is derived from the other.
     */
    protected Integer payQuickRecommandService;
    protected String payQuickRecommandServiceShow;
    protected Integer usePlatformSafeguardService;
    protected Integer useQuickRecommandService;
    protected Integer workAddr;
    protected Integer years;
    protected String benefitExtra;
    protected String benefitTags;
    /**
     * The day and work-time bounds are plain strings, so their format is whatever the producer
     * supplies. Their order is not checked here.
     */
    protected String dayEnd;
    protected String dayStart;
    protected String interviewAddrIndetail;
    protected String interviewTime;
    /**
     * A boxed Long, so it stays null until set. Compare values with equals: == on two Long objects
     * compares references, so two separately boxed values of 1000 are not ==.
     */
    protected Long jid;
    /**
     * The contact name and number are kept as free strings with no format check.
     */
    protected String jobContact;
    protected String jobContactNumber;
    protected String jobContent;
    protected String jobType;
    protected String title;
    protected String workAddrIndetail;
    protected String workTimeEnd;
    protected String workTimeStart;
    protected Integer status;
    protected String beizhu;//备注
    /**
     * Boxed and null when absent, so unboxing it into a long throws NullPointerException.
     */
    protected Long refreshTime;//刷新时间
    /**
     * Starts as an empty list so callers can append without a null check. setPictures stores the
     * given reference, so later changes to the caller's list show up here, and passing null
     * removes the empty default.
     */
    protected List<String> pictures = new ArrayList<>();
    /**
     * Package-private, unlike the other fields, so subclasses in other packages must go through
     * getVideos. It has the same empty-list default and setter behaviour as pictures.
     */
    List<String> videos = new ArrayList<>();

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public Integer getAgesMax() {
        return agesMax;
    }

    public void setAgesMax(Integer agesMax) {
        this.agesMax = agesMax;
    }

    public Integer getAgesMin() {
        return agesMin;
    }

    public void setAgesMin(Integer agesMin) {
        this.agesMin = agesMin;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getInterviewAddr() {
        return interviewAddr;
    }

    public void setInterviewAddr(Integer interviewAddr) {
        this.interviewAddr = interviewAddr;
    }

    public Integer getNeedInterview() {
        return needInterview;
    }

    public void setNeedInterview(Integer needInterview) {
        this.needInterview = needInterview;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getPayQuickRecommandService() {
        return payQuickRecommandService;
    }

    public void setPayQuickRecommandService(Integer payQuickRecommandService) {
        this.payQuickRecommandService = payQuickRecommandService;
    }

    public Integer getUsePlatformSafeguardService() {
        return usePlatformSafeguardService;
    }

    public void setUsePlatformSafeguardService(Integer usePlatformSafeguardService) {
        this.usePlatformSafeguardService = usePlatformSafeguardService;
    }

    public Integer getUseQuickRecommandService() {
        return useQuickRecommandService;
    }

    public void setUseQuickRecommandService(Integer useQuickRecommandService) {
        this.useQuickRecommandService = useQuickRecommandService;
    }

    public Integer getWorkAddr() {
        return workAddr;
    }

    public void setWorkAddr(Integer workAddr) {
        this.workAddr = workAddr;
    }

    public Integer getYears() {
        return years;
    }

    public void setYears(Integer years) {
        this.years = years;
    }

    public String getBenefitExtra() {
        return benefitExtra;
    }

    public void setBenefitExtra(String benefitExtra) {
        this.benefitExtra = benefitExtra;
    }

    public String getBenefitTags() {
        return benefitTags;
    }

    public void setBenefitTags(String benefitTags) {
        this.benefitTags = benefitTags;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    public String getDayStart() {
        return dayStart;
    }

    public void setDayStart(String dayStart) {
        this.dayStart = dayStart;
    }

    public String getInterviewAddrIndetail() {
        return interviewAddrIndetail;
    }

    public void setInterviewAddrIndetail(String interviewAddrIndetail) {
        this.interviewAddrIndetail = interviewAddrIndetail;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public Long getJid() {
        return jid;
    }

    public void setJid(Long jid) {
        this.jid = jid;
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

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkAddrIndetail() {
        return workAddrIndetail;
    }

    public void setWorkAddrIndetail(String workAddrIndetail) {
        this.workAddrIndetail = workAddrIndetail;
    }

    public String getWorkTimeEnd() {
        return workTimeEnd;
    }

    public void setWorkTimeEnd(String workTimeEnd) {
        this.workTimeEnd = workTimeEnd;
    }

    public String getWorkTimeStart() {
        return workTimeStart;
    }

    public void setWorkTimeStart(String workTimeStart) {
        this.workTimeStart = workTimeStart;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public Long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(Long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getPayQuickRecommandServiceShow() {
        return payQuickRecommandServiceShow;
    }

    public void setPayQuickRecommandServiceShow(String payQuickRecommandServiceShow) {
        this.payQuickRecommandServiceShow = payQuickRecommandServiceShow;
    }

    /**
     * fastjson builds the output from the public getters, so a new field without a getter is left
     * out of the JSON.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
