/*
 * Handles a tap on a Google+ entry by sending the share text and media to an installed Google+ app
 * through an Android intent. onClick pulls the content from the entity, signals
 * ShareHandlers.handler and marks Google+ as the selected platform in SocializeConfig. It builds a
 * generic share intent, asks ShareIntents for the APP_PLATFORM.GOOGLE target, and then either
 * launches it and logs analytics under sourceTag or shows a toast.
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

class GooglePlusClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	private final Context context;

	private final String sourceTag;

	GooglePlusClickListener(Context context, String sourceTag) {
		this.context = context;
		this.sourceTag = sourceTag;
	}

	@Override
	public void onClick(CustomPlatform p, SocializeEntity entity, SocializeListeners.SnsPostListener snsPostlistener) {
		// Both stay null for a null entity, and the intent is still built from those nulls.
		String shareContent = null;
		UMediaObject media = null;
		if (entity != null) {
			shareContent = entity.getShareContent();
			media = entity.getMedia();
		}
		// Sent before the target lookup, so it goes out even when no Google+ app is found.
		ShareHandlers.handler.sendEmptyMessage(0);
		SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.GOOGLEPLUS);
		// Unlike the Facebook listener, the MIME type chosen by getShareIntent is kept unchanged
		// here.
		Intent shareIntent = ShareIntents.getShareIntent(context, shareContent, media);
		Intent intent = ShareIntents.getTargetShareIntent(context, APP_PLATFORM.GOOGLE, shareIntent);
		// A null result means no Google+ app matched, so the analytic event is sent only after
		// startActivity.
		if (intent != null) {
			context.startActivity(intent);
			SocializeUtils.sendAnalytic(context, sourceTag, shareContent, media, "googleplus");
		} else {
			Toast.makeText(context, "sorry, you haven't installed Google+ yet.", Toast.LENGTH_SHORT).show();
		}
	}

}
