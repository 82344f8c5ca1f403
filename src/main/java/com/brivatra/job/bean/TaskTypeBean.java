/*
 * Pairs two lists of task level beans, each starting empty so the getters return a non-null list
 * until a setter replaces it. toString prints both as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class TaskTypeBean {
	private List<TaskL1Bean> list1 = new ArrayList<TaskL1Bean>();
	private List<TaskL2Bean> list2 = new ArrayList<TaskL2Bean>();
	
	public List<TaskL1Bean> getList1() {
		return list1;
	}
	
	public void setList1(List<TaskL1Bean> list1) {
		this.list1 = list1;
	}
	
	public List<TaskL2Bean> getList2() {
		return list2;
	}
	
	public void setList2(List<TaskL2Bean> list2) {
		this.list2 = list2;
	}
	
	
	public String toString() {
        return JSON.toJSONString(this);
    }
	
}
