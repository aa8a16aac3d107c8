/*
 * Keeps the current city and each city's menu tree in SharedPreferences. Menus are saved as one
 * JSON array per city code, with a version beside them. Reads parse the whole array again and
 * filter it by parent id. The city code is appended to the menu and version keys, so cities don't
 * overwrite each other.
 */
package cn.welravia.wisdom.city.datamgr;

import android.content.Context;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前城市，以及各城市保存的菜单树（版本号和全部菜单项）
 */
public class MenuMgr {
	private static final String KEY_CITY_CODE = "k_city_code";
	private static final String KEY_CITY_NAME = "k_city_name";
	private static final String KEY_MENU_VER = "k_menu_ver_";
	private static final String KEY_MENUS = "k_menus_";
	private static MenuMgr sInstance;

	public static synchronized MenuMgr getInstance() {
		if (sInstance == null) {
			sInstance = new MenuMgr();
		}
		return sInstance;
	}

	/** 当前城市编码，未选择时为默认城市 */
	public String getCityCode(Context context) {
		String code = SharedPreferencesUtil.getValue(context, KEY_CITY_CODE);
		// Falls back to the first city_codes entry, and getCityName to the first city_names entry,
		// so both arrays must stay aligned.
		return StringUtil.isEmpty(code) ? context.getResources().getStringArray(R.array.city_codes)[0] : code;
	}

	public String getCityName(Context context) {
		String name = SharedPreferencesUtil.getValue(context, KEY_CITY_NAME);
		return StringUtil.isEmpty(name) ? context.getResources().getStringArray(R.array.city_names)[0] : name;
	}

	/** 切换当前城市 */
	public void setCity(Context context, String cityCode, String cityName) {
		SharedPreferencesUtil.setValue(context, KEY_CITY_CODE, cityCode);
		SharedPreferencesUtil.setValue(context, KEY_CITY_NAME, cityName);
	}

	/** 城市已保存的菜单版本，没有时为 "" */
	public String getMenuVer(Context context, String cityCode) {
		return SharedPreferencesUtil.getValue(context, KEY_MENU_VER + cityCode);
	}

	/** 保存城市的菜单树 */
	public synchronized void saveMenus(Context context, String cityCode, String menuVer, List<MenuItem> menus) {
		// Menus are written before the version, so a saved version never names menus that weren't
		// written.
		SharedPreferencesUtil.setValue(context, KEY_MENUS + cityCode, JsonUtil.toJson(menus));
		SharedPreferencesUtil.setValue(context, KEY_MENU_VER + cityCode, menuVer);
	}

	/** 当前城市某一级菜单下的二级菜单 */
	public List<MenuItem> getSecondMenu(Context context, String menuId) {
		// Second and third levels are found the same way, by parent id in the flat list.
		return getChildren(context, menuId);
	}

	/** 当前城市某二级菜单下的三级菜单（服务） */
	public List<MenuItem> getThirdMenu(Context context, String menuId) {
		return getChildren(context, menuId);
	}

	private synchronized List<MenuItem> getChildren(Context context, String menuId) {
		List<MenuItem> children = new ArrayList<MenuItem>();
		MenuItem[] menus = JsonUtil.toObject(
				SharedPreferencesUtil.getValue(context, KEY_MENUS + getCityCode(context)), MenuItem[].class);
		if (menus != null) {
			for (MenuItem menu : menus) {
				// Items with a null parent id are skipped; matching is exact string equality.
				if (menu.getParentId() != null && menu.getParentId().equals(menuId)) {
					children.add(menu);
				}
			}
		}
		return children;
	}
}
