/*
 * Holds no fields, so toString always produces the empty JSON object {}.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 职位一级分类
 */
public class JobL1Bean {

	public String toString() {
		return JSON.toJSONString(this);
	}
}
