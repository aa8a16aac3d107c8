/*
 * Turns server menu JSON into MenuItem lists and Category lists. makeAll converts each object and
 * rewrites relative icon paths onto the image root. makeAll2 calls makeAll on the category array,
 * then again on each category's services array, pairs the two by index, and finally puts a
 * recent-use category in front.
 */
package cn.welravia.wisdom.city.simico.api.model;

import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把服务端的菜单数组转为 MenuItem / Category
 */
public class MenuHelper {

	/** 菜单数组 -> MenuItem 列表（图标为绝对地址） */
	public static ArrayList<MenuItem> makeAll(JSONArray array) throws JSONException {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		for (int i = 0; i < array.length(); i++) {
			MenuItem item = JsonUtil.toObject(array.getJSONObject(i).toString(), MenuItem.class);
			String icon = item.getIcon();
			// Only non-empty icons without "://" get the prefix; absolute URLs and null or empty
			// icons are kept as they are.
			if (icon != null && icon.length() > 0 && icon.indexOf("://") < 0) {
				item.setIcon(Config.GET_IMAGE_ROOT_URL() + icon);
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * 分类数组（每个分类带 services 数组）-> 分类列表，每个分类有“更多”；
	 * 有最近使用的服务时，“最近使用”排在最前（没有“更多”）。没有分类时返回空列表。
	 */
	public static ArrayList<Category> makeAll2(ArrayList<MenuItem> histories, JSONArray array)
			throws JSONException {
		ArrayList<Category> ctgs = new ArrayList<Category>();
		ArrayList<MenuItem> menus = makeAll(array);
		// makeAll keeps array order, so menus.get(i) and array.getJSONObject(i) describe the same
		// category.
		for (int i = 0; i < menus.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Category ctg = new Category();
			ctg.setMenu(menus.get(i));
			JSONArray services = obj.optJSONArray("services");
			// A missing services key gives an empty service list instead of a failure.
			ctg.setServices(makeAll(services == null ? new JSONArray() : services));
			ctgs.add(ctg);
		}
		// With no server categories the result stays empty even when there is history; the
		// histories list object itself becomes the recent category's services.
		if (ctgs.size() > 0 && histories != null && histories.size() > 0) {
			Category recent = new Category();
			MenuItem menu = new MenuItem();
			menu.setMenuName("最近使用");
			recent.setMenu(menu);
			recent.setShowMore(false);
			recent.setServices(histories);
			ctgs.add(0, recent);
		}
		return ctgs;
	}
}
