/*
 * Starts SplashActivity on a whitelisted Wi-Fi without marking first use as done, and expects
 * GuideActivity to be the next activity started within 15000 ms.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertTrue;

import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartOnAWhitelistedWifiOpensTheGuide() {
        TestApp.servers();
        TestApp.joinWhitelistedWifi();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(15000), GuideActivity.class));
    }
}
