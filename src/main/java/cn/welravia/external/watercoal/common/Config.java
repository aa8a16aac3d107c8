/*
 * Provides an init hook that takes an Android Context and does nothing.
 */
package cn.welravia.external.watercoal.common;

import android.content.Context;

public class Config {

    public static void init(Context context) {
    }
}
