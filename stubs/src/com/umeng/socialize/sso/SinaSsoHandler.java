/*
 * Stand-in for the social SDK's Sina Weibo sign-on handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends SsoHandler {
    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA);
    }
}
