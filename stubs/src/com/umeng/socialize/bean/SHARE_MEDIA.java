/*
 * Stand-in for the social SDK's platform enum; its text is the platform keyword.
 */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    /**
     * Unlike the SDK, this enum lacks QQ, SMS and others.
     */
    SINA, QZONE, WEIXIN, FACEBOOK, TWITTER, GOOGLEPLUS;

    /** The platform whose keyword is the given text (any case), or null. */
    public static SHARE_MEDIA convertToEmun(String keyword) {
        for (SHARE_MEDIA media : values()) {
            if (media.toString().equalsIgnoreCase(keyword)) {
                return media;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
