/*
 * Turns the authorization flow's outcome into an ASYNCListener result. A completed flow counts as
 * SUCCESS only when its extras carry a non-empty uid, and that case also marks the platform
 * authorized. Errors and cancellations are reported as FAIL. It never changes the controller's
 * state, and its start event does nothing because verifyOauth has already notified the listener.
 */
package com.umeng.socialize.view.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socom.net.o;

class VerifyOauthCallback implements SocializeListeners.UMAuthListener {
        final UserCenterController owner;
        private final UserCenterController.ASYNCListener listener;
        private final SnsPlatform platform;

        VerifyOauthCallback(UserCenterController owner, UserCenterController.ASYNCListener listener,
                SnsPlatform platform) {
            this.owner = owner;
            this.listener = listener;
            this.platform = platform;
        }

        @Override
        public void onError(SocializeException exce, SHARE_MEDIA media) {
            if (this.listener != null) {
                this.listener.onResult(o.a.FAIL);
            }
        }

        @Override
        public void onComplete(Bundle extras, SHARE_MEDIA media) {
            if (this.listener != null) {
                // Success depends on the uid entry alone; for example, a bundle whose uid is empty
                // or missing yields FAIL, and mOauth stays as it was.
                String uid = extras.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    platform.mOauth = true;
                    this.listener.onResult(o.a.SUCCESS);
                } else {
                    this.listener.onResult(o.a.FAIL);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (this.listener != null) {
                this.listener.onResult(o.a.FAIL);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    }
