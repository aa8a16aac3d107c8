/*
 * Stand-in for the social SDK's direct-share controller; its result goes through DirectShareCallback.
 */
package com.umeng.socialize.view.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;

public class ShareController {
    Context context;

    public ShareController(Context context) {
        this.context = context;
    }

    /** No platform is reached: the share ends with 200 when the platform is authorised, else 401. */
    public void directShare(SHARE_MEDIA platform, SocializeEntity entity,
            SocializeListeners.DirectShareListener listener) {
        SocializeListeners.SnsPostListener callback = new DirectShareCallback(this, listener);
        callback.onStart();
        callback.onComplete(platform, OauthHelper.getUsid(context, platform) != null ? 200 : 401, entity);
    }
}
