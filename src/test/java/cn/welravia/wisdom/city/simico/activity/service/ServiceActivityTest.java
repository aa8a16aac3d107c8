/*
 * Robolectric tests of the service portal screens: ServiceActivity lists categories with their
 * services, SecondServiceActivity lists a category's sub-categories, and opening a service records
 * it in Application's history. Each test starts backend.Backend first and then builds an activity.
 * Loads finish asynchronously, so the tests poll with waitFor until the pull-to-refresh list stops
 * refreshing or a label appears. Views are found and clicked by their visible text through
 * PortalViews. Several tests set shared state before starting the activity, because the activity
 * reads it while it loads: the signed-in account, saved menus, the SERVICE index cache and its
 * time, or the active network.
 */
package cn.welravia.wisdom.city.simico.activity.service;

import static cn.welravia.wisdom.city.simico.PortalViews.click;
import static cn.welravia.wisdom.city.simico.PortalViews.find;
import static cn.welravia.wisdom.city.simico.PortalViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.simico.activity.home.cache.IndexCacheUtils;
import cn.welravia.wisdom.city.simico.activity.search.SearchActivity;
import cn.welravia.wisdom.city.simico.activity.service.adapter.CategoryServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.subscribe.SubscribeActivity;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.base.CommonV2Task;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * ListView only creates child views for rows that fit on screen, so the tall 1600dp screen lets
 * find reach rows further down the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ServiceActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test; the categories and services asserted below depend on what
		// backend.Backend answers.
		backend.Backend.start();
	}

	/**
	 * Builds and fully sets up the activity, then waits until its first load has ended, judged by
	 * the list no longer refreshing, so callers can assert on rows at once.
	 */
	private ServiceActivity start() throws Exception {
		final ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		waitFor(() -> !((PullToRefreshListView) a.findViewById(R.id.lv_service)).isRefreshing());
		return a;
	}

	private static View root(ServiceActivity a) {
		return a.getWindow().getDecorView();
	}

	@Test
	public void showsCategoriesAndOpensServiceWithMobileAndHistory() throws Exception {
		// An account with a mobile number is signed in before the activity starts, so the
		// subscribe shortcut can pass that number in its intent.
		AccountMgr.getInstance().refresh(Application.context(),
				JsonUtil.toObject("{\"data\":{\"mobile\":\"13900000401\"}}", Account.class));
		ServiceActivity a = start();
		assertNotNull(find(root(a), "便民服务"));
		assertNotNull(find(root(a), "资讯订阅"));
		// Nothing has been opened yet, so there is no recent-use row.
		assertNull(find(root(a), "最近使用"));
		// The action bar's custom view holds btn_share, which here opens the search screen.
		a.getSupportActionBar().getCustomView().findViewById(R.id.btn_share).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Opening this service starts SubscribeActivity with the account's mobile number and puts
		// menu 211 first in the history.
		click(root(a), "订阅频道");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000401", next.getStringExtra("k_icity_phonenumber"));
		assertEquals("211", Application.instance().queryHistories().get(0).getMenuId());
		// The recent-use row shows up asynchronously, hence the wait; it must be the first row
		// after the list's header views.
		waitFor(() -> find(root(a), "最近使用") != null);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_service)).getRefreshableView();
		assertNotNull(find(list.getChildAt(list.getHeaderViewsCount()), "最近使用"));
	}

	@Test
	public void moreOpensSubCategoriesWithTheirServices() throws Exception {
		ServiceActivity a = start();
		click(root(a), "更多");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondServiceActivity.class.getName(), next.getComponent().getClassName());
		// The captured intent is reused to build the second screen, so it gets the same extras the
		// first screen sent.
		final SecondServiceActivity second = Robolectric.buildActivity(SecondServiceActivity.class, next).setup().get();
		final View root = second.getWindow().getDecorView();
		// Waiting on one sub-category name is enough, since the remaining names and services are
		// then checked without waiting.
		waitFor(() -> find(root, "交通出行") != null);
		assertNotNull(find(root, "生活缴费"));
		assertNotNull(find(root, "水费查询"));
		assertNotNull(find(root, "违章查询"));
	}

	/** The portal's requests fail on the network while on. */
	@Implements(CommonV2Task.class)
	public static class Offline {
		/**
		 * Static so a test can switch it between loads; the shadow reads it on every execute, and
		 * a test that sets it must clear it again.
		 */
		static boolean on;
		@RealObject
		CommonV2Task task;

		@Implementation
		protected void execute() {
			// While off, the real execute runs through the @Direct reflector, which calls the
			// original method instead of re-entering this shadow.
			if (!on) {
				reflector(Execute.class, task).execute();
				return;
			}
			// While on, no request is sent: the task's private mCallBack gets onNetWorkError,
			// posted to the main looper so that it arrives later, as a network reply would, not
			// inside execute.
			HttpCallBack<?> callBack = ReflectionHelpers.getField(task, "mCallBack");
			new Handler(Looper.getMainLooper()).post(callBack::onNetWorkError);
		}
	}

	@ForType(CommonV2Task.class)
	interface Execute {
		@Direct
		void execute();
	}

	/**
	 * The package holding CommonV2Task must be instrumented, or Robolectric cannot swap in
	 * Offline's execute.
	 */
	@Test
	@Config(shadows = Offline.class, instrumentedPackages = "cn.welravia.wisdom.base")
	public void subCategoriesEndAFailedLoadAndKeepAnAbsoluteIcon() throws Exception {
		String icon = "https://img.example/122.png";
		// Saves menus for the city ahead of time: category 12 under 1, and service 122 under 12
		// with an absolute icon URL.
		MenuMgr.getInstance().saveMenus(Application.context(), "100001", "3", Arrays.asList(JsonUtil.toObject(
				"[{\"menuId\":\"12\",\"parentId\":\"1\",\"menuName\":\"交通出行\"},{\"menuId\":\"122\",\"parentId\":\"12\","
						+ "\"menuName\":\"违章查询\",\"menuType\":\"2\",\"menuUrl\":\"http://localhost:8090/portal/web/122\",\"icon\":\"" + icon + "\"}]",
				MenuItem[].class)));
		// The first load fails; the wait below checks that a failed load still ends the refreshing
		// state.
		Offline.on = true;
		Intent more = new Intent().putExtra("menu", JsonUtil.toObject("{\"menuId\":\"1\",\"menuName\":\"便民服务\"}", MenuItem.class));
		SecondServiceActivity second = Robolectric.buildActivity(SecondServiceActivity.class, more).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) second.findViewById(R.id.lv_service);
		waitFor(() -> !list.isRefreshing());

		// Back online, a manual refresh loads the sub-categories, and opening the service must
		// keep its icon URL exactly as given in the history entry.
		Offline.on = false;
		second.onRefresh(list);
		View root = second.getWindow().getDecorView();
		waitFor(() -> find(root, "违章查询") != null);
		click(root, "违章查询");
		assertEquals(icon, Application.instance().queryHistories().get(0).getIcon());
	}

	@Test
	public void dividersFollowTheGridRows() throws Exception {
		ServiceActivity a = start();
		// 便民服务: four services and "更多" make two rows of four columns.
		View first = cell(find(root(a), "水费查询"));
		View fourth = cell(find(root(a), "违章查询"));
		View more = cell(find(root(a), "更多"));
		assertEquals(View.VISIBLE, first.findViewById(R.id.top_split).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.right_split).getVisibility());
		assertEquals(View.GONE, fourth.findViewById(R.id.right_split).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.top_split).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.bottom_split).getVisibility());
		// rowsOf rounds up: 9 items in 4 columns need 3 rows, and 0 items need none.
		assertEquals(3, CategoryServiceAdapter.rowsOf(9, 4));
		assertEquals(0, CategoryServiceAdapter.rowsOf(0, 4));
	}

	private static View cell(View name) {
		// Climbs two parents from the name's text view to the grid cell that holds the split
		// views.
		return (View) name.getParent().getParent();
	}

	/**
	 * Puts a single category, 缓存分类, in the SERVICE index cache and backdates the last cache time
	 * by age milliseconds.
	 */
	private static void cacheOnly(long age) throws Exception {
		IndexCacheUtils.saveCache(new JSONArray("[{\"menuId\":\"9\",\"menuName\":\"缓存分类\",\"services\":[]}]"),
				"SERVICE");
		Application.setLastCacheTime(System.currentTimeMillis() - age);
	}

	@Test
	public void cacheServesWithinADayOrOfflineAndNetworkAfterOrOnPull() throws Exception {
		// One day in milliseconds; day + 60000 is one minute past that limit.
		long day = 24L * 60 * 60 * 1000;
		ConnectivityManager cm = (ConnectivityManager) Application.context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		cacheOnly(day + 60000);
		// With no active network, a cache older than a day is still shown.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNotNull(find(root(start()), "缓存分类"));

		shadowOf(cm).setActiveNetworkInfo(online);
		// Online with a fresh cache, the cache is shown; onRefresh(null) then forces a network
		// load that replaces the rows and rewrites the cache.
		cacheOnly(0);
		final ServiceActivity cached = start();
		assertNotNull(find(root(cached), "缓存分类"));
		cached.onRefresh(null);
		waitFor(() -> find(root(cached), "便民服务") != null && IndexCacheUtils.getCache("SERVICE").contains("便民服务"));

		// Online with a stale cache, the network data is shown and the cached category is gone.
		cacheOnly(day + 60000);
		ServiceActivity a = start();
		assertNotNull(find(root(a), "便民服务"));
		assertNull(find(root(a), "缓存分类"));
		// After setCity switches to another city code, a new screen still shows the network's
		// categories.
		MenuMgr.getInstance().setCity(Application.context(), "100002", "西城");
		assertNotNull(find(root(start()), "便民服务"));
	}
}
