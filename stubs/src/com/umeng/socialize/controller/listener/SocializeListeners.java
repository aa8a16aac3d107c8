/*
 * Stand-in for the social SDK's callback interfaces.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {
    public interface OnCustomPlatformClickListener {
        void onClick(CustomPlatform platform, SocializeEntity entity, SnsPostListener listener);
    }

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }

    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }

    public interface UMAuthListener {
        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle values, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);

        void onStart(SHARE_MEDIA platform);
    }

    public interface FetchUserListener {
        void onStart();

        void onComplete(int status, SocializeUser user);
    }

    public interface DirectShareListener {
        void onAuthenticated(SHARE_MEDIA platform);

        void onOauthComplete(String usid, SHARE_MEDIA platform);
    }
}
