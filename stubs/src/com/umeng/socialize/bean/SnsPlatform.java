/*
 * Stand-in for the social SDK's platform row in the user centre.
 */
package com.umeng.socialize.bean;

public class SnsPlatform {
    public String mKeyword;
    public boolean mOauth;
    public String mUsid;
    public SnsAccount mAccount;
    public boolean mBind;

    public SnsPlatform(String keyword) {
        this.mKeyword = keyword;
    }
}
