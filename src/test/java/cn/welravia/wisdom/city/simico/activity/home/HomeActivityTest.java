/*
 * Exercises the home screen against the local backend, started before every test. It covers the
 * gender choice, the news list and its paging, pull tips, the page-one cache, the service grid and
 * the rotating banner, the weather, update dialogs, double back to exit, and start-up log and app
 * reports. City changes through MenuMgr decide which backend data the next load uses. List sizes
 * are written as 1 + days + news, because the list holds one header row and one row per day
 * besides the news rows.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import static cn.welravia.wisdom.city.HomeScreens.*;
import static cn.welravia.wisdom.city.simico.PortalViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.simico.activity.detail.NewsDetailActivity;
import cn.welravia.wisdom.city.simico.activity.home.cache.IndexCacheUtils;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;
import cn.welravia.wisdom.city.simico.activity.subscribe.SubscribeActivity;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeActivityTest {

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
	}

	@Test
	public void genderIsPickedOnce() {
		GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
		gender.findViewById(R.id.female).performClick();
		assertEquals("1", Application.getSelectedGender());
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
		// A second GenderActivity finishes at once and forwards straight to home, so the choice is
		// asked only once.
		assertTrue(Robolectric.buildActivity(GenderActivity.class).setup().get().isFinishing());
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void newsComeByPagesInTheirCellsAndOpenTheirDetail() throws Exception {
		final HomeActivity h = home(false).get();
		// News items use different cell layouts: one row holds a third image view, another lacks
		// the first. cell() lets these checks look at the whole row.
		assertNotNull(cell(h, "地铁新线东城段完成铺轨").findViewById(R.id.iv_img3));
		assertNull(cell(h, "东城图书馆延长开放时间").findViewById(R.id.iv_img1));
		ListView lv = list(h).getRefreshableView();
		assertEquals(1 + 3 + 15, lv.getCount()); // header, 3 days, 15 news
		scrollToEnd(h);
		assertEquals(1 + 3 + 20, lv.getCount()); // + page 2, same day
		// Selecting the last row lays it out, so find can see a page-two title that was off
		// screen.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(find(root(h), "东城政务大厅延时服务"));

		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Back at the top, clicking the title climbs to its clickable row and opens the detail
		// screen for that news item.
		click(root(h), "东城区启动老旧小区改造");
		Intent intent = next();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		assertNotNull(find(root(detail), "东城区启动老旧小区改造。详情请关注“东城发布”的后续通知。"));
	}

	@Test
	public void aFailedLoadMoreKeepsTheListAndAsksForThatPageAgain() throws Exception {
		HomeActivity h = home(false).get();
		ListView lv = list(h).getRefreshableView();
		// the next page fails on the network (an unknown city answers 404), and that city has a cache
		MenuMgr.getInstance().setCity(Application.context(), "100009", "无网城");
		IndexCacheUtils.saveCache(new JSONArray("[{\"id\":7,\"efficeTime\":\"2024-01-02 03:04:05\","
				+ "\"template\":{\"displayType\":3,\"title\":\"缓存的资讯\"}}]"), "PREFIX_NEWS");
		// Selecting the last row and then calling the scroll callback with an idle state is how
		// the test asks the list for its next page.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list(h).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// The count is still 19, so the failed page neither added rows nor replaced the list with
		// the other city's cached page.
		assertEquals(1 + 3 + 15, lv.getCount());

		MenuMgr.getInstance().setCity(Application.context(), "100001", "东城");
		// With the first city restored, one more scroll to the end loads page two, so the failed
		// page was asked for again rather than skipped.
		scrollToEnd(h);
		assertEquals(1 + 3 + 20, lv.getCount());
	}

	/**
	 * Climbs from the found title to the view whose parent is the ListView, which is the whole
	 * row.
	 */
	private static View cell(HomeActivity h, String title) {
		View v = find(root(h), title);
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void aPullTipsTheNewNewsCount() throws Exception {
		MenuMgr.getInstance().setCity(Application.context(), "100002", "西城");
		HomeActivity h = home(false).get();
		// A news item with a unique nanoTime title is published for this city, so the first pull
		// must report exactly one new item and the second must report none.
		post("/portal/home/news/publish", "{\"cityCode\":\"100002\",\"title\":\"tip-" + System.nanoTime() + "\"}");
		assertEquals("更新了1条资讯", pull(h));
		assertEquals("暂无新资讯", pull(h));
	}

	@Test
	public void failedLoadShowsThePageOneCache() throws Exception {
		// An unknown city makes the load fail, so home must fall back to the cache saved under
		// PREFIX_NEWS; only that cached title is looked for.
		MenuMgr.getInstance().setCity(Application.context(), "100009", "无网城");
		IndexCacheUtils.saveCache(new JSONArray("[{\"id\":7,\"efficeTime\":\"2024-01-02 03:04:05\","
				+ "\"template\":{\"displayType\":3,\"title\":\"缓存的资讯\"}}]"), "PREFIX_NEWS");
		assertNotNull(find(root(home(false).get()), "缓存的资讯"));
	}

	@Test
	public void servicesInOrderOpenAndTheBannerTurns() throws Exception {
		ActivityController<HomeActivity> c = home(false);
		HomeActivity h = c.get();
		GridView grid = (GridView) h.findViewById(R.id.gv_service);
		// The grid must keep this order, because the clicks below open children 3 and 4 by index.
		String[] names = { "水费查询", "电费查询", "公交查询", "订阅频道", "更多" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText());
		}
		grid.getChildAt(3).performClick();
		assertEquals(SubscribeActivity.class.getName(), next().getComponent().getClassName());
		grid.getChildAt(4).performClick();
		assertEquals(ServiceActivity.class.getName(), next().getComponent().getClassName());

		final ViewPager banner = (ViewPager) h.findViewById(R.id.home_bannerviewpager);
		waitFor(() -> banner.getAdapter() != null);
		// The adapter can appear after the first ad answer, so the pause lets the second land
		// before the indicator count of three is checked.
		Thread.sleep(300); // both ad answers in
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((ViewGroup) h.findViewById(R.id.home_banner_indicator_group)).getChildCount());
		assertEquals(0, banner.getCurrentItem());
		// Four 3-second steps, one more than the three ads, so the rotation must also wrap past
		// the last one. last holds the position before each step, and every step must change it.
		for (int turn = 0, last = 0; turn < 4; turn++, last = banner.getCurrentItem()) { // past the last ad
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertNotEquals(last, banner.getCurrentItem());
		}
		c.pause().stop().destroy();
		int left = banner.getCurrentItem();
		// After destroy, four more seconds must leave the page unchanged, so the rotation stops
		// with the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(left, banner.getCurrentItem());
	}

	@Test
	public void titleShowsTheWeather() throws Exception {
		final HomeActivity h = home(false).get();
		// The temperature range comes from the backend's weather answer and is polled until the
		// title shows it.
		waitFor(() -> "12°-23°".equals(((TextView) h.findViewById(R.id.home_title_temp)).getText().toString()));
	}

	@Test
	public void updateIsOfferedAndAForcedOneLeaves() throws Exception {
		HomeActivity h = home(true).get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(find(offer.getWindow().getDecorView(), "发现新版本"));
		// Accepting the offer opens the download page as an intent's data string and leaves home
		// running.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("http://localhost:8090/portal/web/app", next().getDataString());
		assertFalse(h.isFinishing());

		freshAgent();
		// With the installed versionCode forced to 0, the same update becomes a forced one and
		// shows the other dialog.
		shadowOf(Application.context().getPackageManager())
				.getInternalMutablePackageInfo(Application.context().getPackageName()).versionCode = 0;
		HomeActivity old = home(true).get();
		// getLatestDialog would still return the first offer, so the wait is for a different
		// dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != offer);
		AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(find(forced.getWindow().getDecorView(), "重要更新"));
		// Declining a forced update must show the toast and finish home.
		forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals("需要升级到新版本才能继续使用", ShadowToast.getTextOfLatestToast());
		assertTrue(old.isFinishing());
	}

	@Test
	public void twoBacksWithinEightSecondsLogOutEndTheSessionAndLeave() throws Exception {
		freshAgent();
		AccountMgr.getInstance().refresh(Application.context(), new Account());
		HomeActivity h = home(false).get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A last-back time nine seconds old is outside the eight-second window, so the first back
		// only shows the toast. The second back, sent at once, falls inside it and ends the app.
		SharedPreferencesUtil.setLong(h, "k_exit_icity", System.currentTimeMillis() - 9000);
		h.dispatchKeyEvent(back);
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(h.isFinishing());
		h.dispatchKeyEvent(back);
		assertTrue(h.isFinishing());
		assertFalse(AccountMgr.getInstance().isLogin(h));
		// agentFlag gives a field read with a null target, so it is a static flag that must be set
		// at the end.
		assertTrue(agentFlag("bApp_End").getBoolean(null));
	}

	@Test
	public void startUploadsQueuedLogsAndReportsTheAppsOnceADay() throws Exception {
		// The nanoTime mark ties the queued log to this run, so logs left from other runs cannot
		// satisfy the waits.
		final String mark = "mark-" + System.nanoTime();
		Application.instance().addEventLog("test", mark, "queued");
		final int apps = count("apps", device());
		home(true);
		waitFor(() -> stored("logs").toString().contains(mark));
		// The apps report for this device must rise by exactly one on the first start.
		waitFor(() -> count("apps", device()) == apps + 1);
		waitFor(() -> LogReportMgr.getInstance().queryLogs(Application.context()).stream()
				.noneMatch(log -> mark.equals(log.getTarget())));
		final String again = mark + "-again";
		Application.instance().addEventLog("test", again, "queued");
		// A second start still uploads the newly queued log but must not report the apps again, so
		// the count stays one above where it began.
		home(true);
		waitFor(() -> stored("logs").toString().contains(again));
		assertEquals(apps + 1, count("apps", device()));
	}
}
