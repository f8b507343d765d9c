/*
 * Checks both logout entries on the me tab: the settings screen and the profile screen. Each run
 * opens the screen through the tab and taps exit. It then requires three things: the login screen
 * starts, the stub XMPP server shows the account offline, and auto-login is off. The second run
 * logs the same account in again after the first logout.
 */
package com.mivira.skysay.ui.activity.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logout from settings and from the profile returns to login, goes offline and turns auto-login off. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Switches to the me tab, waits for the current fragment's view, taps the given button and
     * builds the activity it starts. If a different intent comes, it is shown in the failure
     * message.
     */
    private static <T extends Activity> T fromMeTab(IMMainActivity main, int button, Class<T> type) {
        main.getCurrentFragment().getView().findViewById(R.id.immain_tab_me).performClick();
        assertTrue(TestApp.waitFor(() -> main.getCurrentFragment().getView() != null, 3000));
        main.getCurrentFragment().getView().findViewById(button).performClick();
        Intent next = TestApp.nextStartedActivity(3000);
        assertTrue(String.valueOf(next), TestApp.started(next, type));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Skips other started intents until LoginActivity appears or none arrives within eight
     * seconds. The offline state can lag behind the screen change, so it is polled.
     */
    private static void loggedOut(Activity from, String account) {
        from.findViewById(R.id.info_exit).performClick();
        Intent next;
        do {
            next = TestApp.nextStartedActivity(8000);
        } while (next != null && !TestApp.started(next, LoginActivity.class));
        assertTrue("login screen not shown", next != null);
        assertTrue(TestApp.waitFor(() -> !TestApp.servers().xmpp().isOnline(account), 8000));
        assertFalse(LoginSession.isAutoLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logoutFromSettingsAndProfile() {
        String account = TestApp.newUser("Ulla");
        IMMainActivity main = TestApp.login(account, "123456");
        assertTrue(TestApp.servers().xmpp().isOnline(account));
        loggedOut(fromMeTab(main, R.id.my_setting_btn, MeSetActivity.class), account);

        main = TestApp.login(account, "123456");
        // Unlike the first login's immediate check, the online state after logging in again is
        // polled for up to eight seconds.
        assertTrue(TestApp.waitFor(() -> TestApp.servers().xmpp().isOnline(account), 8000));
        loggedOut(fromMeTab(main, R.id.me_llayout, MeInfoActivity.class), account);
    }
}
