/*
 * Bundles task-type data with common configuration, rendered as JSON by toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 公共数据Bean
 */

public class CommonBean {
    private TaskTypeBean taskTypeBean;
    private CommonConfig commonConfig;

    /**
     * The nested beans are created eagerly, so callers can read them without null checks unless a
     * setter later replaces them with null.
     */
    public CommonBean() {
        taskTypeBean = new TaskTypeBean();
        commonConfig = new CommonConfig();
    }

    public TaskTypeBean getTaskTypeBean() {
        return taskTypeBean;
    }

    public void setTaskTypeBean(TaskTypeBean taskTypeBean) {
        this.taskTypeBean = taskTypeBean;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public void setCommonConfig(CommonConfig commonConfig) {
        this.commonConfig = commonConfig;
    }
}
