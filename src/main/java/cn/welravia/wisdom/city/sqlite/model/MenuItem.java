/*
 * Menu entry for a category or a service. The shown code builds server items through
 * JsonUtil.toObject in MenuHelper and stores them as JSON in the recent-use history. Only the name
 * and icon can be changed afterwards, and the menu type decides how AppMgrUtils opens the entry.
 */
package cn.welravia.wisdom.city.sqlite.model;

import java.io.Serializable;

/**
 * 菜单项（分类或服务）。服务的 menuType：1 应用内界面（menuUrl 为界面类名），2 网页（menuUrl 为网址）
 */
public class MenuItem implements Serializable {
	/**
	 * The fixed serial version keeps serialized items readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String menuId;
	/** 上级菜单id，一级菜单为 "0" */
	private String parentId;
	private String menuName;
	private String icon;
	private String menuType;
	private String menuUrl;
	/** 首页排序，越小越靠前 */
	private int frontMenuOrder;

	public String getMenuId() {
		return menuId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMenuType() {
		return menuType;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public int getFrontMenuOrder() {
		return frontMenuOrder;
	}
}
