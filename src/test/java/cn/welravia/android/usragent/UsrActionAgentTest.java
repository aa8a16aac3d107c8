/*
 * Drives UsrActionAgent through its static calls under Robolectric and checks what reaches the
 * test backend, which backend.Backend.start brings up before each test. Every test tags its items
 * with its own mark, then polls the backend with await until a stored record containing that mark
 * appears. freshProcess runs the agent's private constructor again and resets its flags to imitate
 * a restart. drainAgent runs whatever is queued on the agent's own looper thread. types and params
 * flatten a report into event type strings and parameter values, so expected lists can be compared
 * directly.
 */
package cn.welravia.android.usragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.welravia.android.usragent.report.ReportApi;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

// Instrumenting the agent lets the tests move its clock (sessions, metered durations).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.welravia.android.usragent")
public class UsrActionAgentTest {
	private Activity host;
	/**
	 * nanoTime makes the mark unique to each test instance, so find matches only this test's items
	 * among everything the backend has stored.
	 */
	private final String mark = "mark-" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		backend.Backend.start();
		freshProcess();
		// A resumed Activity built by Robolectric is the host for every agent call in these tests.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	// The agent's state is static: a new "process" runs its constructor again and clears the flags.
	static void freshProcess() throws Exception {
		Constructor<UsrActionAgent> constructor = UsrActionAgent.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		constructor.newInstance();
		for (String flag : new String[] {"bApp_Start", "bApp_End", "bPause"}) {
			Field field = UsrActionAgent.class.getDeclaredField(flag);
			field.setAccessible(true);
			// Only bPause is set to true; bApp_Start and bApp_End are cleared.
			field.setBoolean(null, flag.equals("bPause"));
		}
	}

