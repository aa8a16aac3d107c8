/*
 * Stand-in for the social SDK's result holder: {@code o.a} is the SUCCESS/FAIL outcome of a call.
 */
package com.umeng.socom.net;

public class o {
    public enum a { SUCCESS, FAIL }
}
