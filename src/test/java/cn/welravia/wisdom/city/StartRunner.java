/*
 * Walks the app's start by hand and prints each screen: welcome, guide, city choice, gender and
 * home. It then goes through a refresh, paging, a published news item, login, a city change, the
 * push settings and the double back press. Every hop reads the intent the previous screen started
 * through open. open builds the next activity or, once HomeActivity exists, hands that activity
 * the new intent, so home keeps one controller throughout. Nothing is asserted: lines starting
 * "==" print screens and lines starting "--" print events.
 */
package cn.welravia.wisdom.city;

import static cn.welravia.wisdom.city.HomeScreens.*;
import static cn.welravia.wisdom.city.simico.PortalViews.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, run by hand: the backend replacement, then the LAUNCHER activity and the screens it
 * opens, each printed. mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class StartRunner {
	/**
	 * The single HomeActivity controller. It is set the first time home opens, then reused for
	 * every later start of home and resumed by back.
	 */
	private ActivityController<HomeActivity> home;

	@Test
	public void run() throws Exception {
		backend.Backend.start();
		show(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		Activity guide = open();
		// Two leftward swipes, from x 300 to x 40, on the guide.
		drag(guide.findViewById(R.id.scroll_layout), 300, 200, 40, 200);
		drag(guide.findViewById(R.id.scroll_layout), 300, 200, 40, 200);
		// The current dot is the disabled one.
		say("swiped twice, the third dot is current: " + !((ViewGroup) guide.findViewById(R.id.llayout)).getChildAt(2).isEnabled());
		click(root(guide), "立即体验");
		Activity city = open();
		((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
		Activity gender = open();
		click(root(gender), "女");
		// Choosing a gender opens home, where open also dismisses the dialog shown at the first
		// start.
		final HomeActivity h = (HomeActivity) open();

		say("pull down to refresh, tip: " + pull(h));
		// Publishes a news item for city 100001 on the server, so the next pull brings one more
		// item.
		post("/portal/home/news/publish", "{\"cityCode\":\"100001\",\"title\":\"东城今晚有雷阵雨\",\"content\":\"请市民注意出行安全。\"}");
		say("a news item published at the server; pull again, tip: " + pull(h));

		ListView lv = list(h).getRefreshableView();
		int rows = lv.getCount();
		scrollToEnd(h);
		say("scrolled to the end: rows " + rows + " -> " + lv.getCount());
		show(h);
		// Scrolls back to the top so the new item's row is laid out before its text is clicked.
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		click(root(h), "东城今晚有雷阵雨");
		open();

		// The avatar in the action bar's custom view opens login.
		h.getSupportActionBar().getCustomView().findViewById(R.id.rl_avatar).performClick();
		Activity login = open();
		say("log in with a wrong password: " + login(login, "13800000001", "000000"));
		// The right password shows its toast and finishes the login screen.
		say("log in with the right one: " + login(login, "13800000001", "123456") + ", finishing: " + login.isFinishing());
		// The login screen is left as is; back only resumes home.
		back();

		h.getSupportActionBar().getCustomView().findViewById(R.id.ly_location).performClick();
		Activity change = open();
		((ListView) change.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
		open();

		h.findViewById(R.id.btn_setting).performClick();
		// open returns the settings screen, whose push box is then toggled twice.
		CheckBox push = (CheckBox) open().findViewById(R.id.cb_push);
		push.performClick();
		// lastPush waits until the store's last push record carries the expected registered value.
		say("push switched off; the server has: " + lastPush(false));
		push.performClick();
		say("push switched on; the server has: " + lastPush(true));
		back();

		// The same down event is sent twice: the first shows a toast, the second finishes home.
		KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		h.dispatchKeyEvent(backKey);
		say("Back: " + ShadowToast.getTextOfLatestToast());
		h.dispatchKeyEvent(backKey);
		say("Back again: home finishing = " + h.isFinishing());
	}

	/** Starts and shows the activity opened last (HomeActivity again: onNewIntent). */
	@SuppressWarnings("unchecked")
	private Activity open() throws Exception {
		Intent intent = next();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// Home is not rebuilt. The new intent goes to the existing instance, which is resumed and
		// then waits out its load.
		if (home != null && type == HomeActivity.class) {
			home.newIntent(intent).resume();
			loaded(home.get());
			show(home.get());
			return home.get();
		}
		if (home != null) {
			// The visible home is paused before another screen starts over it.
			home.pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
		if (type != HomeActivity.class) {
			show(c.get());
		} else {
			home = (ActivityController<HomeActivity>) c;
			home.windowFocusChanged(true);
			loaded(home.get());
			// The first home start shows a dialog. The test waits for it, prints it along with the
			// screen, then presses its negative button.
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			show(c.get());
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		return c.get();
	}

	private void back() throws Exception {
		// Resuming home stands for returning from the screen on top.
		home.resume();
		shadowOf(Looper.getMainLooper()).idle();
		show(home.get());
	}

	private static String lastPush(boolean registered) throws Exception {
		String[] last = new String[1];
		// Reads the push store twice per check, once for its length and once for the last item.
		// optString gives an empty string for a missing index, so an empty store keeps the wait
		// going.
		waitFor(() -> (last[0] = stored("push").optString(stored("push").length() - 1)).contains("\"registered\":" + registered));
		return last[0];
	}

	private static void say(String line) {
		System.out.println("-- " + line);
	}

	/** Prints the screen's class and the texts of its visible views (and of a dialog over it). */
	static void show(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(root(a), new ArrayList<String>()));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
		}
	}

	private static List<String> texts(View v, List<String> out) {
		// Only shown views with non-empty text are added. The loop's isShown check also skips the
		// children of a hidden group.
		if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString().trim());
		}
		for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}
