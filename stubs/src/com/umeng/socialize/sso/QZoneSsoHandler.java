/*
 * Stand-in for the social SDK's QZone sign-on handler, which signs in from an Activity.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends SsoHandler {
    public QZoneSsoHandler(Activity activity) {
        super(SHARE_MEDIA.QZONE);
    }
}
