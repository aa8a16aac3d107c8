/*
 * Stand-in for the social SDK's single sign-on handler: it names the platform a user may sign in to.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class SsoHandler {
    public final SHARE_MEDIA platform;

    protected SsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
