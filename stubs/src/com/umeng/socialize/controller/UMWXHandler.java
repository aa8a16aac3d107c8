/*
 * Stand-in for the social SDK's WeChat share handler. Instead of the WeChat API it hands the text
 * to the installed WeChat app's send entry, found through the package manager.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.umeng.socialize.bean.APP_PLATFORM;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.nio.charset.StandardCharsets;

public class UMWXHandler {
    Context context;
    SocializeEntity shareEntity;
    SocializeListeners.OnCustomPlatformClickListener customClickListener;
    SocializeListeners.SnsPostListener postListener;
    final WXApi wxApi = new WXApi();
    final Handler toastHandler;

    public UMWXHandler(Context context) {
        this.context = context;
        this.toastHandler = new WeChatToastHandler(this);
    }

    /** The listener a share panel calls for the WeChat entry. */
    public SocializeListeners.OnCustomPlatformClickListener getClickListener() {
        return new WeChatClickListener(this);
    }

    /** A new share reports to its own post listener only. */
    void prepareShare() {
        postListener = null;
    }

    /** The stand-in media needs no conversion. */
    UMediaObject convertMedia(UMediaObject media) {
        return media;
    }

    /** The text is the message title, which WeChat limits to 512 bytes: code 2 warns of a longer one. */
    void shareToWeChat(String text, UMediaObject media) {
        if (text != null && text.getBytes(StandardCharsets.UTF_8).length > 512) {
            toastHandler.sendEmptyMessage(2);
        }
        context.startActivity(ShareIntents.getTargetShareIntent(context, APP_PLATFORM.WEIXIN,
                ShareIntents.getShareIntent(context, text, media)));
        if (postListener != null) {
            postListener.onComplete(SHARE_MEDIA.WEIXIN, 200, shareEntity);
        }
    }

    /** Installed: the package is there; API supported: it has an activity that takes a send intent. */
    class WXApi {
        boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(APP_PLATFORM.WEIXIN.packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        boolean isWXAppSupportAPI() {
            return ShareIntents.getTargetShareIntent(context, APP_PLATFORM.WEIXIN,
                    ShareIntents.getShareIntent(context, null, null)) != null;
        }
    }
}
