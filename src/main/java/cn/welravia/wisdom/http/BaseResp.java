/*
 * Mutable holder for a parsed server reply; success is set separately and is not derived from
 * status.
 */
package cn.welravia.wisdom.http;

/**
 * 服务端应答：是否成功、状态码（数字字符串）、描述和解析后的对象
 */
public class BaseResp {
	private boolean success;
	private String status = "0";
	private String desc;
	private Object obj;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		// Null becomes "0", so getStatus never returns null.
		this.status = status == null ? "0" : status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
