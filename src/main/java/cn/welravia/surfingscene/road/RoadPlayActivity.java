/*
 * Plays a road camera stream on a SurfaceView with the platform MediaPlayer. onCreate fills the
 * back button and title from intent extras, sets the stream address and prepares asynchronously.
 * onPrepared starts playback, while the surface callbacks attach and detach the display as the
 * surface comes and goes. onDestroy releases the player.
 */
package cn.welravia.surfingscene.road;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.surfingscene.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;

import java.io.IOException;

/**
 * 路况摄像头播放：显示摄像头名称，在SurfaceView上播放 "k_rtsp_address" 的视频流。
 * 摄像头SDK的播放器不在此重建，由系统的MediaPlayer代替。
 */
public class RoadPlayActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
	private MediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glo_act_road_play);
		TextView back = (TextView) findViewById(R.id.glo_play_back);
		// The button's text comes from "k_return_title"; tapping it only finishes this screen.
		back.setText(getIntent().getStringExtra("k_return_title"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.glo_play_title)).setText(getIntent().getStringExtra("k_eye_title"));
		((SurfaceView) findViewById(R.id.glo_play_surface)).getHolder().addCallback(this);
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		try {
			mPlayer.setDataSource(getIntent().getStringExtra("k_rtsp_address"));
			// prepareAsync returns at once, so the UI thread isn't blocked while the stream
			// connects; playback begins only in onPrepared.
			mPlayer.prepareAsync();
		} catch (IOException e) {
			// On failure the player stays unprepared, onPrepared never fires, and the screen stays
			// open behind a toast.
			Log.e("play", e);
			CommonUtils.showToast(this, R.string.glo_play_fail, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaching here keeps the player from drawing into a surface that is gone; surfaceCreated
		// attaches it again.
		mPlayer.setDisplay(null);
	}

	@Override
	protected void onDestroy() {
		// Releases the native player; mPlayer must not be used after this.
		mPlayer.release();
		super.onDestroy();
	}
}
