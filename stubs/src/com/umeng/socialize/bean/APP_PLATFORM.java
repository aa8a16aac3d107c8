/*
 * Stand-in for the social SDK's list of share target apps, each with the package of its Android app.
 */
package com.umeng.socialize.bean;

public enum APP_PLATFORM {
    FACEBOOK("com.facebook.katana"), GOOGLE("com.google.android.apps.plus"), TWITTER("com.twitter.android"),
    WEIXIN("com.tencent.mm");

    public final String packageName;

    APP_PLATFORM(String packageName) {
        this.packageName = packageName;
    }
}
