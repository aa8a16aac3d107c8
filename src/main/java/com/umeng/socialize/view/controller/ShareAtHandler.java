/*
 * Turns numbered messages into callbacks on the ShareAtController's listener. Message 1 signals a
 * sync start, 2 loads or reloads the friend list from the controller's source, and 3 signals the
 * sync end. As an Android Handler, it runs these on the thread whose Looper it was created on; any
 * other message number is ignored.
 */
package com.umeng.socialize.view.controller;

import android.os.Handler;
import android.os.Message;

class ShareAtHandler extends Handler {
        final ShareAtController shareAt;

        ShareAtHandler(ShareAtController shareAt) {
            this.shareAt = shareAt;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case 1:
                    // Start and end notices are dropped until the first load has filled friends.
                    if ((this.shareAt.friends != null) && (this.shareAt.listener != null))
                        this.shareAt.listener.onSyncStart();
                    break;
                case 2:
                    // The first load reports through onInit, and later loads report the reloaded
                    // list through onUpdate.
                    if (this.shareAt.friends == null) {
                        // first load
                        this.shareAt.friends = this.shareAt.loadFriends(this.shareAt.source);
                        if (this.shareAt.listener != null) {
                            this.shareAt.listener.onInit(this.shareAt.friends);
                        }
                        break;
                    }
                    this.shareAt.friends = this.shareAt.loadFriends(this.shareAt.source);
                    if (this.shareAt.listener != null) {
                        this.shareAt.listener.onUpdate(this.shareAt.friends);
                    }
                    break;
                case 3:
                    if ((this.shareAt.friends != null) && (this.shareAt.listener != null))
                        this.shareAt.listener.onSyncEnd();
                    break;
            }

        }
    }
