/*
 * Drives the first-launch path through Robolectric: WelcomeActivity, then the guide screen, then
 * the city picker, then GenderActivity. Each hop is checked through the intent that next()
 * returns. In the first test, the welcome screen is built twice in the same test and must route
 * differently the second time. The only difference between the two builds is what the first run
 * left behind. The second test pages the guide and checks its dots and back key, then follows the
 * start button through the shortcut broadcasts and the picker.
 */
package cn.welravia.wisdom.city;

import static cn.welravia.wisdom.city.HomeScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.activity.home.GenderActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunOpensTheGuideLaterRunsTheGender() {
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent guide = next();
		assertEquals(NewbieGuidActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(guide.getBooleanExtra("k_newguid_for_newuser", false));
		assertTrue(first.isFinishing());
		// This second welcome screen must skip the guide and go straight to GenderActivity, so
		// only state left by the first build can change the outcome.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(GenderActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void guideMovesItsDotStaysOnBackAndStartsTheCityPickerThenGender() {
		Intent intent = new Intent().putExtra("k_newguid_for_newuser", true);
		NewbieGuidActivity guide = Robolectric.buildActivity(NewbieGuidActivity.class, intent).setup().get();
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.llayout);
		// Dragging from x 300 to x 40 at the same height moves to the next page. The dot of the
		// shown page is the disabled one, so after this swipe dot 0 is enabled and dot 1 is not.
		drag(guide.findViewById(R.id.scroll_layout), 300, 200, 40, 200);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		// Dragging back the other way returns to the first page, so dot 0 becomes the disabled one
		// again.
		drag(guide.findViewById(R.id.scroll_layout), 40, 200, 300, 200);
		assertFalse(dots.getChildAt(0).isEnabled());
		// The back key is swallowed on the guide: the activity must not be finishing afterwards.
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(guide.isFinishing());

		guide.findViewById(R.id.newbie_start_btn).performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Broadcasts are read by position. Index 0 must remove the old shortcut, and index 1 must
		// carry a shortcut intent that relaunches WelcomeActivity.
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(0).getAction());
		Intent shortcut = sent.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WelcomeActivity.class.getName(), shortcut.getComponent().getClassName());
		Intent city = next();
		assertEquals(ChangeCityActivity.class.getName(), city.getComponent().getClassName());
		// The picker is told it came from the guide through a string extra holding "true", not a
		// boolean.
		assertEquals("true", city.getStringExtra("k_city_change_for_newguid"));
		assertTrue(guide.isFinishing());

		ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class, city).setup().get();
		((ListView) picker.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
		// Clicking list position 1 stores that row's city code, read back through MenuMgr. Because
		// the picker was opened from the guide, it then continues to GenderActivity.
		assertEquals("100002", MenuMgr.getInstance().getCityCode(picker));
		assertEquals(GenderActivity.class.getName(), next().getComponent().getClassName());
	}
}
