/*
 * Stand-in for the road-camera SDK's camera entity (the SDK cannot be had here): a camera's id,
 * name, stream address and advert, as the backend replacement sends them.
 */
package com.ffcs.surfingscene.entity;

import java.io.Serializable;

public class GlobalEyeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int geyeId;
	private String puName;
	private int highflag;
	private String intro;
	private GeyeType geyeType;
	private Integer actionId;
	private String advertimgUrl;
	private String adverlink;
	private String rtspAddr;
	private String vlcplayerversion;

	/** The camera's kind. */
	public static class GeyeType implements Serializable {
		private static final long serialVersionUID = 1L;
		private String typeCode;

		public String getTypeCode() {
			return typeCode;
		}
	}

	public int getGeyeId() {
		return geyeId;
	}

	public String getPuName() {
		return puName;
	}

	public int getHighflag() {
		return highflag;
	}

	public String getIntro() {
		return intro;
	}

	public GeyeType getGeyeType() {
		return geyeType;
	}

	public Integer getActionId() {
		return actionId;
	}

	public String getAdvertimgUrl() {
		return advertimgUrl;
	}

	public String getAdverlink() {
		return adverlink;
	}

	public String getRtspAddr() {
		return rtspAddr;
	}

	public String getVlcplayerversion() {
		return vlcplayerversion;
	}
}
