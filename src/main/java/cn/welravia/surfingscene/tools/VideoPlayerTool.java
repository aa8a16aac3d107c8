/*
 * Starts RoadPlayActivity to play a camera's video. playVideo skips a null entity, initParam adds
 * a return title, a not-collected flag and player type "2", and startRoadVideo packs the entity's
 * fields into a Bundle before launching.
 */
package cn.welravia.surfingscene.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welravia.surfingscene.R;
import cn.welravia.surfingscene.road.RoadPlayActivity;

import com.ffcs.surfingscene.entity.GlobalEyeEntity;

public class VideoPlayerTool {

	/**
	 * A null entity is ignored without notice; initParam and startRoadVideo do not check for null
	 * themselves.
	 */
	public static void playVideo(Activity activity, GlobalEyeEntity glb) {
		if (glb != null) {
			initParam(activity,glb);
		}
	}
	
	/**
     * 组装参数
	 * @param activity
	 * @param glb
     */
	public static void initParam(Activity activity, GlobalEyeEntity glb) {
		Intent intent = new Intent(activity,
				RoadPlayActivity.class);

		intent.putExtra("k_return_title",
				activity.getString(R.string.glo_app_title));
		intent.putExtra("k_is_collect", false);
		intent.putExtra("k_player_type", "2");
		
		startRoadVideo(activity, glb, intent);
	}
	
	public static void startRoadVideo(Activity activity, GlobalEyeEntity glb, Intent intent) {
		Bundle b = new Bundle();
		b.putInt("k_eye_id", glb.getGeyeId());
		b.putString("k_eye_title", glb.getPuName());
		b.putInt("high_flag", glb.getHighflag());

		b.putString("k_eye_name", glb.getPuName());
		b.putString("k_eye_in", glb.getIntro());
		
		// A missing type or action id becomes an empty string, while the other string extras are
		// passed as the getters return them.
		b.putString("k_glo_type", glb.getGeyeType() == null ? "" : glb.getGeyeType().getTypeCode());
		b.putString("k_action_id", glb.getActionId() == null ? "" : glb.getActionId()+"");
		b.putString("k_ad_image", glb.getAdvertimgUrl());
		b.putString("K_ad_click", glb.getAdverlink());
		b.putString("k_rtsp_address", glb.getRtspAddr());
		// The whole entity also travels in the bundle, which needs it to be Serializable.
		b.putSerializable("k_glo_entity", glb);
		b.putString("k_video_type", glb.getVlcplayerversion());
		
		// The bundle's extras are merged into the intent, alongside the ones initParam already
		// set.
		intent.putExtras(b);
		
		activity.startActivity(intent);
	}
}
