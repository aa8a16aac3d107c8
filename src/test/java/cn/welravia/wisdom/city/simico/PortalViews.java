/*
 * waitFor repeatedly idles the main looper and polls a condition. find walks a view tree depth
 * first for a shown TextView with exactly the given text. click builds on find and presses the
 * nearest ancestor that has a click listener.
 */
package cn.welravia.wisdom.city.simico;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Test helpers: bounded waits on the main looper, and finding or clicking shown texts. */
public final class PortalViews {
	private PortalViews() {
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Runs at most 200 rounds with 25 ms sleeps, roughly five seconds, before failing. The
		// looper is idled before every check so that posted results are delivered.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The first shown TextView under root with this text, or null. */
	public static TextView find(View root, String text) {
		// A match needs the whole text and a shown view, so hidden copies are skipped. Children
		// are searched by index, so the first match in pre-order wins.
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the nearest clickable parent of the shown text. */
	public static void click(View root, String text) {
		View v = find(root, text);
		// Labels often sit inside a clickable row, so the loop climbs parents until one has a
		// listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Idling after the click lets work it posted run before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
