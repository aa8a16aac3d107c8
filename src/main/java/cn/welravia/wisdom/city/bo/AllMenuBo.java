/*
 * Sends cityCode and menuVer as a JSON body through CommonTaskJson, with data parsed into
 * MenuResp. The inner callback first saves any returned menus to MenuMgr, then forwards the reply
 * or network error. Forwarding goes to the callback given to setHttpCallBack, so the caller sees
 * the saved menus.
 */
package cn.welravia.wisdom.city.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新城市的菜单树：带上已保存的版本号请求，服务端有新版本时返回全部菜单并保存到 MenuMgr，
 * 然后回调（版本未变时也回调）
 */
public class AllMenuBo extends BaseBo {

	/** 应答数据：最新版本号；版本有变化时带全部菜单项 */
	static class MenuResp {
		String menuVer;
		List<MenuItem> menus;
	}

	public AllMenuBo(Activity activity) {
		super(activity);
	}

	public void setHttpCallBack(HttpCallBack<BaseResp> callBack) {
		mHttpCallBack = callBack;
	}

	public void request(final Context context, final String cityCode, String menuVer) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("cityCode", cityCode);
		body.put("menuVer", menuVer);
		CommonTaskJson task = CommonTaskJson.newInstance(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				MenuResp data = (MenuResp) resp.getObj();
				// Saves only on success with a menu list; a reply without menus leaves the saved
				// tree and version as they were.
				if (resp.isSuccess() && data != null && data.menus != null) {
					MenuMgr.getInstance().saveMenus(context, cityCode, data.menuVer, data.menus);
				}
				// The caller's callback is read only when the reply arrives, so it can be set
				// after request.
				if (mHttpCallBack != null) {
					mHttpCallBack.call(resp);
				}
			}

			@Override
			public void onNetWorkError() {
				if (mHttpCallBack != null) {
					mHttpCallBack.onNetWorkError();
				}
			}

			@Override
			public void progress(Object... value) {
			}
		}, context, MenuResp.class);
		task.setParams(Config.URL_ALL_MENU, JsonUtil.toJson(body), "allMenu");
		task.execute();
	}
}
