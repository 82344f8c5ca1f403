/*
 * A node of an area tree: an int code, a name, and child nodes held both as a list and as a map
 * keyed by String.
 */
package com.brivatra.job.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 地区树节点
 */
public class AreaUnitBean {
	private int code;
	private String name;
	private List<AreaUnitBean> subUnits;
	/**
	 * Nothing here keeps subUnits and subUnitsMap in step. Each holds only what its setter was
	 * last given, and either may be null.
	 */
	private HashMap<String, AreaUnitBean> subUnitsMap;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<AreaUnitBean> getSubUnits() {
		return subUnits;
	}

	public void setSubUnits(List<AreaUnitBean> subUnits) {
		this.subUnits = subUnits;
	}

	public HashMap<String, AreaUnitBean> getSubUnitsMap() {
		return subUnitsMap;
	}

	public void setSubUnitsMap(HashMap<String, AreaUnitBean> subUnitsMap) {
		this.subUnitsMap = subUnitsMap;
	}
}
