/*
 * Merges the user-info response into the controller's platform list. Locally stored authorizations
 * are applied first, marking each matching platform authorized with its stored usid. A successful
 * response then sets the login account and binds server accounts through bindAccounts, which may
 * overwrite that usid. The controller stays in SYNC from the start until the listener has received
 * the result.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socom.net.o;

import java.util.Map;
import java.util.Set;

class FetchUserCallback implements SocializeListeners.FetchUserListener {
        final UserCenterController owner;
        private final UserCenterController.ASYNCListener listener;

        FetchUserCallback(UserCenterController owner, UserCenterController.ASYNCListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onStart() {
            owner.setState(UserCenterController.ControllerState.SYNC);
            if (this.listener != null) {
                this.listener.onStart();
            }
        }

        @Override
        public void onComplete(int stCode, SocializeUser user) {
            Map<SHARE_MEDIA, String> oauthInfos = OauthHelper
                    .getAuthenticatedPlatform(owner.context);
            // Runs before the status code is checked and regardless of it, so local authorizations
            // show even when the request fails.
            if (oauthInfos != null && oauthInfos.size() > 0) {
                Set<SHARE_MEDIA> keys = oauthInfos.keySet();
                for (SnsPlatform platform : owner.platforms) {
                    SHARE_MEDIA media = SHARE_MEDIA
                            .convertToEmun(platform.mKeyword);
                    if (keys.contains(media)) {
                        platform.mOauth = true;
                        platform.mUsid = oauthInfos.get(media);
                    }
                }
            }
            // A 200 without a user or account list takes the error branch, but the listener still
            // gets SUCCESS below, because that result depends only on stCode.
            if (stCode == 200 && user != null && user.mAccounts != null) {
                if (user.mLoginAccount != null) {
                    owner.loginAccount = user.mLoginAccount;
                }
                owner.bindAccounts(user);
            } else {
                StatusCode.showErrMsg(owner.context, stCode, null);
            }

            if (this.listener != null) {
                this.listener.onResult((stCode == 200) ? o.a.SUCCESS
                        : o.a.FAIL);
            }
            owner.setState(UserCenterController.ControllerState.STABLE);
        }
    }
