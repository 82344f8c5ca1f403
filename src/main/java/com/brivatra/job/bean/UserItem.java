/*
 * Immutable row description: all four values are set once in the constructor and only getters
 * follow. There is no toString override, unlike the JSON beans, so printing gives Object's default
 * form.
 */
package com.brivatra.job.bean;

/**
 * 设置列表的一行：左图（-1 为无）、标题、右侧说明
 */
public class UserItem {
	private boolean showTopDivider;
	private int leftImg;
	private String subhead;
	private String caption;

	public UserItem(boolean showTopDivider, int leftImg, String subhead, String caption) {
		this.showTopDivider = showTopDivider;
		this.leftImg = leftImg;
		this.subhead = subhead;
		this.caption = caption;
	}

	public boolean isShowTopDivider() {
		return showTopDivider;
	}

	public int getLeftImg() {
		return leftImg;
	}

	public String getSubhead() {
		return subhead;
	}

	public String getCaption() {
		return caption;
	}
}
