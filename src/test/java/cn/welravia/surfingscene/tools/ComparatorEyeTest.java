/*
 * Checks how ComparatorEye orders cameras for one phone number. Cameras that number has collected
 * through RoadCollectService sort ahead of the others, and the uncollected ones keep their prior
 * order.
 */
package cn.welravia.surfingscene.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.welravia.surfingscene.sqlite.RoadCollectService;
import cn.welravia.wisdom.tools.JsonUtil;

import com.ffcs.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComparatorEyeTest {

	@Test
	public void collectedCamerasComeFirstInTheirOrder() {
		Context context = RuntimeEnvironment.getApplication();
		List<GlobalEyeEntity> eyes = new ArrayList<GlobalEyeEntity>();
		for (int id = 1; id <= 5; id++) {
			eyes.add(JsonUtil.toObject("{\"geyeId\":" + id + "}", GlobalEyeEntity.class));
		}
		RoadCollectService.getInstance(context).collect("13900000004", 4);
		RoadCollectService.getInstance(context).collect("13900000004", 2);
		// Ids 4 and 2 were collected in that order, with 2 collected twice, yet they come out as 2
		// then 4.
		RoadCollectService.getInstance(context).collect("13900000004", 2);
		// Camera 3 is collected only by another number, so for 13900000004 it sorts like an
		// uncollected camera, between 1 and 5.
		RoadCollectService.getInstance(context).collect("13900000005", 3);

		Collections.sort(eyes, new ComparatorEye(context, "13900000004"));
		int[] order = new int[5];
		for (int i = 0; i < 5; i++) {
			order[i] = eyes.get(i).getGeyeId();
		}
		assertEquals("[2, 4, 1, 3, 5]", java.util.Arrays.toString(order));
	}
}
