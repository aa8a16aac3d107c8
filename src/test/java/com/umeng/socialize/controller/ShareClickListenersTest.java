/*
 * Tests of share click listeners. One listener shares plain text through an installed app that
 * accepts ACTION_SEND; another toasts that its app is missing. UMWXHandler's listener checks for
 * its app, reports start and completion to a SnsPostListener, and shows toasts for an overlong
 * title and for image compression. Apps are faked by registering an activity with a text/plain
 * send filter in Robolectric's package manager.
 */
package com.umeng.socialize.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareClickListenersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers packageName.Share as an activity handling ACTION_SEND of text/plain, so intent
     * resolution can find it.
     */
    private void installShareApp(String packageName) throws Exception {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share,
                new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    @Test
    public void sharesThroughTheInstalledAppOrToastsThatItIsMissing() throws Exception {
        installShareApp("com.twitter.android");
        // The entity's text reaches the resolved activity as EXTRA_TEXT.
        new TwitterClickListener(app, "test").onClick(null, new SocializeEntity("hello twitter", null), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.twitter.android.Share", started.getComponent().getClassName());
        assertEquals("hello twitter", started.getStringExtra(Intent.EXTRA_TEXT));

        // No app was registered for this listener, so nothing is started and a toast is shown
        // instead.
        new FacebookClickListener(app, "test").onClick(null, new SocializeEntity("hello facebook", null), null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("sorry, you haven't installed facebook yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatChecksTheAppThenShares() throws Exception {
        UMWXHandler wx = new UMWXHandler(app);
        SocializeListeners.OnCustomPlatformClickListener click = wx.getClickListener();
        SocializeEntity entity = new SocializeEntity("hello wechat", null);
        final List<String> log = new ArrayList<String>();
        SocializeListeners.SnsPostListener post = new SocializeListeners.SnsPostListener() {
            public void onStart() {
                log.add("start");
            }

            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity e) {
                log.add(platform + " " + status);
            }
        };
        // Before the app is installed only a toast results, yet onStart still runs. That is why
        // start appears twice in the log below.
        click.onClick(null, entity, post);
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());

        installShareApp("com.tencent.mm");
        click.onClick(null, entity, post);
        assertEquals("hello wechat", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // 200 is the status onComplete receives for the successful share.
        assertEquals("[start, start, weixin 200]", log.toString());

        StringBuilder title = new StringBuilder();
        // Two characters are appended per pass, stopping at exactly 200 characters; in UTF-8 that
        // is 600 bytes, over the 512 named in the toast.
        while (title.length() < 200) {
            title.append("标题");
        }
        click.onClick(null, new SocializeEntity(title.toString(), null), null);
        // The toast shows only after the main looper runs, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("标题长度超过512 Bytes...", ShadowToast.getTextOfLatestToast());
        // Message 1 on toastHandler shows the image-compression toast.
        wx.toastHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片大小超过32KB，正在对图片进行压缩...", ShadowToast.getTextOfLatestToast());
    }
}
