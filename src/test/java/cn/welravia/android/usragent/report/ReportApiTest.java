/*
 * Checks that each of the three report requests hands the server's JSON reply to its own callback.
 * The test starts backend.Backend, sends all three requests at once, then polls until every
 * callback has stored its answer.
 */
package cn.welravia.android.usragent.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportApiTest {
	@Test
	public void callsHandTheServersAnswerToTheirCallback() throws Exception {
		backend.Backend.start();
		ReportApi api = new ReportApi(RuntimeEnvironment.getApplication());
		// A concurrent map, since callbacks may put entries while the polling loop reads its size.
		Map<String, String> answers = new ConcurrentHashMap<String, String>();
		api.checkUpdate("{\"projectid\":\"wisdomcity\",\"appver\":\"1.1.9\"}", result -> answers.put("update", result));
		api.reportMotionPulse("{\"projectid\":\"wisdomcity\",\"nettype\":\"wifi\"}", result -> answers.put("motion", result));
		api.reportOnlineParam("{\"projectid\":\"wisdomcity\"}", result -> answers.put("params", result));
		// Up to 300 rounds of 50 ms, about 15 seconds in all. Each round runs what is queued on
		// the main looper, so callbacks posted there can fire, then sleeps so the requests can
		// complete. The loop stops early once all three keys are present.
		for (int i = 0; i < 300 && answers.size() < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// If a callback never came, answers.get gives null and this line fails the test.
		JSONObject update = new JSONObject(answers.get("update"));
		assertEquals("1", update.getString("update"));
		assertEquals("1.2", update.getString("version"));
		assertEquals("0", new JSONObject(answers.get("motion")).getString("replycode"));
		assertEquals("daily", new JSONObject(answers.get("params")).getJSONObject("params").getString("online_report"));
	}
}
