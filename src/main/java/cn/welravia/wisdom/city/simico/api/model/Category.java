/*
 * Holds one service category for the home grid: its menu item, the services under it, and whether
 * a "more" entry is shown; MenuHelper.makeAll2 fills it.
 */
package cn.welravia.wisdom.city.simico.api.model;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务分类：分类菜单、其下的服务，以及是否有“更多”
 */
public class Category {
	private MenuItem menu;
	private List<MenuItem> services = new ArrayList<MenuItem>();
	/**
	 * Defaults to true, so every server category offers "more"; only the recent-use category turns
	 * it off.
	 */
	private boolean showMore = true;

	public MenuItem getMenu() {
		return menu;
	}

	public void setMenu(MenuItem menu) {
		this.menu = menu;
	}

	public List<MenuItem> getServices() {
		return services;
	}

	public void setServices(List<MenuItem> services) {
		// Null becomes an empty list, so getServices never returns null, neither after
		// construction nor after any set call.
		this.services = services == null ? new ArrayList<MenuItem>() : services;
	}

	public boolean isShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}
}
