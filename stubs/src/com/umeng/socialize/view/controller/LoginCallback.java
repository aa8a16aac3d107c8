/*
 * Stand-in for the social SDK's login-dialog callback: keeps the reported login account and tells the caller.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socom.net.o;

class LoginCallback implements SocializeListeners.FetchUserListener {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;

    LoginCallback(UserCenterController owner, UserCenterController.ASYNCListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /** Left empty because login has already sent onStart. */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeUser user) {
        boolean loggedIn = status == 200 && user != null && user.mLoginAccount != null;
        if (loggedIn) {
            owner.loginAccount = user.mLoginAccount;
        }
        if (this.listener != null) {
            this.listener.onResult(loggedIn ? o.a.SUCCESS : o.a.FAIL);
        }
    }
}