	static void drainAgent() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			// Only a live thread named UsrActionAgent is idled, so work queued there finishes
			// before the test goes on; the looper of a thread that has already died is left alone.
			if (looper.getThread().getName().equals("UsrActionAgent") && looper.getThread().isAlive()) {
				shadowOf(looper).idle();
			}
		}
	}

	static JSONArray stored(String kind) throws Exception {
		// Fetches every stored record of one kind from the test backend as a JSON array.
		try (InputStream in = new URL("http://www.agent-data.example:9010/tss/stored?kind=" + kind).openStream()) {
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static JSONObject find(String kind, String text) throws Exception {
		JSONArray all = stored(kind);
		for (int i = 0; i < all.length(); i++) {
			// Matching is a substring test over the whole serialized record, so the mark counts
			// wherever it appears, in any field or parameter.
			if (all.getJSONObject(i).toString().contains(text)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject await(String kind, String text) throws Exception {
		// Up to 300 rounds 50 ms apart, about 15 seconds in all. Each round idles the main looper,
		// so callbacks posted there run before the next lookup.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			JSONObject found = find(kind, text);
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nothing stored with " + text);
	}

	static List<String> types(JSONObject report) throws Exception {
		List<String> types = new ArrayList<String>();
		JSONArray events = report.getJSONArray("events");
		for (int i = 0; i < events.length(); i++) {
			types.add(events.getJSONObject(i).getString("type"));
		}
		return types;
	}

	static List<String> params(JSONObject event) throws Exception {
		List<String> values = new ArrayList<String>();
		JSONArray params = event.getJSONArray("params");
		for (int i = 0; i < params.length(); i++) {
			values.add(params.getJSONObject(i).getString("value"));
		}
		return values;
	}

	@Test
	public void hostEventsGoIntoOneStoredReport() throws Exception {
		UsrActionAgent.onResume(host);
		UsrActionAgent.onEvent(host, mark, "v");
		UsrActionAgent.onClick(host, "buy");
		UsrActionAgent.onInput(host, "search", "城市");
		UsrActionAgent.onCfgChg(host, "font", "small", "large");
		UsrActionAgent.onError(host, "oops");
		UsrActionAgent.onPause(host);
		// Runs the agent thread's queue, so the pause has been fully handled before onAppEnd is
		// called.
		drainAgent();
		UsrActionAgent.onAppEnd(host);
		UsrActionAgent.onUploadData(host);

		JSONObject report = await("behaviorpulse", mark);
		// Eight host calls come before the upload, and the report must hold nine events with
		// exactly these type strings, in this order.
		assertEquals(Arrays.asList("0", "3", "4", "5", "6", "7", "2", "1", "9"), types(report));
		JSONArray events = report.getJSONArray("events");
		// Event 1 carries the onEvent key and value, and event 2 carries the clicked name and "1".
		// Each list begins with "Activity", which matches the host's class.
		assertEquals(Arrays.asList("Activity", mark, "v"), params(events.getJSONObject(1)));
		assertEquals(Arrays.asList("Activity", "buy", "1"), params(events.getJSONObject(2)));
		assertEquals(Arrays.asList("Activity,1"), params(events.getJSONObject(6)));
		// one resume seen in portrait
		assertEquals(Arrays.asList("0", "1"), params(events.getJSONObject(8)));
	}

	@Test
	public void refusedUploadIsSentAgainByTheNextOne() throws Exception {
		// Changes the host's manifest metadata in place, so the agent sees the new APP_KEY at its
		// next upload without the host being rebuilt.
		Bundle meta = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).applicationInfo.metaData;
		meta.putString("APP_KEY", "unregistered");
		UsrActionAgent.onEvent(host, mark);
		UsrActionAgent.onUploadData(host);
		drainAgent();
		// With an unknown key, nothing carrying the mark is stored, yet the item is kept. The next
		// upload under wisdomcity must deliver it, and the stored projectid must match that key.
		assertEquals(null, find("behaviorpulse", mark));

		meta.putString("APP_KEY", "wisdomcity");
		UsrActionAgent.onUploadData(host);
		assertEquals("wisdomcity", await("behaviorpulse", mark).getString("projectid"));
	}

	@Test
	public void crashIsSentAloneAtTheNextStartOnce() throws Exception {
		UsrActionAgent.onResume(host);
		// An uncaught exception is thrown on a separate thread; join waits up to five seconds so
		// that thread has died before the simulated restart.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException(mark);
		});
		crashing.start();
		crashing.join(5000);

		freshProcess();
		UsrActionAgent.onResume(host);
		JSONObject report = await("behaviorpulse", mark);
		// After the restart, onResume alone sends a report of exactly two events, types 8 and 9.
		// The first event's first parameter is the exception class, and its second contains the
		// message.
		assertEquals(Arrays.asList("8", "9"), types(report));
		List<String> crash = params(report.getJSONArray("events").getJSONObject(0));
		assertEquals("java.lang.IllegalStateException", crash.get(0));
		assertTrue(crash.get(1).contains(mark));

		freshProcess();
		UsrActionAgent.onResume(host);
		UsrActionAgent.onEvent(host, mark + "-after");
		UsrActionAgent.onUploadData(host);
		// A second restart must not send the crash again: the report carrying the new mark must
		// have no type 8 event.
		assertFalse(types(await("behaviorpulse", mark + "-after")).contains("8"));
	}

	@Implements(TrafficStats.class)
	public static class MeteredTrafficStats {
		/**
		 * The counters start at 10000, so the agent reads a nonzero baseline, and only the
		 * increases the test adds should show up as traffic.
		 */
		static long received = 10000;
		static long sent = 10000;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			return received;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return sent;
		}
	}

	@Test
	@Config(shadows = MeteredTrafficStats.class)
	public void trafficOfEachNetworkIsReportedAfterAppEnd() throws Exception {
		UsrActionAgent.onResume(host);
		// Four seconds pass on mobile with 5 KB received and 2 KB sent; then the switch to Wi-Fi
		// is broadcast and handled on the main looper.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
		MeteredTrafficStats.received += 5 * 1024;
		MeteredTrafficStats.sent += 2 * 1024;
		ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Six more seconds pass on Wi-Fi with 8 KB received and nothing sent. The exact
		// three-entry list below means that Wi-Fi upload, at zero bytes, produces no event.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		MeteredTrafficStats.received += 8 * 1024;
		UsrActionAgent.onEvent(host, mark);
		UsrActionAgent.onAppEnd(host);
		UsrActionAgent.onUploadData(host);

		JSONObject report = await("behaviorpulse", mark);
		List<List<String>> traffic = new ArrayList<List<String>>();
		JSONArray events = report.getJSONArray("events");
		for (int i = 0; i < events.length(); i++) {
			if (events.getJSONObject(i).getString("type").equals("10")) {
				traffic.add(params(events.getJSONObject(i)));
			}
		}
		// [index, seconds, KB]: mobile upload and download, then Wi-Fi download
		assertEquals(Arrays.asList(Arrays.asList("2", "4", "2"), Arrays.asList("3", "4", "5"), Arrays.asList("5", "6", "8")), traffic);
	}

	@ForType(ReportApi.class)
	interface ReportSender {
		@Direct
		boolean reportBehaviorPulse(String report);
	}

	// The host leaves (onAppEnd) while the agent's upload request runs.
	@Implements(ReportApi.class)
	public static class LeavingDuringUpload {
		static Activity leaving;
		@RealObject
		ReportApi api;

		@Implementation
		protected boolean reportBehaviorPulse(String report) {
			// Calls onAppEnd once, in the middle of the first upload request, then clears leaving
			// so later uploads go straight through.
			if (leaving != null) {
				UsrActionAgent.onAppEnd(leaving);
				leaving = null;
			}
			return reflector(ReportSender.class, api).reportBehaviorPulse(report);
		}
	}

	@Test
	@Config(shadows = LeavingDuringUpload.class)
	public void itemsSavedDuringAnUploadGoWithTheNextOne() throws Exception {
		UsrActionAgent.onResume(host);
		UsrActionAgent.onEvent(host, mark);
		UsrActionAgent.onPause(host);
		LeavingDuringUpload.leaving = host;
		UsrActionAgent.onUploadData(host);
		// The report already being sent must contain no type 1 event. After a fresh process, the
		// next report must carry both type 2 and type 1 events, so items saved during the upload
		// are sent later rather than dropped.
		assertFalse(types(await("behaviorpulse", mark)).contains("1"));
		drainAgent();

		freshProcess();
		UsrActionAgent.onResume(host);
		UsrActionAgent.onEvent(host, mark + "-next");
		UsrActionAgent.onUploadData(host);
		List<String> next = types(await("behaviorpulse", mark + "-next"));
		assertTrue(next.contains("2") && next.contains("1"));
	}

	@Test
	public void pauseAfterSessionTimeoutOnWifiUploads() throws Exception {
		ConnectivityManager connectivity = host.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		UsrActionAgent.onResume(host);
		UsrActionAgent.onEvent(host, mark);
		// 31 seconds pass on the shadowed clock with Wi-Fi connected. onPause alone must then
		// trigger the upload, because no onUploadData call follows.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
		UsrActionAgent.onPause(host);
		assertNotNull(await("behaviorpulse", mark));
	}

	@Test
	public void the51stItemIsWrittenToTheDatabase() throws Exception {
		// 52 events are queued before any upload. After draining and a fresh process, one upload
		// must carry 52 events, including item 51 but not item 52.
		for (int i = 1; i <= 52; i++) {
			UsrActionAgent.onEvent(host, mark + "-" + i);
		}
		drainAgent();
		freshProcess();
		UsrActionAgent.onUploadData(host);
		JSONObject report = await("behaviorpulse", mark);
		assertEquals(52, types(report).size());
		// The closing quote pins the end of the value, so the check cannot match a longer number
		// that starts the same way.
		assertTrue(report.toString().contains(mark + "-51\""));
		assertFalse(report.toString().contains(mark + "-52\""));
	}

	@Test
	public void onlineReportGoesOnceADay() throws Exception {
		// With the phone-state permission granted, setting the device id to the mark lets await
		// find this device's online record.
		shadowOf(host.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		shadowOf(host.getSystemService(TelephonyManager.class)).setDeviceId(mark);
		UsrActionAgent.onResume(host);
		JSONObject ping = await("onlinepulse", mark);
		assertEquals("wisdomcity", ping.getString("projectid"));
		// Polls up to 100 times, 50 ms apart, until OnlineReporter says the online report has gone
		// out.
		for (int i = 0; i < 100 && !OnlineReporter.isReported(host); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(OnlineReporter.isReported(host));

		// A pause and resume without the clock moving must not send a second online record:
		// exactly one stored record may have this device id as imei.
		UsrActionAgent.onPause(host);
		UsrActionAgent.onResume(host);
		shadowOf(Looper.getMainLooper()).idle();
		int pings = 0;
		JSONArray all = stored("onlinepulse");
		for (int i = 0; i < all.length(); i++) {
			pings += all.getJSONObject(i).optString("imei").equals(mark) ? 1 : 0;
		}
		assertEquals(1, pings);
	}
}
