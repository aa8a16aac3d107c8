/*
 * Handles a tap on a Facebook entry in a custom platform list by handing the share text and media
 * to an installed Facebook app through an Android intent. onClick reads the content from the
 * entity, signals ShareHandlers.handler and records Facebook as the selected platform in
 * SocializeConfig. It then builds a share intent and narrows it to Facebook through ShareIntents,
 * and either starts that activity or shows a toast.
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

class FacebookClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	private final Context context;

	/**
	 * Used only as the source argument of the analytic call after a successful launch.
	 */
	private final String sourceTag;

	FacebookClickListener(Context context, String sourceTag) {
		this.context = context;
		this.sourceTag = sourceTag;
	}

	@Override
	public void onClick(CustomPlatform p, SocializeEntity entity, SocializeListeners.SnsPostListener snsPostlistener) {
		// A null entity leaves both values null, and they are still passed on to ShareIntents.
		String shareContent = null;
		UMediaObject media = null;
		if (entity != null) {
			shareContent = entity.getShareContent();
			media = entity.getMedia();
		}
		ShareHandlers.handler.sendEmptyMessage(0);
		SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.FACEBOOK);
		Intent shareIntent = ShareIntents.getShareIntent(context, shareContent, media);
		// Overwrites whatever MIME type getShareIntent set; the Google+ and Twitter listeners
		// leave it as built.
		shareIntent.setType("text/plain");
		Intent intent = ShareIntents.getTargetShareIntent(context, APP_PLATFORM.FACEBOOK, shareIntent);
		// Null means no Facebook target was found, so analytics are sent only when an activity is
		// actually started.
		if (intent != null) {
			context.startActivity(intent);
			SocializeUtils.sendAnalytic(context, sourceTag, shareContent, media, "facebook");
		} else {
			Toast.makeText(context, "sorry, you haven't installed facebook yet.", Toast.LENGTH_SHORT).show();
		}
	}

}
