/*
 * Fields of the version-check reply, exposed through getters only.
 */
package cn.welravia.wisdom.city.setting.about;

/**
 * 版本检查的结果；update_type "3" 为强制升级
 */
public class VersionResp {
	/**
	 * Defaults to false, so a reply without this field reads as no update needed.
	 */
	private boolean needupdate;
	private String update_type;
	private String download_url;
	private String update_desc;

	public boolean getNeedupdate() {
		return needupdate;
	}

	public String getUpdate_type() {
		return update_type;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getUpdate_desc() {
		return update_desc;
	}
}
