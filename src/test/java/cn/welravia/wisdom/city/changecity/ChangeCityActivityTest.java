/*
 * Checks that picking another city from the home title bar stores the new city and brings
 * HomeActivity back with that city's content. The pick goes through ChangeCityActivity. Its reply
 * intent is delivered to the same home controller with newIntent, so the existing activity reloads
 * instead of a second one starting. Afterwards home must show the new city's name, a service and a
 * news item for it, and must no longer show the service checked by assertNull.
 */
package cn.welravia.wisdom.city.changecity;

import static cn.welravia.wisdom.city.HomeScreens.*;
import static cn.welravia.wisdom.city.simico.PortalViews.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChangeCityActivityTest {

	@Test
	public void choosingACityReloadsHomeWithItsServicesAndNews() throws Exception {
		backend.Backend.start();
		ActivityController<HomeActivity> c = home(false);
		HomeActivity h = c.get();
		h.getSupportActionBar().getCustomView().findViewById(R.id.ly_location).performClick();
		Intent pick = next();
		// The picker is opened with its title passed as the k_result_title extra.
		assertEquals("切换城市", pick.getStringExtra("k_result_title"));
		ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class, pick).setup().get();
		((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
		assertEquals("100002", MenuMgr.getInstance().getCityCode(h));

		Intent back = next();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		// Exactly these two flags, so home is reused at the top of the stack rather than started
		// again on top of it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
		c.newIntent(back);
		// loaded waits for the reload triggered by the new intent before the views are searched.
		loaded(h);
		assertNotNull(find(root(h), "西城"));
		assertNotNull(find(root(h), "燃气费查询"));
		assertNotNull(find(root(h), "西城博物馆推出夜场"));
		assertNull(find(root(h), "水费查询"));
	}
}
