/*
 * Stand-in for the social SDK's custom share-panel entry; it is only passed through.
 */
package com.umeng.socialize.bean;

public class CustomPlatform {
}
