/*
 * Holds no fields, so toString always produces the empty JSON object {}.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 任务二级分类
 */
public class TaskL2Bean {

	public String toString() {
		return JSON.toJSONString(this);
	}
}
