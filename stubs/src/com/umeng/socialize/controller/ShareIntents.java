/*
 * Stand-in for the social SDK's share intents: a plain text send intent, aimed at the platform's
 * installed app. The stand-in media holds nothing to attach.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.umeng.socialize.bean.APP_PLATFORM;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

class ShareIntents {
    static Intent getShareIntent(Context context, String text, UMediaObject media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** The intent for the platform's app that takes it, or null when no such app is installed. */
    static Intent getTargetShareIntent(Context context, APP_PLATFORM platform, Intent shareIntent) {
        Intent target = new Intent(shareIntent).setPackage(platform.packageName);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(target, 0);
        if (apps.isEmpty()) {
            return null;
        }
        ActivityInfo app = apps.get(0).activityInfo;
        return target.setClassName(app.packageName, app.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
