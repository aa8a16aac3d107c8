/*
 * Handles a tap on the WeChat entry by placing the entity in the shared UMWXHandler and sending
 * text and converted media through it. The entity is stored in wxHandler.shareEntity before
 * prepareShare runs. Any custom click listener on the handler is called next, and the post
 * listener is started and kept on the handler. The share goes out only if WeChat is installed,
 * supports the API and there is text or media; each failed check shows a toast instead.
 */
package com.umeng.socialize.controller;

import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class WeChatClickListener implements SocializeListeners.OnCustomPlatformClickListener {

	final UMWXHandler wxHandler;

	WeChatClickListener(UMWXHandler wxHandler) {
		this.wxHandler = wxHandler;
	}

	@Override
	public void onClick(CustomPlatform p, SocializeEntity entity, SocializeListeners.SnsPostListener snsPostlistener) {
		UMediaObject media = null;
		String shareContent = null;
		if (entity != null) {
			// Set before prepareShare is called; the SHAKE check below reads the share type back
			// from this field.
			this.wxHandler.shareEntity = entity;
			wxHandler.prepareShare();
			UMShareMsg msg = entity.getShareMsg();
			// SHAKE shares take their text and media from the share message; any other type, or a
			// null message, falls back to the entity's own content.
			if (msg != null && (this.wxHandler.shareEntity.getShareType() == ShareType.SHAKE)) {
				shareContent = msg.mText;
				media = msg.getMedia();
			} else {
				shareContent = entity.getShareContent();
				media = entity.getMedia();
			}
		}
		if (this.wxHandler.customClickListener != null) {
			this.wxHandler.customClickListener.onClick(p, entity, snsPostlistener);
		}
		if (snsPostlistener != null) {
			snsPostlistener.onStart();
			// Stored on the handler after onStart; this method never completes the listener
			// itself.
			this.wxHandler.postListener = snsPostlistener;
		}
		if (!this.wxHandler.wxApi.isWXAppInstalled()) {
			Toast.makeText(this.wxHandler.context, "你还没有安装微信", Toast.LENGTH_SHORT).show();
		} else if (!this.wxHandler.wxApi.isWXAppSupportAPI()) {
			Toast.makeText(this.wxHandler.context, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
		} else if (media != null || !TextUtils.isEmpty(shareContent)) {
			this.wxHandler.shareToWeChat(shareContent, this.wxHandler.convertMedia(media));
		} else {
			Toast.makeText(this.wxHandler.context, "请设置分享内容...", Toast.LENGTH_SHORT).show();
		}
	}

}
