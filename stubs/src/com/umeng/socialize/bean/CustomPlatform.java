package com.umeng.socialize.bean;

/** Stand-in for the social SDK's custom share-panel entry; it is only passed through. */
public class CustomPlatform {
}
