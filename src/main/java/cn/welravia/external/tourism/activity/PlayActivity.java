/*
 * Shows no screen of its own: it passes the camera entity from its intent to VideoPlayerTool and
 * finishes within the same onCreate.
 */
package cn.welravia.external.tourism.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.welravia.surfingscene.tools.VideoPlayerTool;

import com.ffcs.surfingscene.entity.GlobalEyeEntity;

/**
 * 播放摄像头：把 "k_video_entity" 交给路况播放器，然后关闭
 */
public class PlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoPlayerTool.playVideo(this, (GlobalEyeEntity) getIntent().getSerializableExtra("k_video_entity"));
		finish();
	}
}
