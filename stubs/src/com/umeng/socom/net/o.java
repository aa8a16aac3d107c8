package com.umeng.socom.net;

/** Stand-in for the social SDK's result holder: {@code o.a} is the SUCCESS/FAIL outcome of a call. */
public class o {
    public enum a { SUCCESS, FAIL }
}
