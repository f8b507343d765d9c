/*
 * Checks how the app handles a second login of the same account. A ChatPeer logging in as that
 * account makes the app start KickedActivity, and both of its buttons are tried in turn. Relogin
 * must return to IMMainActivity with the account online on the XMPP stub. Logout must open
 * LoginActivity, finish the kicked screen and clear the stored account.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.chat.ChatPeer;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A second login of the same account kicks the app to KickedActivity: log in again, or leave to login. */
@RunWith(RobolectricTestRunner.class)
public class KickedActivityTest {

    @After
    public void tearDown() {
        // Logs out after each test so a kept session does not carry into the next one.
        TestApp.logout();
    }

    /**
     * Building a ChatPeer with the same account is the second login. The loop skips other started
     * intents until KickedActivity appears, or until a 15000 ms wait yields null.
     */
    private static KickedActivity kickedBy(String account) throws Exception {
        new ChatPeer(account);
        Intent next;
        do {
            next = TestApp.nextStartedActivity(15000);
        } while (next != null && !TestApp.started(next, KickedActivity.class));
        assertTrue("not kicked", next != null);
        return Robolectric.buildActivity(KickedActivity.class, next).setup().get();
    }

    @Test
    public void kickedThenReloginOrLeave() throws Exception {
        String account = TestApp.newUser("Karl");
        TestApp.login(account, "123456");
        kickedBy(account).findViewById(R.id.kicked_relogin).performClick();
        Intent next;
        do {
            next = TestApp.nextStartedActivity(20000);
        } while (next != null && !TestApp.started(next, IMMainActivity.class));
        assertTrue("relogin did not reach the main screen", next != null);
        // Reaching the main screen alone is not enough; the test waits up to 10000 ms for the
        // server to see the account online before kicking it a second time.
        assertTrue(TestApp.waitFor(() -> TestApp.servers().xmpp().isOnline(account), 10000));

        KickedActivity kicked = kickedBy(account);
        kicked.findViewById(R.id.kicked_logout).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(5000), LoginActivity.class));
        assertTrue(kicked.isFinishing());
        // After logout the stored account is the empty string.
        assertEquals("", LoginSession.getAccount());
    }
}
