/*
 * Shared helpers for the start and home screen tests. They build HomeActivity and wait out its
 * first load, drive touch gestures for pulls and swipes, log in, and read from or post to the
 * portal store on localhost:8090. Waiting relies on PortalViews.waitFor, with the main looper
 * pumped, so loads that finish off the main thread are seen. freshAgent and agentFlag reset
 * UsrActionAgent's static flags by reflection, because those flags outlive a single activity.
 */
package cn.welravia.wisdom.city;

import static cn.welravia.wisdom.city.simico.PortalViews.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.android.usragent.DeviceUuid;
import cn.welravia.android.usragent.UsrActionAgent;
import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;
import cn.welravia.wisdom.city.simico.base.Application;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test helpers for the start and home screens: starting them, gestures, the server's stores. */
public final class HomeScreens {
	private HomeScreens() {
	}

	/** HomeActivity shown (focus: start-up reports and checks), first load done. */
	public static ActivityController<HomeActivity> home(boolean focus) throws Exception {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		if (focus) {
			c.windowFocusChanged(true);
		}
		loaded(c.get());
		return c;
	}

	public static void loaded(HomeActivity h) throws Exception {
		// A load shows as the list refreshing. After it stops, 50 ms more lets the UI work posted
		// after the load run.
		waitFor(() -> !list(h).isRefreshing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	public static PullToRefreshPinnedHeaderListView list(Activity h) {
		return (PullToRefreshPinnedHeaderListView) h.findViewById(R.id.list);
	}

	public static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	public static Intent next() {
		// Idling first runs queued clicks and handlers, so a start that was posted rather than
		// made directly is recorded before it is read. The application shadow returns starts from
		// any activity.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static String device() {
		// The instance is built only for its effect before the static read.
		new DeviceUuid(Application.context());
		return DeviceUuid.getUuid();
	}

	/** Slow at first: a pull must pass its header. */
	public static void drag(View v, int fromX, int fromY, int toX, int toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// The moves reach 5 %, 10 %, 50 % and 100 % of the way, 20 ms apart. For example, a pull
		// from y 100 to 700 passes y 130, 160, 400 and 700, so small first steps come before the
		// large ones.
		int[] parts = { 5, 10, 50, 100 };
		for (int i = 0; i < parts.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * parts[i] / 100, fromY + (toY - fromY) * parts[i] / 100, 0));
		}
		// The up event lands on the target at t + 100 ms. Idling afterwards runs whatever the
		// gesture posted.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A pull to refresh; the tip shown 500 ms after the load. */
	public static String pull(HomeActivity h) throws Exception {
		drag(list(h), 100, 100, 100, 700);
		loaded(h);
		// 600 ms covers the 500 ms delay before the update-count tip is shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return ((TextView) h.findViewById(R.id.tv_update_count)).getText().toString();
	}

	public static void scrollToEnd(HomeActivity h) throws Exception {
		final ListView lv = list(h).getRefreshableView();
		final int rows = lv.getCount();
		// Selecting the last row and then reporting an idle scroll asks the list for the next
		// page. The wait needs both more rows and the refresh to have ended.
		lv.setSelection(rows - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list(h).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> lv.getCount() > rows && !list(h).isRefreshing());
	}

	public static String login(Activity login, String mobile, String password) throws Exception {
		((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		// Reset so the wait sees this attempt's toast, not one left from before.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	public static int count(String kind, String who) throws Exception {
		// Counts the quoted occurrences of who in the store's JSON text. Splitting with limit -1
		// keeps trailing empty parts, so n matches give n + 1 parts. For example, ["a","a"] split
		// on "a" in quotes gives 3 parts, a count of 2.
		return stored(kind).toString().split("\"" + who + "\"", -1).length - 1;
	}

	public static JSONArray stored(String kind) throws Exception {
		// The store answers with a JSON array for the given kind.
		try (InputStream in = new URL("http://localhost:8090/portal/stored?kind=" + kind).openStream()) {
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public static void post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8090" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		// Opening the input stream sends the body and waits for the reply, which is not read. An
		// error status makes this throw, failing the caller.
		c.getInputStream().close();
	}

	/** The usage agent keeps its state in statics: a test that ends its session starts it anew. */
	public static void freshAgent() throws Exception {
		for (String flag : new String[] { "bApp_Start", "bApp_End", "bPause" }) {
			// bApp_Start and bApp_End are set to false and bPause to true; null is the target
			// because the fields are static.
			agentFlag(flag).setBoolean(null, flag.equals("bPause"));
		}
	}

	/**
	 * setAccessible lets the test write the field whatever its declared access.
	 */
	public static Field agentFlag(String name) throws Exception {
		Field field = UsrActionAgent.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
