/*
 * Stand-in for the social SDK's @-friends controller. The friends of one platform are kept on the
 * device (no platform is asked for them); a sync is relayed to the listener through ShareAtHandler.
 */
package com.umeng.socialize.view.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ShareAtController {
    public interface FriendsListener {
        void onSyncStart();

        void onInit(List<String> friends);

        void onUpdate(List<String> friends);

        void onSyncEnd();
    }

    private final Context context;
    final SHARE_MEDIA source;
    final FriendsListener listener;
    List<String> friends;
    private final Handler handler = new ShareAtHandler(this);

    public ShareAtController(Context context, SHARE_MEDIA source, FriendsListener listener) {
        this.context = context;
        this.source = source;
        this.listener = listener;
    }

    /** Sync start, (re)load of the friends, sync end. */
    public void sync() {
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(3);
    }

    /** Remembers a friend's name for the next load. */
    public void addFriend(String name) {
        Set<String> names = new TreeSet<String>(loadFriends(source));
        names.add(name);
        prefs().edit().putStringSet(source.toString(), names).commit();
    }

    /** The stored friends of the platform, sorted. */
    List<String> loadFriends(SHARE_MEDIA platform) {
        return new ArrayList<String>(new TreeSet<String>(
                prefs().getStringSet(platform.toString(), Collections.<String>emptySet())));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("social_friends", Context.MODE_PRIVATE);
    }
}
