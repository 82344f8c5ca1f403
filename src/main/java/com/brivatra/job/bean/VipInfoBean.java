/*
 * VIP record with vipid, vipLevel, vipEndTime and the string fields service3, service5, service6,
 * service7, service8 and service10; toString renders JSON.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * VIP信息
 */
public class VipInfoBean {
	private Long vipid;
	/**
	 * vipLevel is boxed. JobConstants.VipLevel.getName(int) labels 1 to 5 and returns an empty
	 * string for 0 or out-of-range values, but unboxing null into it throws.
	 */
	private Integer vipLevel;
	/**
	 * Primitive long, so it is 0 when unset; this class does not fix its unit.
	 */
	private long vipEndTime;
	/**
	 * The numbering skips 1, 2, 4 and 9; each name stands as it is, and nothing here iterates over
	 * them.
	 */
	private String service3;
	private String service5;
	private String service6;
	private String service7;
	private String service8;
	private String service10;

	public Long getVipid() {
		return vipid;
	}

	public void setVipid(Long vipid) {
		this.vipid = vipid;
	}

	public Integer getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(Integer vipLevel) {
		this.vipLevel = vipLevel;
	}

	public long getVipEndTime() {
		return vipEndTime;
	}

	public void setVipEndTime(long vipEndTime) {
		this.vipEndTime = vipEndTime;
	}

	public String getService3() {
		return service3;
	}

	public void setService3(String service3) {
		this.service3 = service3;
	}

	public String getService5() {
		return service5;
	}

	public void setService5(String service5) {
		this.service5 = service5;
	}

	public String getService6() {
		return service6;
	}

	public void setService6(String service6) {
		this.service6 = service6;
	}

	public String getService7() {
		return service7;
	}

	public void setService7(String service7) {
		this.service7 = service7;
	}

	public String getService8() {
		return service8;
	}

	public void setService8(String service8) {
		this.service8 = service8;
	}

	public String getService10() {
		return service10;
	}

	public void setService10(String service10) {
		this.service10 = service10;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}
}
