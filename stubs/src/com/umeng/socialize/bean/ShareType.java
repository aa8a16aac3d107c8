/*
 * Stand-in for the social SDK's share kinds.
 */
package com.umeng.socialize.bean;

public enum ShareType {
    NORMAL, SHAKE
}
