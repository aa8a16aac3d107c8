/*
 * Wraps a caller's listener on toggleOauth's removal path. Start is forwarded unchanged. A SUCCESS
 * result clears the platform's mOauth before the result reaches the caller, so the flag is already
 * up to date inside the caller's onResult.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socom.net.o;

class DeleteOauthListener implements UserCenterController.ASYNCListener {
        final UserCenterController owner;
        private final UserCenterController.ASYNCListener listener;
        private final SnsPlatform platform;

        DeleteOauthListener(UserCenterController owner, UserCenterController.ASYNCListener listener,
                SnsPlatform platform) {
            this.owner = owner;
            this.listener = listener;
            this.platform = platform;
        }

        @Override
        public void onStart() {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }

        @Override
        public void onResult(o.a result) {
            // FAIL, or any other result, leaves mOauth as it was.
            if (result == o.a.SUCCESS) {
                platform.mOauth = false;
            }

            if (this.listener != null) {
                this.listener.onResult(result);
            }
        }
    }
