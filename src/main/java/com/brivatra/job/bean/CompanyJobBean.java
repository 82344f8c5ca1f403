/*
 * Groups one company's full-time and part-time job lists and renders them as JSON through
 * toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 该公司所有的职位Bean
 */

public class CompanyJobBean {
    private List<FulltimeJobBean> fulltimeJobList;//全职信息
    private List<ParttimeJobBean> parttimeJobList;//兼职信息

    /**
     * Both lists begin empty, so an instance with no jobs serializes as two empty arrays rather
     * than as missing fields.
     */
    public CompanyJobBean() {
        fulltimeJobList = new ArrayList<>();
        parttimeJobList = new ArrayList<>();
    }

    public List<FulltimeJobBean> getFulltimeJobList() {
        return fulltimeJobList;
    }

    public void setFulltimeJobList(List<FulltimeJobBean> fulltimeJobList) {
        this.fulltimeJobList = fulltimeJobList;
    }

    public List<ParttimeJobBean> getParttimeJobList() {
        return parttimeJobList;
    }

    public void setParttimeJobList(List<ParttimeJobBean> parttimeJobList) {
        this.parttimeJobList = parttimeJobList;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
