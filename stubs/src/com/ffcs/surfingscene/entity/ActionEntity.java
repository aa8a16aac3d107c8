/*
 * Stand-in for the road-camera SDK's action entity (the SDK cannot be had here): a sight or a
 * banner, with its name, its image and its cameras, as the backend replacement sends them.
 */
package com.ffcs.surfingscene.entity;

import java.io.Serializable;
import java.util.List;

public class ActionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String actionName;
	private String actionImg;
	private List<GlobalEyeEntity> geyes;

	public String getActionName() {
		return actionName;
	}

	public String getActionImg() {
		return actionImg;
	}

	public List<GlobalEyeEntity> getGeyes() {
		return geyes;
	}
}
