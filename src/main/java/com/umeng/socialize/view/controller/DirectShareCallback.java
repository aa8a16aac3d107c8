package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;

class DirectShareCallback implements SocializeListeners.SnsPostListener {
        final ShareController owner;
        private final SocializeListeners.DirectShareListener listener;

        DirectShareCallback(ShareController owner, SocializeListeners.DirectShareListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onStart() {
        }

        /**
         * Only a non-null media with status 200 is reported as authenticated. onOauthComplete then
         * gets the stored usid, or an empty string when owner has no context.
         */
        @Override
        public void onComplete(SHARE_MEDIA media, int status,
                SocializeEntity entity) {
            if (media != null && status == 200) {
                listener.onAuthenticated(media);
                String usId = "";
                if (owner.context != null) {
                    usId = OauthHelper.getUsid(owner.context, media);
                }
                listener.onOauthComplete(usId, media);
            }
        }
    }
