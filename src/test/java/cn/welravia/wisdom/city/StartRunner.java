package cn.welravia.wisdom.city;

import static cn.welravia.wisdom.city.simico.PortalViews.click;
import static cn.welravia.wisdom.city.simico.PortalViews.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;

import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, run by hand (not part of the suite): starts the backend replacement, launches the
 * LAUNCHER activity in Robolectric, follows the screens it opens and prints what each one shows.
 * mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartRunner {
	private ActivityController<HomeActivity> home;

	@Test
	public void run() throws Exception {
		backend.Backend.start();
		Activity guide = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		View pages = guide.findViewById(R.id.scroll_layout);
		swipe(pages, 300, 40);
		swipe(pages, 300, 40);
		say("swiped twice: dot 3 is current: " + !((ViewGroup) guide.findViewById(R.id.llayout)).getChildAt(2).isEnabled());
		click(root(guide), "立即体验");
		Activity city = next(guide);
		((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
		Activity gender = next(city);
		click(root(gender), "女");
		HomeActivity h = (HomeActivity) next(gender);
		final PullToRefreshPinnedHeaderListView list = (PullToRefreshPinnedHeaderListView) h.findViewById(R.id.list);

		say("pull down to refresh");
		pull(list);
		waitFor(() -> !list.isRefreshing());
		tip(h);
		say("news published at the server; pull again");
		post("/portal/home/news/publish", "{\"cityCode\":\"100001\",\"title\":\"东城今晚有雷阵雨\"}");
		pull(list);
		waitFor(() -> !list.isRefreshing());
		tip(h);

		final ListView lv = list.getRefreshableView();
		final int rows = lv.getCount();
		lv.setSelection(rows - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> lv.getCount() > rows && !list.isRefreshing());
		say("scrolled to the end: rows " + rows + " -> " + lv.getCount());
		show(h);

		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		click(root(h), "东城今晚有雷阵雨");
		next(h);

		h.getSupportActionBar().getCustomView().findViewById(R.id.rl_avatar).performClick();
		Activity login = next(h);
		login(login, "13800000001", "000000");
		say("wrong password: " + ShadowToast.getTextOfLatestToast());
		login(login, "13800000001", "123456");
		say("right password: " + ShadowToast.getTextOfLatestToast() + ", login finishing = " + login.isFinishing());
		back();
		show(h);

		h.getSupportActionBar().getCustomView().findViewById(R.id.ly_location).performClick();
		Activity change = next(h);
		((ListView) change.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
		next(change);
		waitFor(() -> !list.isRefreshing());
		show(h);

		h.findViewById(R.id.btn_setting).performClick();
		Activity setting = next(h);
		CheckBox push = (CheckBox) setting.findViewById(R.id.cb_push);
		push.performClick();
		say("push switched off; the server has: " + lastPush(false));
		push.performClick();
		say("push switched on; the server has: " + lastPush(true));
		back();

		KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		h.dispatchKeyEvent(backKey);
		say("Back: " + ShadowToast.getTextOfLatestToast());
		h.dispatchKeyEvent(backKey);
		say("Back again: home finishing = " + h.isFinishing());
	}

	/** Starts the activity the last one opened (HomeActivity again gets onNewIntent), and shows it. */
	@SuppressWarnings("unchecked")
	private Activity next(Activity from) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a;
		if (home != null && type == HomeActivity.class) {
			home.newIntent(intent).resume();
			a = home.get();
		} else {
			if (home != null) {
				home.pause();
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
			if (type == HomeActivity.class) {
				home = (ActivityController<HomeActivity>) c;
				c.windowFocusChanged(true);
				final HomeActivity h = home.get();
				waitFor(() -> !((PullToRefreshPinnedHeaderListView) h.findViewById(R.id.list)).isRefreshing()
						&& ShadowDialog.getLatestDialog() != null);
				show(h);
				say("close the update offer");
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			}
			a = c.get();
		}
		show(a);
		return a;
	}

	private void back() {
		home.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void login(Activity login, String mobile, String password) throws Exception {
		((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	private static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		int[] ys = { 100, 130, 160, 400, 700, 700 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void swipe(View v, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last push registration the server stored, once it is in the given state. */
	private static String lastPush(boolean registered) throws Exception {
		String[] last = new String[1];
		waitFor(() -> {
			try (InputStream in = new URL("http://localhost:8090/portal/stored?kind=push").openStream()) {
				String all = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				last[0] = all.substring(all.lastIndexOf('{'));
			}
			return last[0].contains("\"registered\":" + registered);
		});
		return last[0];
	}

	/** Shows the "N new" tip, 500 ms after a pull's load. */
	private static void tip(Activity h) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		say("tip: " + ((TextView) h.findViewById(R.id.tv_update_count)).getText());
	}

	private static void post(String path, String body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://localhost:8090" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		c.getInputStream().close();
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static void say(String line) {
		System.out.println("-- " + line);
	}

	/** Prints the screen's class and the texts of its visible views (and of a dialog over it). */
	static void show(Activity a) {
		List<String> texts = new ArrayList<String>();
		texts(root(a), texts);
		System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : "") + ": " + texts);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			List<String> d = new ArrayList<String>();
			texts(dialog.getWindow().getDecorView(), d);
			System.out.println("   dialog: " + d);
		}
	}

	private static void texts(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString().replace('\n', ' ').trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
