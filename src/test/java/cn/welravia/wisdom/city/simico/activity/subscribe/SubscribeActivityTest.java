/*
 * Checks that SubscribeActivity, built without extras, fills lv_subscribe with ten channels and
 * shows the 订阅频道 and 频道 labels.
 */
package cn.welravia.wisdom.city.simico.activity.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.PortalViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

	@Test
	public void showsTheChannelList() {
		SubscribeActivity a = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
		// Ten rows are expected without any wait, so the list must be filled during setup.
		assertEquals(10, ((ListView) a.findViewById(R.id.lv_subscribe)).getAdapter().getCount());
		assertNotNull(PortalViews.find(a.getWindow().getDecorView(), "订阅频道"));
		assertNotNull(PortalViews.find(a.getWindow().getDecorView(), "频道"));
	}
}
