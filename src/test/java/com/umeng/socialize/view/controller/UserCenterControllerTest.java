/*
 * Walks UserCenterController through login, OAuth toggling, user-info fetch and removal. One
 * Recorder logs both its start and result callbacks and the controller's state changes. The log is
 * taken and cleared after each step, so every step is compared on its own.
 */
package com.umeng.socialize.view.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socom.net.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterControllerTest {
    /**
     * Implements both listener types, so results and state changes land in one log in call order.
     */
    static class Recorder implements UserCenterController.ASYNCListener, UserCenterController.OBListener {
        final List<String> log = new ArrayList<String>();

        public void onStart() {
            log.add("start");
        }

        public void onResult(o.a result) {
            log.add(result.name());
        }

        public void onStateChanged(UserCenterController.ControllerState state) {
            log.add(state.name());
        }

        /**
         * Returns the log so far as a string and empties it.
         */
        String take() {
            String text = log.toString();
            log.clear();
            return text;
        }
    }

    @Test
    public void verifiesFetchesLogsInAndRemoves() {
        UserCenterController center = new UserCenterController(
                Robolectric.buildActivity(android.app.Activity.class).get(), "user-centre-test");
        Recorder rec = new Recorder();
        center.addOBListener(rec);
        assertEquals(2, center.getPlatforms().size());
        SnsPlatform sina = center.getPlatforms().get(0);

        // Login fails while no platform is authorised.
        center.login(rec);
        assertEquals("[start, FAIL]", rec.take());

        center.toggleOauth(sina, rec);
        assertTrue(sina.mOauth);
        assertEquals("[start, SUCCESS]", rec.take());

        // mOauth is cleared locally to show that fetchUserInfo sets it again from the fetched
        // data, wrapped in SYNC and STABLE state changes.
        sina.mOauth = false;
        center.fetchUserInfo(rec);
        assertEquals("[SYNC, start, SUCCESS, STABLE]", rec.take());
        assertTrue(sina.mOauth);
        assertTrue(sina.mBind);

        center.login(rec);
        assertEquals("[start, SUCCESS]", rec.take());
        assertEquals(sina.mUsid, center.getLoginAccount().getUsid());

        // A second toggle revokes the authorisation, so the removal that follows fails.
        center.toggleOauth(sina, rec);
        assertFalse(sina.mOauth);
        assertEquals("[SYNC, start, SUCCESS, STABLE]", rec.take());
        center.removeOauth(sina, rec);
        assertEquals("[SYNC, start, FAIL, STABLE]", rec.take());

        // Built on the application instead of an Activity, the controller lists only one platform.
        UserCenterController plain = new UserCenterController(RuntimeEnvironment.getApplication(), "plain-test");
        assertEquals(1, plain.getPlatforms().size());
        plain.verifyOauth(new SnsPlatform("qzone"), rec);
        assertEquals("[start, FAIL]", rec.take());
    }
}
