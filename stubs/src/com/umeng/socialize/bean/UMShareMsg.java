/*
 * Stand-in for the social SDK's shake-share message: text and media.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class UMShareMsg {
    public String mText;
    public UMediaObject mMedia;

    public UMediaObject getMedia() {
        return mMedia;
    }
}
