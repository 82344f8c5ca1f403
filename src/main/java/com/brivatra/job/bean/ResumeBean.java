/*
 * Collects one resume: scalar fields, six lists and a nested JobWillBean. The lists and the nested
 * bean are created with the object, so a fresh bean serializes with empty lists and an empty
 * preferences object rather than nulls. Getters hand back the live collections, so callers can add
 * items directly; setters replace the reference, and passing null brings nulls back. toString
 * renders the whole tree as JSON through fastjson.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResumeBean implements Serializable{
		/**
		 * rid is a primitive long, so an unset id reads as 0 rather than null, unlike the boxed
		 * fields beside it.
		 */
		private long rid;
		private Integer education;
		private Integer years;
		private Integer yearsNum;	
		private String selfIntro ;
		/**
		 * These collection fields and jobWillBean are package-private, not private, so classes in
		 * this package can reach them without the accessors.
		 */
		List<String> honorPics  = new ArrayList<String>();
		List<String> lifePics  = new ArrayList<String>();
		List<String> personalTags  = new ArrayList<String>();
		List<String> videos  = new ArrayList<String>();	
		List<ResumeJobBean> jobs  = new ArrayList<ResumeJobBean>();
		List<ResumeSchoolBean> schools  = new ArrayList<ResumeSchoolBean>();
		JobWillBean jobWillBean  = new JobWillBean();
		
		
		public long getRid() {
			return rid;
		}
		public void setRid(long rid) {
			this.rid = rid;
		}
		public Integer getEducation() {
			return education;
		}
		public void setEducation(Integer education) {
			this.education = education;
		}
		public Integer getYears() {
			return years;
		}
		public void setYears(Integer years) {
			this.years = years;
		}
		
		public Integer getYearsNum() {
			return yearsNum;
		}
		public void setYearsNum(Integer yearsNum) {
			this.yearsNum = yearsNum;
		}
		public String getSelfIntro() {
			return selfIntro;
		}
		public void setSelfIntro(String selfIntro) {
			this.selfIntro = selfIntro;
		}
		public List<String> getHonorPics() {
			return honorPics;
		}
		public void setHonorPics(List<String> honorPics) {
			this.honorPics = honorPics;
		}
		public List<String> getLifePics() {
			return lifePics;
		}
		public void setLifePics(List<String> lifePics) {
			this.lifePics = lifePics;
		}
		public List<String> getPersonalTags() {
			return personalTags;
		}
		public void setPersonalTags(List<String> personalTags) {
			this.personalTags = personalTags;
		}
		public List<String> getVideos() {
			return videos;
		}
		public void setVideos(List<String> videos) {
			this.videos = videos;
		}
		public List<ResumeJobBean> getJobs() {
			return jobs;
		}
		public void setJobs(List<ResumeJobBean> jobs) {
			this.jobs = jobs;
		}
		public List<ResumeSchoolBean> getSchools() {
			return schools;
		}
		public void setSchools(List<ResumeSchoolBean> schools) {
			this.schools = schools;
		}
		
		public JobWillBean getJobWillBean() {
			return jobWillBean;
		}
		
		public void setJobWillBean(JobWillBean jobWillBean) {
			this.jobWillBean = jobWillBean;
		}
		
		public String toString() {
	        return JSON.toJSONString(this);
	    }
}
