/*
 * Marks first use as done and joins a Wi-Fi named CornerCafe, which the test treats as outside the
 * whitelist. The splash must then start LaunchNoticeActivity with intent_launch_type 1, the
 * countdown variant. A value of -1 would mean the extra is missing.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivira.skysay.TestApp;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a Wi-Fi that is not whitelisted the start leads to the launch notice (countdown type). */
@RunWith(RobolectricTestRunner.class)
public class SplashWifiTest {

    @Test
    public void foreignWifiOpensLaunchNotice() {
        TestApp.servers();
        LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), false);
        TestApp.joinWifi("CornerCafe");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestApp.nextStartedActivity(15000);
        assertTrue(String.valueOf(next), TestApp.started(next, LaunchNoticeActivity.class));
        assertEquals(1, next.getIntExtra("intent_launch_type", -1));
    }
}
