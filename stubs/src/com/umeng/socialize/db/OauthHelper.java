/*
 * Stand-in for the social SDK's authorisation store: SharedPreferences on the device that map each
 * authorised platform's keyword to the user's id there, plus the platform the user logged in with.
 */
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;

import java.util.EnumMap;
import java.util.Map;

public class OauthHelper {
    private static final String LOGIN = "login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("social_oauth", Context.MODE_PRIVATE);
    }

    /** The stored user id for the platform, or null. */
    public static String getUsid(Context context, SHARE_MEDIA platform) {
        return prefs(context).getString(platform.toString(), null);
    }

    /** Stores an authorisation; the first platform a user signs in to becomes the login account. */
    public static void saveUsid(Context context, SHARE_MEDIA platform, String usid) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putString(platform.toString(), usid);
        if (!prefs.contains(LOGIN)) {
            editor.putString(LOGIN, platform.toString());
        }
        editor.commit();
    }

    /** Deletes an authorisation, and the login made with it; false when there was none. */
    public static boolean remove(Context context, SHARE_MEDIA platform) {
        SharedPreferences prefs = prefs(context);
        String keyword = platform.toString();
        if (!prefs.contains(keyword)) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit().remove(keyword);
        if (keyword.equals(prefs.getString(LOGIN, null))) {
            editor.remove(LOGIN);
        }
        return editor.commit();
    }

    public static Map<SHARE_MEDIA, String> getAuthenticatedPlatform(Context context) {
        Map<SHARE_MEDIA, String> platforms = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            SHARE_MEDIA platform = SHARE_MEDIA.convertToEmun(entry.getKey());
            if (platform != null) {
                platforms.put(platform, (String) entry.getValue());
            }
        }
        return platforms;
    }

    /** The account the user logged in with, or null. */
    public static SnsAccount getLoginAccount(Context context) {
        String keyword = prefs(context).getString(LOGIN, null);
        return keyword == null ? null : new SnsAccount(keyword, prefs(context).getString(keyword, null));
    }
}
