/*
 * Drives the area sightseeing screen against backend.Backend: its banner carousel and grouped
 * camera list, the search button, the failure toast, and the path from tapping a camera through
 * PlayActivity to the road player. open builds the activity from an intent carrying an AreaEntity
 * under "k_area". It blocks until both the list adapter and the banner pager adapter are set, so
 * asserts never see a half-loaded screen. The static helpers await, text and open are shared with
 * the search and main-screen tests.
 */
package cn.welravia.external.tourism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.surfingscene.road.RoadPlayActivity;

import com.ffcs.surfingscene.entity.AreaEntity;
import com.ffcs.surfingscene.entity.GlobalEyeEntity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CityTourismActivityTest {

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
	}

	/**
	 * Polls up to 300 times, idling the main looper and then sleeping 20 ms each time, about 6
	 * seconds in all. It stops as soon as the condition holds. The final assertTrue turns a
	 * timeout into a failure here rather than in a later line.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Fails with a ClassCastException if the view is not a TextView, and with a
	 * NullPointerException if the id is not in the activity's layout.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the sightseeing screen of an area and waits for its banners and recommendations. */
	static CityTourismActivity open(String code, String name) throws InterruptedException {
		return open(new Intent().putExtra("k_area", new AreaEntity(code, name)));
	}

	/**
	 * setup() runs the activity through create, start, resume and visible. Its data arrives
	 * afterwards, hence the wait on both adapters.
	 */
	static CityTourismActivity open(Intent intent) throws InterruptedException {
		final CityTourismActivity activity = Robolectric.buildActivity(CityTourismActivity.class, intent).setup().get();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.tourism_scenicspot_expandalbelistview);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.tourism_jdsk_bannerviewpager);
		await(() -> list.getExpandableListAdapter() != null && pager.getAdapter() != null);
		return activity;
	}

	@Test
	public void showsTheAreasBannersAndRecommendationsAndOpensSearch() throws Exception {
		CityTourismActivity activity = open("100001", "东城");
		assertEquals("东城", text(activity, R.id.top_title));
		assertEquals(View.GONE, activity.findViewById(R.id.loading_bar).getVisibility());
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.tourism_scenicspot_expandalbelistview);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// The screen expands both groups itself; the test never expands them.
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
		assertEquals("景山万春亭", ((GlobalEyeEntity) list.getExpandableListAdapter().getChild(0, 1)).getPuName());
		// One indicator child per banner, matching the two banners checked below.
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.tourism_jdsk_banner_indicator_group)).getChildCount());

		// The banners turn every 3 seconds, and go on past the last one.
		assertEquals("故宫角楼晨景", text(activity, R.id.tourism_jdsk_banner_banner_title));
		// idleFor advances the looper clock, so the timed banner switch runs without real waiting.
		// After two 3-second steps the carousel wraps from the second banner back to the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("天坛祈年殿", text(activity, R.id.tourism_jdsk_banner_banner_title));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("故宫角楼晨景", text(activity, R.id.tourism_jdsk_banner_banner_title));

		// Robolectric records the started intent instead of launching the search screen.
		activity.findViewById(R.id.top_right).performClick();
		assertEquals(SearchSceneryActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Once the screen is gone, the banners stop.
		new Instrumentation().callActivityOnDestroy(activity);
		// 4 seconds is longer than one 3-second period, so an unchanged title shows the banner
		// timer no longer runs after destroy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("故宫角楼晨景", text(activity, R.id.tourism_jdsk_banner_banner_title));
	}

	@Test
	public void aFailedRecommendationRequestShowsTheToast() throws Exception {
		// Area code 999999 makes the recommendation request fail, which the screen reports with
		// the tourism_get_recommand_fail toast.
		Robolectric.buildActivity(CityTourismActivity.class, new Intent().putExtra("k_area", new AreaEntity("999999", "无此地"))).setup();
		String fail = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.tourism_get_recommand_fail);
		await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tappingACameraPlaysItsStream() throws Exception {
		CityTourismActivity activity = open("100001", "东城");
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.tourism_scenicspot_expandalbelistview);
		// The packed position (group 1, child 0) is turned into the flat row that performItemClick
		// expects. With both groups expanded, this row lies past group 0's header and its
		// children.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);

		// Building PlayActivity from the recorded intent shows that it forwards at once to
		// RoadPlayActivity and finishes itself.
		Intent play = shadowOf(activity).getNextStartedActivity();
		PlayActivity player = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
		Intent road = shadowOf(player).getNextStartedActivity();
		assertEquals(RoadPlayActivity.class.getName(), road.getComponent().getClassName());
		assertTrue(player.isFinishing());

		String stream = "rtsp://localhost/eye/1201";
		// Registers the stream URL with ShadowMediaPlayer, with a duration of 60000 ms and no
		// preparation delay. Without this, the shadow player does not know the source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
		RoadPlayActivity roadPlay = Robolectric.buildActivity(RoadPlayActivity.class, road).setup().get();
		// Runs the player's posted work before the title and playback state are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("南锣鼓巷北口", text(roadPlay, cn.welravia.surfingscene.R.id.glo_play_title));
		// mPlayer is read by reflection because the activity has no accessor for it.
		ShadowMediaPlayer media = shadowOf((MediaPlayer) ReflectionHelpers.getField(roadPlay, "mPlayer"));
		assertEquals(DataSource.toDataSource(stream), media.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
	}
}
