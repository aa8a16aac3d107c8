/*
 * Checks that SessionTracker keeps a long screen history within bounds. Three hundred
 * resume-and-pause pairs on two alternating screens must come back as a single report of at most
 * 3900 characters. The report must begin with the first two entries and end on a whole entry.
 */
package cn.welravia.android.usragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
	static class NewsListScreenWithALongName extends ContextWrapper {
		NewsListScreenWithALongName(Context base) {
			super(base);
		}
	}

	static class WeatherScreenWithALongName extends ContextWrapper {
		WeatherScreenWithALongName(Context base) {
			super(base);
		}
	}

	@Test
	public void longHistoryIsCutAfterItsLastWholeEntry() {
		Context app = RuntimeEnvironment.getApplication();
		// Each screen is a separate ContextWrapper subclass, and the expected prefix shows that
		// its simple class name becomes the entry name.
		Context[] screens = {new NewsListScreenWithALongName(app), new WeatherScreenWithALongName(app)};
		SessionTracker tracker = new SessionTracker();
		// A worked figure: at 32 and 31 characters per entry, as in the expected prefix, 150 pairs
		// come to about 9,450 characters, far past 3900, so the report must be cut.
		for (int i = 0; i < 300; i++) {
			tracker.onActivityResumed(screens[i % 2]);
			tracker.onActivityPaused(screens[i % 2]);
		}
		Vector<String> reports = tracker.buildActivityReports();
		assertEquals(1, reports.size());
		String report = reports.get(0);
		assertTrue(report.length() <= 3900);
		assertTrue(report.startsWith("NewsListScreenWithALongName,1,0,WeatherScreenWithALongName,1,0,"));
		// The report must end with a screen name and ",1" after a ",0", with no trailing comma.
		assertTrue(report.matches(".*,0,(NewsList|Weather)ScreenWithALongName,1"));
	}
}
