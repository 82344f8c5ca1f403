/*
 * Plain string triple of type, name and superType with a JSON toString; it is the element type of
 * JobL2Bean's list.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 职位
 */
public class JobL3Bean {
	private String type;
	private String name;
	/**
	 * Nothing here ties this value to any JobL2Bean type, so callers must keep the two consistent.
	 */
	private String superType;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSuperType() {
		return superType;
	}

	public void setSuperType(String superType) {
		this.superType = superType;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
