/*
 * Handles a tap on a Twitter entry by handing the share text and media to an installed Twitter app
 * through an Android intent. onClick copies the content out of the entity, signals
 * ShareHandlers.handler and sets Twitter as the selected platform in SocializeConfig. It then asks
 * ShareIntents for a Twitter-targeted intent built from a generic share intent, and either starts
 * it and records analytics or shows a toast.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.APP_PLATFORM;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.SocializeUtils;
import com.umeng.socialize.controller.impl.ShareHandlers;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class TwitterClickListener implements SocializeListeners.OnCustomPlatformClickListener {
	
	private final Context context;
	
	/**
	 * Passed to sendAnalytic as the source of the event; not read anywhere else.
	 */
	private final String sourceTag;
	
	TwitterClickListener(Context context, String sourceTag) {
		this.context = context;
		this.sourceTag = sourceTag;
	}

	@Override
	public void onClick(CustomPlatform p, SocializeEntity entity, SocializeListeners.SnsPostListener snsPostlistener) {
		// A null entity leaves content and media null, and both are still forwarded.
		String shareContent = null;
		UMediaObject media = null;
		if (entity != null) {
			shareContent = entity.getShareContent();
			media = entity.getMedia();
		}
		// Sent before the platform is chosen and before the target lookup, so it fires even when
		// Twitter is missing.
		ShareHandlers.handler.sendEmptyMessage(0);
		SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.TWITTER);
		Intent shareIntent = ShareIntents.getShareIntent(this.context, shareContent, media);
		Intent intent = ShareIntents.getTargetShareIntent(this.context, APP_PLATFORM.TWITTER, shareIntent);
		// Null means ShareIntents found no Twitter target; only a successful launch is reported to
		// analytics.
		if (intent != null) {
			this.context.startActivity(intent);
			SocializeUtils.sendAnalytic(this.context, this.sourceTag, shareContent, media,
					"twitter");
		} else {
			Toast.makeText(this.context, "sorry, you haven't installed twitter yet.", Toast.LENGTH_SHORT).show();
		}
	}

}
