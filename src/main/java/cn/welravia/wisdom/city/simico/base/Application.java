/*
 * Process-wide singleton that the static helpers reach through sInstance, set in onCreate. It
 * stores the chosen gender, a service cache time for each user and city pair, and the recent-use
 * service list in shared preferences. It keeps the last news ids in memory only, and it lazily
 * creates one Volley queue and one Picasso instance. The static helpers depend on onCreate having
 * run.
 */
package cn.welravia.wisdom.city.simico.base;

import android.content.Context;
import android.widget.Toast;

import cn.welravia.pay.common.Config;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 应用：保存性别、服务缓存时间、最近使用的服务，持有请求队列和图片加载器
 */
public class Application extends android.app.Application {
	private static final String KEY_GENDER = "k_selected_gender";
	private static final String KEY_CACHE_TIME = "k_service_cache_time";
	private static final String KEY_HISTORY = "k_service_history";
	/** 最近使用最多保存的服务数 */
	private static final int MAX_HISTORY = 8;

	private static Application sInstance;
	/**
	 * Kept in memory only, so it starts empty in each new process.
	 */
	private static HashSet<Integer> sLastNewsIds = new HashSet<Integer>();

	private RequestQueue mRequestQueue;
	private Picasso mPicasso;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so the static helpers work from this point on.
		sInstance = this;
		// The data cache directory is a "simico" folder under the app's private cache dir;
		// Constants.CACHE_DIR stays null until this line runs.
		Constants.CACHE_DIR = new File(getCacheDir(), "simico").getPath();
		Config.init(this);
	}

	public static Application instance() {
		return sInstance;
	}

	public static Context context() {
		return sInstance;
	}

	/** "1" 女，"0" 男，未选择时为 "" */
	public static String getSelectedGender() {
		return SharedPreferencesUtil.getValue(sInstance, KEY_GENDER);
	}

	public static void setSelectedGender(String gender) {
		SharedPreferencesUtil.setValue(sInstance, KEY_GENDER, gender);
	}

	/** 当前用户的手机号，未登录时为 "" */
	public static String getCurrentUser() {
		String mobile = AccountMgr.getInstance().getMobile(sInstance);
		return mobile == null ? "" : mobile;
	}

	/** 当前城市编码 */
	public static String getCurrentCity() {
		return MenuMgr.getInstance().getCityCode(sInstance);
	}

	public static void showToastShort(String msg) {
		Toast.makeText(sInstance, msg, Toast.LENGTH_SHORT).show();
	}

	/** 上次刷新得到的资讯id，不为null */
	public static HashSet<Integer> getLastNewsIds() {
		return sLastNewsIds;
	}

	public static void setLastNewsIds(HashSet<Integer> ids) {
		// Stores a copy, so later changes to the caller's set do not leak in; null resets it to an
		// empty set.
		sLastNewsIds = ids == null ? new HashSet<Integer>() : new HashSet<Integer>(ids);
	}

	/** 当前用户和城市的服务列表缓存的保存时间（毫秒），没有时为0 */
	public static long getLastCacheTime() {
		// The key joins the prefix, the mobile and the city code, so each user and city pair keeps
		// its own time; logged out, the "" user key is used.
		return SharedPreferencesUtil.getLong(sInstance, KEY_CACHE_TIME + getCurrentUser() + getCurrentCity());
	}

	public static void setLastCacheTime(long time) {
		SharedPreferencesUtil.setLong(sInstance, KEY_CACHE_TIME + getCurrentUser() + getCurrentCity(), time);
	}

	/**
	 * Synchronized so that two threads asking at once share one Picasso instance.
	 */
	public static synchronized Picasso getPicasso() {
		if (sInstance.mPicasso == null) {
			sInstance.mPicasso = new Picasso.Builder(sInstance).build();
		}
		return sInstance.mPicasso;
	}

	/** 记录一条操作日志（页面、对象、动作），由日志上报取走 */
	public void addEventLog(String page, String target, String action) {
		// Each entry gets id 0 and the current wall-clock time in milliseconds.
		LogReportMgr.getInstance().addLog(this,
				new LogItem(0, page, target, action, System.currentTimeMillis()));
	}

	public void addEventLog(String page, String action) {
		addEventLog(page, "", action);
	}

	public synchronized void addToRequestQueue(Request<?> request, String tag) {
		// The queue is created on first use and then reused; synchronized keeps it to a single
		// queue. The tag lets callers cancel requests by tag.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		request.setTag(tag);
		mRequestQueue.add(request);
	}

	/** 最近使用的服务，最近的在前 */
	public synchronized ArrayList<MenuItem> queryHistories() {
		MenuItem[] items = JsonUtil.toObject(SharedPreferencesUtil.getValue(this, KEY_HISTORY), MenuItem[].class);
		// Arrays.asList is fixed-size, so it is copied into an ArrayList that updateHistory can
		// add to and remove from.
		return items == null ? new ArrayList<MenuItem>() : new ArrayList<MenuItem>(Arrays.asList(items));
	}

	/** 把服务移到最近使用的最前面（按 menuId 去重） */
	public synchronized void updateHistory(MenuItem item) {
		// Synchronized together with queryHistories so that concurrent updates cannot lose each
		// other's read-modify-write.
		ArrayList<MenuItem> histories = queryHistories();
		// Walks backwards so that removing an entry does not shift indices still to be checked.
		for (int i = histories.size() - 1; i >= 0; i--) {
			if (histories.get(i).getMenuId().equals(item.getMenuId())) {
				histories.remove(i);
			}
		}
		histories.add(0, item);
		// Example: eight stored entries plus the new one give nine; the last and oldest is
		// removed, leaving eight.
		while (histories.size() > MAX_HISTORY) {
			histories.remove(histories.size() - 1);
		}
		SharedPreferencesUtil.setValue(this, KEY_HISTORY, JsonUtil.toJson(histories));
	}
}
