/*
 * Serializable bundle of a UserBean, a ResumeBean, an AuthBean and an int position; toString nests
 * all three objects in one JSON document.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 用户资料与简历
 */
public class UserInfoBean implements Serializable {
	private UserBean userBean;
	private ResumeBean resumeBean;
	private AuthBean authBean;
	/**
	 * position is a plain int that defaults to 0; nothing here ties it to any list.
	 */
	private int position;

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public ResumeBean getResumeBean() {
		return resumeBean;
	}

	public void setResumeBean(ResumeBean resumeBean) {
		this.resumeBean = resumeBean;
	}

	public AuthBean getAuthBean() {
		return authBean;
	}

	public void setAuthBean(AuthBean authBean) {
		this.authBean = authBean;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
