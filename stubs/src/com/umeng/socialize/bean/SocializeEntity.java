/*
 * Stand-in for the social SDK's share payload: text, media, and for shake shares a message.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {
    private final String shareContent;
    private final UMediaObject media;
    public UMShareMsg shareMsg;
    public ShareType shareType = ShareType.NORMAL;

    public SocializeEntity(String shareContent, UMediaObject media) {
        this.shareContent = shareContent;
        this.media = media;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMediaObject getMedia() {
        return media;
    }

    public UMShareMsg getShareMsg() {
        return shareMsg;
    }

    public ShareType getShareType() {
        return shareType;
    }
}
