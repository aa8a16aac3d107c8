/*
 * Stand-in for the social SDK's user info: the accounts, the login account and its platform.
 */
package com.umeng.socialize.bean;

import java.util.List;

public class SocializeUser {
    public List<SnsAccount> mAccounts;
    public SnsAccount mLoginAccount;
    public SHARE_MEDIA mDefaultPlatform;
}
