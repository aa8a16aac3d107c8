/*
 * Immutable record of one user action. Application.addEventLog creates it with id 0, and
 * LogReportUtil reads it when building the report JSON.
 */
package cn.welravia.wisdom.city.sqlite.model;

/**
 * 一条操作日志：页面、对象、动作和时间（毫秒）
 */
public class LogItem {
	private long id;
	private String page;
	private String target;
	private String action;
	private long time;

	public LogItem(long id, String page, String target, String action, long time) {
		this.id = id;
		this.page = page;
		this.target = target;
		this.action = action;
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public String getPage() {
		return page;
	}

	public String getTarget() {
		return target;
	}

	public String getAction() {
		return action;
	}

	public long getTime() {
		return time;
	}
}
