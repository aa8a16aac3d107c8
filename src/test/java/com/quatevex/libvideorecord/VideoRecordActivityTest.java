/*
 * Robolectric tests of the video recorder. The record button on TaiHaiVideoActivity starts
 * VideoRecordActivity, whose start button records with a running timer; a second press stops
 * recording and finishes the activity. Recording needs window focus and surfaceChanged first, so
 * both tests call them before pressing start. The second test makes Camera.open throw and checks
 * that the activity then stays open.
 */
package com.quatevex.libvideorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.TaiHaiVideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

	@Test
	public void recordOpensRecorderThatRecordsWithRunningTimerAndClosesOnSecondPress() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TaiHaiVideoActivity screen = Robolectric.setupActivity(TaiHaiVideoActivity.class);
		screen.findViewById(R.id.record_taihai).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoRecordActivity.class.getName(), started.getComponent().getClassName());

		// The device: the window gets focus, then the preview surface is ready.
		ActivityController<VideoRecordActivity> controller = Robolectric.buildActivity(VideoRecordActivity.class, started).setup();
		VideoRecordActivity recorder = controller.windowFocusChanged(true).get();
		recorder.surfaceChanged(((SurfaceView) recorder.findViewById(R.id.surfaceView)).getHolder(), 0, 640, 480);

		recorder.findViewById(R.id.start_button).performClick();
		// Two seconds of main-looper time let the timer tick twice, hence 00:00:02 below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// mMediaRecorder is private, so it is read by reflection to check its shadow state.
		MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "mMediaRecorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mediaRecorder).getState());
		// The file name is fourteen digits then .mp4, inside a libVideoRec folder.
		assertTrue(shadowOf(mediaRecorder).getOutputPath().matches(".*/libVideoRec/\\d{14}\\.mp4"));
		// The recording info lives in a popup window, the latest one the application opened.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(View.VISIBLE, pop.findViewById(R.id.llayout_recordinginfo).getVisibility());
		assertEquals("00:00:02", ((TextView) pop.findViewById(R.id.text_recordtime)).getText().toString());

		// A second press releases the recorder and finishes the activity.
		recorder.findViewById(R.id.start_button).performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mediaRecorder).getState());
		assertTrue(recorder.isFinishing());
	}

	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			// Every open attempt fails, so the start press below runs into a camera that cannot be
			// used.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aBusyCameraLeavesTheRecorderOpen() {
		VideoRecordActivity recorder = Robolectric.buildActivity(VideoRecordActivity.class).setup().windowFocusChanged(true).get();
		recorder.surfaceChanged(((SurfaceView) recorder.findViewById(R.id.surfaceView)).getHolder(), 0, 640, 480);
		recorder.findViewById(R.id.start_button).performClick();
		// The camera failure must not close the activity.
		assertFalse(recorder.isFinishing());
	}
}
