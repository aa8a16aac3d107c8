/*
 * Stand-in for the social SDK's share media; nothing here reads its content.
 */
package com.umeng.socialize.media;

public class UMediaObject {
}
