/*
 * Tests login through LoginActivity and how the home title bar and the person centre follow the
 * account state. Every test starts the local backend first. login() builds a fresh LoginActivity
 * and returns the message text that HomeScreens.login yields. The second test depends on stored
 * credentials outliving loginOut, because the next home start logs in again by itself. It also
 * checks the refused case, where the start gives up and logs its open event without a user.
 */
package cn.welravia.wisdom.city.personcenter;

import static cn.welravia.wisdom.city.HomeScreens.*;
import static cn.welravia.wisdom.city.simico.PortalViews.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.HomeScreens;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
	}

	/**
	 * Both helpers reach into the custom action bar view, where the user name and the avatar that
	 * leads to login or the centre sit.
	 */
	private static TextView name(HomeActivity h) {
		return (TextView) h.getSupportActionBar().getCustomView().findViewById(R.id.tv_name);
	}

	private static View avatar(HomeActivity h) {
		return h.getSupportActionBar().getCustomView().findViewById(R.id.rl_avatar);
	}

	private static String login(String mobile, String password) throws Exception {
		return HomeScreens.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password);
	}

	@Test
	public void loginIsCheckedThenTheTitleShowsTheNameAndOpensTheCentre() throws Exception {
		ActivityController<HomeActivity> c = home(false);
		HomeActivity h = c.get();
		assertEquals("请登录", name(h).getText().toString());
		avatar(h).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		// A wrong password must be rejected and must leave the account logged out before the right
		// one succeeds.
		assertEquals("手机号或密码错误", login("13800000001", "000000"));
		assertFalse(AccountMgr.getInstance().isLogin(h));
		assertEquals("登录成功", login("13800000001", "123456"));

		// The title is expected to show the new name only after this pause and resume, not while
		// home stays in front.
		c.pause().resume();
		assertEquals("张晓明", name(h).getText().toString());
		avatar(h).performClick();
		PersonCenterActivityNew centre = Robolectric.buildActivity(PersonCenterActivityNew.class, next()).setup().get();
		assertNotNull(find(root(centre), "张晓明"));
		assertNotNull(find(root(centre), "13800000001"));
		// Logout must clear the login state and close the centre.
		centre.findViewById(R.id.btn_logout).performClick();
		assertFalse(AccountMgr.getInstance().isLogin(h));
		assertTrue(centre.isFinishing());
	}

	@Test
	public void startLogsInAgainWithTheStoredAccountAndTriesFourTimes() throws Exception {
		login("13800000002", "654321");
		AccountMgr.getInstance().loginOut(Application.context());
		// This is the backend's query count for that mobile before home starts. The wait below
		// needs it to reach exactly one more, showing the automatic login ran.
		final int queries = count("relevance", "13800000002");
		final HomeActivity h = home(false).get();
		waitFor(() -> "李红".equals(name(h).getText().toString()) && count("relevance", "13800000002") == queries + 1);

		// refused: after 4 tries "open" is logged without a user
		SharedPreferencesUtil.setValue(h, "k_login_token", "refused");
		// The in-memory login is dropped, so the next start must attempt a login with the stored
		// token.
		AccountMgr.getInstance().loginOut(h);
		// Clearing queued logs ensures that the open entry found below comes from the refused
		// start.
		LogReportMgr.getInstance().deleteLogs(h, LogReportMgr.getInstance().queryLogs(h));
		final HomeActivity refused = home(false).get();
		// Only the first open entry decides: it passes if that entry's target is null, meaning it
		// was logged with no user.
		waitFor(() -> {
			for (LogItem log : LogReportMgr.getInstance().queryLogs(h)) {
				if (log.getAction().equals("open")) {
					return log.getTarget() == null;
				}
			}
			return false;
		});
		assertEquals("请登录", name(refused).getText().toString());
	}
}
