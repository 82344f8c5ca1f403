/*
 * Serializable education entry with sid, school, profession, an integer education level,
 * experience text, string dates and an order value; toString emits JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 教育经历
 */
public class ResumeSchoolBean implements Serializable {
	private Long sid;
	private String school;
	private String profession;
	/**
	 * Stored as an Integer code. JobConstants.EducationLevel defines codes 0 to 7, but this bean
	 * accepts any value, including null.
	 */
	private Integer education;
	private String experience;
	/**
	 * Dates stay unparsed strings, as in ResumeJobBean, with no ordering check.
	 */
	private String dateStart;
	private String dateEnd;
	private Integer order;

	public Long getSid() {
		return sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getDateStart() {
		return dateStart;
	}

	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
