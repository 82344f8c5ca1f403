/*
 * Groups three lists of level beans, list1 to list3, each starting as an empty ArrayList so the
 * getters never return null unless a setter stores null. toString renders all three as JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JobTypeBean {
	private List<JobL1Bean> list1 = new ArrayList<JobL1Bean>();
	private List<JobL2Bean> list2 = new ArrayList<JobL2Bean>();
	private List<JobL3Bean> list3 = new ArrayList<JobL3Bean>();
	

	public List<JobL1Bean> getList1() {
		return list1;
	}

	/**
	 * Stores the reference it is given, so later changes to the caller's list show up here.
	 */
	public void setList1(List<JobL1Bean> list1) {
		this.list1 = list1;
	}


	public List<JobL2Bean> getList2() {
		return list2;
	}

	public void setList2(List<JobL2Bean> list2) {
		this.list2 = list2;
	}

	public List<JobL3Bean> getList3() {
		return list3;
	}

	public void setList3(List<JobL3Bean> list3) {
		this.list3 = list3;
	}




	public String toString() {
        return JSON.toJSONString(this);
    }
}
