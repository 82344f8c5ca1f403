/*
 * Summary row for a posted job: jid, type, title, refreshTime and three integer counters baoming,
 * mianshi and shanggang, rendered as JSON by toString.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 已发布职位
 */
public class ReleaseJobSimpBean {
	private Long jid;
	private Integer type;
	private String title;
	/**
	 * Boxed Long, so a missing time is null rather than 0; callers must null-check before unboxing
	 * or a NullPointerException follows.
	 */
	private Long refreshTime;
	/**
	 * Each counter is a boxed Integer that stays null until set, not 0.
	 */
	private Integer baoming;
	private Integer mianshi;
	private Integer shanggang;

	public Long getJid() {
		return jid;
	}

	public void setJid(Long jid) {
		this.jid = jid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(Long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public Integer getBaoming() {
		return baoming;
	}

	public void setBaoming(Integer baoming) {
		this.baoming = baoming;
	}

	public Integer getMianshi() {
		return mianshi;
	}

	public void setMianshi(Integer mianshi) {
		this.mianshi = mianshi;
	}

	public Integer getShanggang() {
		return shanggang;
	}

	public void setShanggang(Integer shanggang) {
		this.shanggang = shanggang;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
