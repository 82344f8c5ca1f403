/*
 * Two fixed layout directions, VERTICAL and HORIZONTAL, carrying no extra data.
 */
package com.brivatra.job.bean;

public enum Orientation {
	 VERTICAL, 
	 HORIZONTAL
}
