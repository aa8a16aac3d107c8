/*
 * Walks from the service portal to the sightseeing screen of the city set in MenuMgr. The portal
 * entry 城市景点 starts TourismMainActivity, which in turn starts CityTourismActivity for the current
 * city. Each hop is built from the intent Robolectric recorded. The last one is loaded through
 * CityTourismActivityTest.open, so its banners and list are in place before the asserts.
 */
package cn.welravia.external.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import cn.welravia.external.tourism.R;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.PortalViews;
import cn.welravia.wisdom.city.simico.activity.service.ServiceActivity;

import com.ffcs.surfingscene.entity.ActionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TourismMainActivityTest {

	@Test
	public void theServiceOpensTheCurrentCitysSightseeingScreen() throws Exception {
		backend.Backend.start();
		// The city must be set before ServiceActivity is built, since the sightseeing screen takes
		// its area from it; that is why 西城 appears as the title.
		MenuMgr.getInstance().setCity(org.robolectric.RuntimeEnvironment.getApplication(), "100002", "西城");
		ServiceActivity services = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		// The portal fills its entries after start-up, so the test waits until a view with this
		// text exists before clicking it.
		PortalViews.waitFor(() -> PortalViews.find(services.getWindow().getDecorView(), "城市景点") != null);
		PortalViews.click(services.getWindow().getDecorView(), "城市景点");

		TourismMainActivity main = Robolectric
				.buildActivity(TourismMainActivity.class, shadowOf(services).getNextStartedActivity()).setup().get();
		Intent city = shadowOf(main).getNextStartedActivity();
		CityTourismActivity sights = CityTourismActivityTest.open(city);
		assertEquals("西城", CityTourismActivityTest.text(sights, R.id.top_title));
		assertEquals("什刹海夜色", CityTourismActivityTest.text(sights, R.id.tourism_jdsk_banner_banner_title));
		ExpandableListView list = (ExpandableListView) sights.findViewById(R.id.tourism_scenicspot_expandalbelistview);
		assertEquals("湖光水色", ((ActionEntity) list.getExpandableListAdapter().getGroup(0)).getActionName());
	}
}
