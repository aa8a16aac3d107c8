/*
 * Stand-in for the social SDK's share-panel handler; with no panel here, its messages change nothing.
 */
package com.umeng.socialize.controller.impl;

import android.os.Handler;
import android.os.Looper;

public class ShareHandlers {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
