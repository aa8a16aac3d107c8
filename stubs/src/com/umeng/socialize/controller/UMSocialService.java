/*
 * Stand-in for the social SDK's sign-in service. No platform or server is reached: it answers
 * at once from the authorisations that OauthHelper keeps on the device.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    /** The stored authorisations as accounts; the login account's platform is the default one. */
    public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
        listener.onStart();
        SocializeUser user = new SocializeUser();
        user.mAccounts = new ArrayList<SnsAccount>();
        for (Map.Entry<SHARE_MEDIA, String> entry : OauthHelper.getAuthenticatedPlatform(context).entrySet()) {
            user.mAccounts.add(new SnsAccount(entry.getKey().toString(), entry.getValue()));
        }
        user.mLoginAccount = OauthHelper.getLoginAccount(context);
        if (user.mLoginAccount != null) {
            user.mDefaultPlatform = SHARE_MEDIA.convertToEmun(user.mLoginAccount.getPlatform());
        }
        listener.onComplete(200, user);
    }

    /** Deletes the stored authorisation: 200, or 404 when there was none. */
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(platform != null && OauthHelper.remove(context, platform) ? 200 : 404, null);
    }

    /**
     * Signs in to a platform that has a sign-on handler in the config, keeping the stored user id or
     * making a new one, and stores the authorisation.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        if (platform == null || config.getSsoHandler(platform) == null) {
            listener.onError(new SocializeException("no sign-on handler for " + platform), platform);
            return;
        }
        listener.onStart(platform);
        String uid = OauthHelper.getUsid(context, platform);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        OauthHelper.saveUsid(context, platform, uid);
        Bundle values = new Bundle();
        values.putString("uid", uid);
        listener.onComplete(values, platform);
    }

    /** Shows no dialog: reports the stored login account, or 401 when the user has signed in nowhere. */
    public void showLoginDialog(Context context, SocializeListeners.FetchUserListener listener) {
        listener.onStart();
        SocializeUser user = new SocializeUser();
        user.mLoginAccount = OauthHelper.getLoginAccount(context);
        listener.onComplete(user.mLoginAccount != null ? 200 : 401, user);
    }
}
