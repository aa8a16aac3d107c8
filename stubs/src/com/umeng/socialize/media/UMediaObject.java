package com.umeng.socialize.media;

/** Stand-in for the social SDK's share media; nothing here reads its content. */
public class UMediaObject {
}
