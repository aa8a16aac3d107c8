/*
 * Records MPEG-4 video with audio from the device camera into a libVideoRec folder on external
 * storage, with a full-screen preview and a floating popup holding an elapsed-time label and a
 * camera button. Setup runs once, on the first window focus, when view sizes are known; the
 * surface callbacks then open the camera and start its preview. The start button toggles: the
 * first press hands the unlocked camera to a MediaRecorder and starts a once-per-second handler
 * tick, and the second press stops recording, releases the camera and finishes the activity.
 * Pausing stops any recording, and the back key also finishes the activity.
 */
package com.quatevex.libvideorecord;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoRecordActivity extends Activity implements
		SurfaceHolder.Callback { 

	private ImageButton mStartButton;
	private MediaRecorder mMediaRecorder;
	private SurfaceView mSurfaceView;
	private PopupWindow mPopRecordStars;
	private RotateTextView mTextRecordtime;
	private ImageButton mImgbtnCamera;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera = null;
	private LinearLayout mLayoutRecordinfo;
	/**
	 * Chosen by setCamera as the preview size and reused by initMediaRecorder as the video size;
	 * zero until a camera has been set up.
	 */
	private int mIntVideoWidth = 0;
	private int mIntVideoHeight = 0;
	/**
	 * Decides what the start button does: false starts a recording, true stops it and closes the
	 * activity.
	 */
	private boolean mBoolRecording = false;
	/**
	 * Message code for the elapsed-time tick posted to mHandler; removeMessages uses the same code
	 * to stop the tick.
	 */
	private final int COUNT_RECORD_TIME = 201327;
	/**
	 * Elapsed seconds shown in the popup; each tick advances it and stopRecord resets it to zero.
	 */
	private int mSumRecordtime = 0;
	/**
	 * Makes onWindowFocusChanged run init only once, and lets onResume know the popup can be
	 * rebuilt.
	 */
	private boolean mBoolInit = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBoolInit = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.szy_videorecord);
		// Creates the output folder that initMediaRecorder writes into; when storage is not
		// mounted, nothing is created here.
		try {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				String sPath = Environment.getExternalStorageDirectory()
						.toString() + "/libVideoRec";
				File file = new File(sPath);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Done here rather than in onCreate because the layout widths read by init and by the
		// popup are only measured once the window has focus.
		if (hasFocus && !mBoolInit) {
			init();
			showRecordStarsPop();
			mBoolInit = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		// Before the first focus there is no layout size to place the popup, so only later resumes
		// rebuild it.
		if (mBoolInit) {
			showRecordStarsPop();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		hideRecordStarsPop();
		super.onDestroy();
	}

	private void showRecordStarsPop() {
		// Dismissing any earlier popup first keeps repeated onResume calls from stacking windows.
		hideRecordStarsPop();
		LinearLayout layoutTitle = (LinearLayout) findViewById(R.id.llayout_title);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		mPopRecordStars = new PopupWindow(this);
		View popView = layoutInflater.inflate(R.layout.szy_record_stas, null);
		mLayoutRecordinfo = (LinearLayout) popView
				.findViewById(R.id.llayout_recordinginfo);
		mPopRecordStars.setContentView(popView);
		mPopRecordStars.getBackground().setAlpha(0);
		mPopRecordStars.setWidth(250);
		mPopRecordStars.setHeight(250);
		// Anchored at the bottom-left and shifted right by the title strip's width so it sits over
		// the preview; the alpha of 0 hides its background.
		mPopRecordStars.showAtLocation(popView, Gravity.LEFT
				| Gravity.BOTTOM, layoutTitle.getWidth(), 0);
		mTextRecordtime = (RotateTextView) popView
				.findViewById(R.id.text_recordtime);
		mImgbtnCamera = (ImageButton) popView.findViewById(R.id.btn_cameraswitch);
		mImgbtnCamera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Releases the current camera and reopens it through setCamera, which also
				// restarts the preview on the same holder.
				destroyCamera();
				setCamera(mSurfaceHolder); 
			}
		});
	}
	
	private void hideRecordStarsPop() {
		if (mPopRecordStars != null) {
			mPopRecordStars.dismiss();
			mPopRecordStars = null;
		}
	}

	private void init() {
		mStartButton = (ImageButton) this.findViewById(R.id.start_button);
		mStartButton.setOnClickListener(mOnClickListener);
		mSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		LinearLayout layoutRecord = (LinearLayout) findViewById(R.id.llayout_record);
		LinearLayout layoutTitle = (LinearLayout) findViewById(R.id.llayout_title);
		LinearLayout layoutCtrl = (LinearLayout) findViewById(R.id.llayout_ctrl);
		// The preview gets whatever width the record layout leaves after the title and control
		// strips, e.g. 1280 minus 160 minus 200 gives 920 pixels, plus the full height.
		mSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(layoutRecord
				.getWidth() - layoutTitle.getWidth() - layoutCtrl.getWidth(),
				layoutRecord.getHeight()));
		mSurfaceHolder.setFixedSize(mSurfaceView.getWidth(),
				mSurfaceView.getHeight());
	}

	 
	private boolean initMediaRecorder() {
		boolean started = true;
		mMediaRecorder = new MediaRecorder();
		// The camera must be unlocked before MediaRecorder can take it; the click handler or
		// stopRecord locks it again afterwards.
		mCamera.unlock();
		mMediaRecorder.setCamera(mCamera);  
		// MediaRecorder needs this order: sources first, then output format, then encoders and
		// size.
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
		mMediaRecorder.setVideoSize(mIntVideoWidth, mIntVideoHeight);
		mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
		// A timestamp down to the second names the file, so recordings started in different
		// seconds never overwrite one another.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String sPath = Environment.getExternalStorageDirectory()
				+ File.separator + "libVideoRec/" + timeStampFormat.format(new Date()) + ".mp4";
		mMediaRecorder.setOutputFile(sPath);
		try {
			mMediaRecorder.prepare();
			mMediaRecorder.start(); 
		} catch (Exception e) {
			started = false;
			e.printStackTrace(); 
			File file = new File(sPath);
			if (file.exists()) {
				file.delete();
			}
		}
		return started;
	} 

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.start_button) {
				if (!mBoolRecording) { 
					// A camera that failed to open (busy) leaves nothing to record from.
					if (mCamera == null) {
						return;
					}
					if (initMediaRecorder()) {
						mBoolRecording = true;
						if (mImgbtnCamera != null) {
							mImgbtnCamera.setEnabled(false);
						}
						if (mLayoutRecordinfo != null) {
							mLayoutRecordinfo.setVisibility(View.VISIBLE);
						}
						if (mTextRecordtime != null) {
							mTextRecordtime.setText("");
						}
						mHandler.sendEmptyMessage(COUNT_RECORD_TIME);
						mStartButton.setImageResource(R.drawable.btn_record_stop_lvr);
					} else {
						// Cleans up the recorder left by the failed start and relocks the camera
						// so the preview and a later attempt can use it.
						try {
							mMediaRecorder.stop();
						} catch (Exception e) {
							e.printStackTrace();
						}
						mMediaRecorder.reset();
						mMediaRecorder.release();
						mMediaRecorder = null;
						mCamera.lock();
						Toast.makeText(VideoRecordActivity.this,
								"未检测到手机SD卡，不能视频录制",
								Toast.LENGTH_SHORT).show();
					}
				} else { 
					// A second press ends the screen: the file is finalized, the camera released
					// and the activity closed.
					stopRecord();
					destroyCamera();
					VideoRecordActivity.this.finish();
				}
			}
		}
	};

	private void stopRecord() {
		// onPause and the back key call this even when nothing is recording; the null recorder
		// then makes the outer catch skip the rest, and only the counter reset below runs.
		try {
			// The inner catch lets reset, release and the UI restore run even when stop throws,
			// which MediaRecorder does if too little was recorded.
			try {
				mMediaRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			mCamera.lock();
			mBoolRecording = false;
			if (mImgbtnCamera != null) {
				mImgbtnCamera.setEnabled(true);
			}
			if (mLayoutRecordinfo != null) {
				mLayoutRecordinfo.setVisibility(View.INVISIBLE);
			}
			mHandler.removeMessages(COUNT_RECORD_TIME);
			mStartButton.setImageResource(R.drawable.btn_record_lvr);
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		// Kept outside the try so the next recording's label always starts from zero.
		mSumRecordtime = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopRecord();
			destroyCamera();
			VideoRecordActivity.this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Only the recording is stopped here; the camera itself is released by surfaceDestroyed.
	 */
	@Override
	protected void onPause() {
		stopRecord();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
			int height) {
		// This activity's own camera handle is released before reopening, since Camera.open throws
		// while the camera is still held.
		destroyCamera();
		setCamera(mSurfaceHolder); 
	}
	
	private void setCamera(SurfaceHolder surfaceHolder){
		try {
			// If open throws, mCamera stays null as destroyCamera left it, and the start button
			// then ignores presses.
			mCamera = Camera.open();
			mCamera.stopPreview();
			Camera.Parameters para = mCamera.getParameters(); 
			List<Size> previewSizes = para.getSupportedPreviewSizes();
			if (previewSizes != null && previewSizes.size() > 0) {
				// Scans from the end of the list down to the second entry and keeps the first size
				// whose width is 640 to 720, e.g. 720x480 is taken before 640x480 if it is listed
				// later.
				for (int i = previewSizes.size() - 1; i > 0; i--) {
					Size size = previewSizes.get(i);
					if (size.width >= 640 && size.width <= 720) {
						mIntVideoWidth = size.width;
						mIntVideoHeight = size.height;
						break;
					}
				}
				// With no match and no size kept from an earlier call, the middle entry is used:
				// five sizes give index 2.
				if (mIntVideoWidth <= 0 || mIntVideoHeight <= 0) {
					Size size = previewSizes.get(previewSizes.size() / 2);
					mIntVideoWidth = size.width;
					mIntVideoHeight = size.height;
				}
			}
			para.setPreviewSize(mIntVideoWidth, mIntVideoHeight);
			para.set("orientation", "portrait");
			para.setRotation(90);
			mCamera.setParameters(para);
			mCamera.setPreviewDisplay(surfaceHolder); 
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			// Open, parameter and display errors are only logged; the activity keeps running
			// without a preview.
			Log.e("Demo", e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		destroyCamera();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNT_RECORD_TIME:
				if (mTextRecordtime != null) {
					// The first tick is sent with no delay, so the label shows 00:00:00 at once;
					// each tick then reposts itself one second later until stopRecord removes it.
					mTextRecordtime.setText(getTimeString(mSumRecordtime));
				}
				++mSumRecordtime;
				mHandler.sendEmptyMessageDelayed(COUNT_RECORD_TIME, 1000);
				break; 
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Formats seconds as HH:MM:SS with two-digit fields, e.g. 3725 gives 3725/3600 = 1, 125/60 = 2
	 * and 3725%60 = 5, so "01:02:05"; hours above 99 print with more digits.
	 */
	private String getTimeString(int nSecond) {
		String sHour = String.valueOf(nSecond / 3600);
		if (sHour.length() <= 1) {
			sHour = "0" + sHour; 
		}
		String sMinute = String.valueOf((nSecond % 3600) / 60);
		if (sMinute.length() <= 1) {
			sMinute = "0" + sMinute; 
		}
		String sSecond = String.valueOf(nSecond % 60);
		if (sSecond.length() <= 1) {
			sSecond = "0" + sSecond; 
		}
		return sHour + ":" + sMinute + ":" + sSecond;
	}

	private void destroyCamera() {
		// The null check lets this run repeatedly from surfaceChanged, the camera button, the stop
		// path and surfaceDestroyed.
		if (mCamera != null) {  
			mCamera.stopPreview(); 
			mCamera.release();
			mCamera = null;
		}
	}
}
