/*
 * Saves credentials, marks first use as done and starts SplashActivity on a whitelisted Wi-Fi. The
 * loop lets intermediate screens pass but fails on LoginActivity or on a 20000 ms timeout. It
 * stops at IMMainActivity, which is then built to check that it opens on MessageFragment.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.fragment.MessageFragment;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved credentials log in from the splash straight to the main screen's message tab. */
@RunWith(RobolectricTestRunner.class)
public class SplashAutoLoginTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void savedCredentialsLogInAutomatically() {
        String account = TestApp.newUser("Emil");
        LoginSession.saveCredentials(account, "123456");
        // Without this the splash takes the first-use path to the guide, as SplashActivityTest
        // shows.
        LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), false);
        TestApp.joinWhitelistedWifi();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next;
        do {
            next = TestApp.nextStartedActivity(20000);
            assertNotNull("no main screen", next);
            assertTrue(next.toString(), !TestApp.started(next, LoginActivity.class));
        } while (!TestApp.started(next, IMMainActivity.class));
        IMMainActivity main = Robolectric.buildActivity(IMMainActivity.class, next).setup().get();
        assertTrue(main.getCurrentFragment() instanceof MessageFragment);
    }
}
