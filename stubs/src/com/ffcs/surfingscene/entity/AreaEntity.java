/*
 * Stand-in for the road-camera SDK's area entity (the SDK cannot be had here): a city's code and
 * name.
 */
package com.ffcs.surfingscene.entity;

import java.io.Serializable;

public class AreaEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String areaCode;
	private final String areaName;

	public AreaEntity(String areaCode, String areaName) {
		this.areaCode = areaCode;
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}
}
