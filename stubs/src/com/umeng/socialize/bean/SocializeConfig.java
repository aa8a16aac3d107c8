/*
 * Stand-in for the social SDK's service configuration: the sign-in handlers of each platform.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SsoHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
    private final Map<SHARE_MEDIA, SsoHandler> ssoHandlers = new LinkedHashMap<SHARE_MEDIA, SsoHandler>();

    public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
    }

    /** One handler per platform; a later one for the same platform replaces the earlier. */
    public void setSsoHandler(SsoHandler handler) {
        ssoHandlers.put(handler.platform, handler);
    }

    public SsoHandler getSsoHandler(SHARE_MEDIA platform) {
        return ssoHandlers.get(platform);
    }

    /** The platforms that can be signed in to, in the order their handlers were set. */
    public Set<SHARE_MEDIA> getSsoPlatforms() {
        return ssoHandlers.keySet();
    }
}
