/*
 * Full-time job record: every field of JobBean plus salary figures and tag strings, all boxed so
 * an unset value stays null. toString serializes through the getters, so the JSON includes the
 * inherited fields too.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 全职
 */

public class FulltimeJobBean extends JobBean{

    /**
     * fastjson derives the property name from the getter getGetJobType, so this field appears as
     * getJobType in the JSON output.
     */
    private Integer getJobType;
    private Integer salaryAvg;
    private Integer salaryBase;
    private Integer salaryDate;
    private String companyTags;
    private String rewardTags;

    public Integer getGetJobType() {
        return getJobType;
    }

    public void setGetJobType(Integer getJobType) {
        this.getJobType = getJobType;
    }

    public Integer getSalaryAvg() {
        return salaryAvg;
    }

    public void setSalaryAvg(Integer salaryAvg) {
        this.salaryAvg = salaryAvg;
    }

    public Integer getSalaryBase() {
        return salaryBase;
    }

    public void setSalaryBase(Integer salaryBase) {
        this.salaryBase = salaryBase;
    }

    public Integer getSalaryDate() {
        return salaryDate;
    }

    public void setSalaryDate(Integer salaryDate) {
        this.salaryDate = salaryDate;
    }

    public String getCompanyTags() {
        return companyTags;
    }

    public void setCompanyTags(String companyTags) {
        this.companyTags = companyTags;
    }

    public String getRewardTags() {
        return rewardTags;
    }

    public void setRewardTags(String rewardTags) {
        this.rewardTags = rewardTags;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
