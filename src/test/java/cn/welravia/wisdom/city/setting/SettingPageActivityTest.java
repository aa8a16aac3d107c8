/*
 * Checks that the settings push checkbox turns push off and on, that each change is reported to
 * the backend for this device, and that a start with push already disabled reports it too.
 * pushed() counts the stored push reports, runs the action, then waits for a newer report. That
 * newest entry must name this device and carry the expected state.
 */
package cn.welravia.wisdom.city.setting;

import static cn.welravia.wisdom.city.HomeScreens.*;
import static cn.welravia.wisdom.city.simico.PortalViews.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;
import cn.welravia.wisdom.push.PushUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPageActivityTest {

	/** One more push report of this device, in that state. */
	private static void pushed(boolean registered, Runnable action) throws Exception {
		// The count is taken before running the action, so a report stored earlier cannot satisfy
		// the wait.
		final int before = stored("push").length();
		action.run();
		waitFor(() -> {
			JSONArray all = stored("push");
			JSONObject last = all.optJSONObject(all.length() - 1);
			// The length test comes first, so the null that optJSONObject gives for an empty array
			// is never dereferenced.
			return all.length() > before && last.getString("deviceId").equals(device())
					&& last.getBoolean("registered") == registered;
		});
	}

	@Test
	public void pushSwitchTurnsPushOffAndOnAndStartFollowsIt() throws Exception {
		backend.Backend.start();
		HomeActivity h = home(false).get();
		h.findViewById(R.id.btn_setting).performClick();
		SettingPageActivity setting = Robolectric.buildActivity(SettingPageActivity.class, next()).setup().get();
		final CheckBox push = (CheckBox) setting.findViewById(R.id.cb_push);
		assertTrue(push.isChecked());
		pushed(false, push::performClick);
		assertFalse(PushUtil.getPushEnabled(setting));
		pushed(true, push::performClick);
		assertTrue(PushUtil.getPushEnabled(setting));

		// Push is disabled directly, bypassing the checkbox, so the expected report can only come
		// from home(true) starting up.
		PushUtil.setPushEnabled(setting, false);
		pushed(false, () -> {
			try {
				home(true);
			} catch (Exception e) {
				// home declares a checked exception, which a Runnable cannot throw, so it is
				// rethrown unchecked.
				throw new RuntimeException(e);
			}
		});
	}
}
