/*
 * Stand-in for the social SDK's platform list: one row per platform the config can sign in to.
 */
package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeConfig;

import java.util.ArrayList;
import java.util.List;

public class PlatformUtils {
    public static List<SnsPlatform> getPlatforms(Context context, SocializeConfig config) {
        List<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
        for (SHARE_MEDIA media : config.getSsoPlatforms()) {
            platforms.add(new SnsPlatform(media.toString()));
        }
        return platforms;
    }
}
