/*
 * Stand-in for the social SDK's share analytics; there is no analytics service here, so it sends nothing.
 */
package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;

public class SocializeUtils {
    public static void sendAnalytic(Context context, String sourceTag, String content, UMediaObject media,
            String platformName) {
    }
}
