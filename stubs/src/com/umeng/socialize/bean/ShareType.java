package com.umeng.socialize.bean;

/** Stand-in for the social SDK's share kinds. */
public enum ShareType {
    NORMAL, SHAKE
}
