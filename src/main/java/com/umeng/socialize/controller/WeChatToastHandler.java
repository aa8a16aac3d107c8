/*
 * Shows a toast on the UMWXHandler's context for message code 1, which is about image size and
 * compression, or code 2, which is about title length; any other code is ignored.
 */
package com.umeng.socialize.controller;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WeChatToastHandler extends Handler {

    final UMWXHandler wxHandler;

    WeChatToastHandler(UMWXHandler wxHandler) {
        this.wxHandler = wxHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(this.wxHandler.context, "图片大小超过32KB，正在对图片进行压缩...", Toast.LENGTH_SHORT).show();
        }else if(msg.what == 2){
            Toast.makeText(this.wxHandler.context, "标题长度超过512 Bytes...", Toast.LENGTH_SHORT).show();
        }
    }
}
