/*
 * Reports the outcome of a server-side oauth deletion back to the user center. It switches the
 * controller to SYNC when the request starts and back to STABLE when it finishes. It also turns
 * the numeric status into o.a.SUCCESS or o.a.FAIL for the wrapped listener and, on success, marks
 * the platform as no longer authorized.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socom.net.o;

class DeleteOauthCallback implements SocializeListeners.SocializeClientListener {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;
    private final SnsPlatform platform;

    DeleteOauthCallback(UserCenterController owner, UserCenterController.ASYNCListener listener,
            SnsPlatform platform) {
        this.owner = owner;
        this.listener = listener;
        this.platform = platform;
    }

    @Override
    public void onStart() {
        owner.setState(UserCenterController.ControllerState.SYNC);

        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        if (this.listener != null) {
            // Only status 200 counts as success; for example, 400 or 500 gives FAIL, and mOauth
            // keeps its old value.
            if (status == 200) {
                platform.mOauth = false;
                this.listener.onResult(o.a.SUCCESS);
            } else {
                this.listener.onResult(o.a.FAIL);
            }

        }

        // Runs after the listener has been told, whatever the status, so observers only see STABLE
        // once the result has been delivered.
        owner.setState(UserCenterController.ControllerState.STABLE);

    }
}
