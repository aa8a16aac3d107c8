/*
 * Checks how the share controllers relay events to listeners. directShare reports authentication
 * and the stored usid only after the user center has verified the platform and fetched user info.
 * ShareAtController passes the start of each sync, the friend list and the end of the sync to its
 * FriendsListener.
 */
package com.umeng.socialize.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareRelaysTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared log of listener calls, compared as one string at the end of each flow.
     */
    private final List<String> log = new ArrayList<String>();

    @Test
    public void directShareReportsTheStoredUsid() {
        SocializeListeners.DirectShareListener listener = new SocializeListeners.DirectShareListener() {
            public void onAuthenticated(SHARE_MEDIA platform) {
                log.add("authenticated " + platform);
            }

            public void onOauthComplete(String usid, SHARE_MEDIA platform) {
                log.add(usid + " " + platform);
            }
        };
        // not authorised yet: the share fails (401) and nothing is reported
        new ShareController(app).directShare(SHARE_MEDIA.SINA, null, listener);
        assertEquals("[]", log.toString());
        UserCenterController center = new UserCenterController(app, "direct-share-test");
        SnsPlatform sina = center.getPlatforms().get(0);
        // Verifying and then fetching user info fills sina.mUsid, which the second directShare
        // reports.
        center.verifyOauth(sina, null);
        center.fetchUserInfo(null);
        assertNotNull(sina.mUsid);
        new ShareController(app).directShare(SHARE_MEDIA.SINA, null, listener);
        assertEquals("[authenticated sina, " + sina.mUsid + " sina]", log.toString());
    }

    @Test
    public void friendSyncsRelayStartLoadAndEnd() {
        ShareAtController shareAt = new ShareAtController(app, SHARE_MEDIA.SINA, new ShareAtController.FriendsListener() {
            public void onSyncStart() {
                log.add("start");
            }

            public void onInit(List<String> friends) {
                log.add("init " + friends);
            }

            public void onUpdate(List<String> friends) {
                log.add("update " + friends);
            }

            public void onSyncEnd() {
                log.add("end");
            }
        });
        // Runs three syncs, idling the looper after each and adding a friend between them. The
        // first sync reports init with an empty list and no start; later ones report start, the
        // grown list with the newest friend first, and end.
        for (String friend : new String[] {"li", "an", null}) {
            shareAt.sync();
            shadowOf(Looper.getMainLooper()).idle();
            if (friend != null) {
                shareAt.addFriend(friend);
            }
        }
        assertEquals("[init [], end, start, update [li], end, start, update [an, li], end]", log.toString());
    }
}
