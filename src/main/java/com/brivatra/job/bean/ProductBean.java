/*
 * Holds one product record together with details of the shop selling it, all as mutable nullable
 * fields with getters and setters. toString renders the object as JSON via fastjson.
 */
package com.brivatra.job.bean;

import com.alibaba.fastjson.JSON;

/**
 * 商家产品
 */
public class ProductBean {
	private Long pid;
	private String name;
	/**
	 * Both prices and shareCommission are Strings, so no numeric parsing or rounding happens here,
	 * and comparing or adding them needs a conversion first. gotCommission and number, by
	 * contrast, are Integers.
	 */
	private String orginalPrice;
	private String discountPrice;
	private String shareCommission;
	private Integer gotCommission;
	private Integer number;
	/**
	 * descYouhui, descShangpin, descShouhou, productIntro and tips hold free text with no length
	 * limit or validation.
	 */
	private String descYouhui;
	private String productIntro;
	private String descShangpin;
	private String descShouhou;
	private String tips;
	
	/**
	 * The shop fields live on each product instance, so two products from one shop each carry
	 * their own copy of these values and must be updated separately.
	 */
	private String shopName;
	private String  shopLeader;  
	private String  shopContractNumber;
	/**
	 * shopRegion is an Integer code while shopAddress is free text; nothing here ties one to the
	 * other.
	 */
	private Integer shopRegion;
	private String shopAddress;
	
	
	public Long getPid() {
		return pid;
	}
	public void setPid(Long pid) {
		this.pid = pid;
	}
	public Integer getGotCommission() {
		return gotCommission;
	}
	public void setGotCommission(Integer gotCommission) {
		this.gotCommission = gotCommission;
	}
	public Integer getNumber() {
		return number;
	}
	
	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getDescShangpin() {
		return descShangpin;
	}
	public void setDescShangpin(String descShangpin) {
		this.descShangpin = descShangpin;
	}
	
	public String getDescShouhou() {
		return descShouhou;
	}
	public void setDescShouhou(String descShouhou) {
		this.descShouhou = descShouhou;
	}
	
	public String getDescYouhui() {
		return descYouhui;
	}
	public void setDescYouhui(String descYouhui) {
		this.descYouhui = descYouhui;
	}
	public String getDiscountPrice() {
		return discountPrice;
	}
	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getOrginalPrice() {
		return orginalPrice;
	}
	public void setOrginalPrice(String orginalPrice) {
		this.orginalPrice = orginalPrice;
	}
	public String getProductIntro() {
		return productIntro;
	}
	public void setProductIntro(String productIntro) {
		this.productIntro = productIntro;
	}
	public String getShareCommission() {
		return shareCommission;
	}
	public void setShareCommission(String shareCommission) {
		this.shareCommission = shareCommission;
	}
	public String getShopContractNumber() {
		return shopContractNumber;
	}
	public void setShopContractNumber(String shopContractNumber) {
		this.shopContractNumber = shopContractNumber;
	}
	public String getShopLeader() {
		return shopLeader;
	}
	public void setShopLeader(String shopLeader) {
		this.shopLeader = shopLeader;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public Integer getShopRegion() {
		return shopRegion;
	}
	public void setShopRegion(Integer shopRegion) {
		this.shopRegion = shopRegion;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	
	/**
	 * Serializes on every call; null fields are omitted under fastjson defaults.
	 */
	public String toString() {
        return JSON.toJSONString(this);
    }
}
