/*
 * Holds the resume purchase price as a string, so any numeric parsing is left to callers. toString
 * renders the object as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 常用配置
 */

public class CommonConfig {

    private String buyResumePrice;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String getBuyResumePrice() {
        return buyResumePrice;
    }

    public void setBuyResumePrice(String buyResumePrice) {
        this.buyResumePrice = buyResumePrice;
    }
}
