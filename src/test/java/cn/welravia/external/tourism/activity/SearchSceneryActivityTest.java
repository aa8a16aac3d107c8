/*
 * Follows the search flow from area 100002 (西城). The test presses the area screen's top-right
 * button, builds SearchSceneryActivity from the recorded intent, and types part of a camera name.
 * It then checks that the single match, when tapped, starts playback with its GlobalEyeEntity
 * under "k_video_entity".
 */
package cn.welravia.external.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import cn.welravia.external.tourism.R;

import com.ffcs.surfingscene.entity.GlobalEyeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchSceneryActivityTest {

	@Test
	public void findsACameraOfTheAreaByPartOfItsNameAndPlaysIt() throws Exception {
		backend.Backend.start();
		CityTourismActivity city = CityTourismActivityTest.open("100002", "西城");
		city.findViewById(R.id.top_right).performClick();
		SearchSceneryActivity search = Robolectric
				.buildActivity(SearchSceneryActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();

		((EditText) search.findViewById(R.id.tourism_search_keyword)).setText("白塔");
		search.findViewById(R.id.tourism_search_go).performClick();
		ListView list = (ListView) search.findViewById(R.id.tourism_search_list);
		// Results arrive asynchronously; the list stays empty until they do, so the wait shares
		// CityTourismActivityTest's 6-second limit.
		CityTourismActivityTest.await(() -> list.getCount() > 0);
		assertEquals(1, list.getCount());
		assertEquals("北海白塔", list.getItemAtPosition(0));

		list.performItemClick(null, 0, 0);
		GlobalEyeEntity eye = (GlobalEyeEntity) shadowOf(search).getNextStartedActivity().getSerializableExtra("k_video_entity");
		assertEquals(2102, eye.getGeyeId());
	}
}
