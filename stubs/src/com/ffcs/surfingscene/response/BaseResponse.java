/*
 * Stand-in for the road-camera SDK's reply (the SDK cannot be had here): return code "1" on
 * success, with the actions or the cameras found.
 */
package com.ffcs.surfingscene.response;

import com.ffcs.surfingscene.entity.ActionEntity;
import com.ffcs.surfingscene.entity.GlobalEyeEntity;

import java.util.List;

public class BaseResponse {
	private String returnCode;
	private List<ActionEntity> actions;
	private List<GlobalEyeEntity> geyes;

	public BaseResponse(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public List<ActionEntity> getActions() {
		return actions;
	}

	public List<GlobalEyeEntity> getGeyes() {
		return geyes;
	}
}
