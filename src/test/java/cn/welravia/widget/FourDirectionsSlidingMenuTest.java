/*
 * Checks that FourDirectionsSlidingMenu slides its cover off the menu in each of the four
 * orientations and back. This holds both when toggled before the first layout and once laid out.
 * setViews builds a 120 by 80 menu and a body, and returns the body's parent, which is the view
 * whose translation moves. settle advances the main looper by 500 ms so the slide completes.
 */
package cn.welravia.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FourDirectionsSlidingMenuTest {

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A menu of 120 x 80 pixels and the body, not laid out yet; returns the view that slides. */
	private static View setViews(FourDirectionsSlidingMenu menu, FourDirectionsSlidingView.Orientation orientation) {
		FrameLayout menuView = new FrameLayout(menu.getContext());
		menuView.addView(new View(menu.getContext()), new FrameLayout.LayoutParams(120, 80));
		View body = new View(menu.getContext());
		menu.setViews(menuView, body, orientation);
		// The menu wraps the body in a container, and that container is the view it translates.
		return (View) body.getParent();
	}

	@Test
	public void coverSlidesAwayFromTheMenuAndBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FourDirectionsSlidingMenu menu = new FourDirectionsSlidingMenu(activity);
		activity.setContentView(menu);

		// toggled before the first layout: it opens by the menu's size once laid out
		float[][] opened = {{0, 80}, {120, 0}, {-120, 0}, {0, -80}};
		View cover = null;
		// Rows follow the Orientation.values() order. Each opens by the menu's width (120) or
		// height (80) along one axis, with the sign set by the orientation.
		for (FourDirectionsSlidingView.Orientation orientation : FourDirectionsSlidingView.Orientation.values()) {
			cover = setViews(menu, orientation);
			menu.toggle();
			settle();
			assertEquals(opened[orientation.ordinal()][0], cover.getTranslationX(), 0.5f);
			assertEquals(opened[orientation.ordinal()][1], cover.getTranslationY(), 0.5f);
			menu.toggle();
			settle();
			assertEquals(0f, cover.getTranslationX(), 0.5f);
			assertEquals(0f, cover.getTranslationY(), 0.5f);
		}

		// laid out (DOWN_TO_UP): it opens at once
		menu.toggle();
		settle();
		assertEquals(-80f, cover.getTranslationY(), 0.5f);
		menu.close();
		settle();
		assertEquals(0f, cover.getTranslationY(), 0.5f);
	}
}
