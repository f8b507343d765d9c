/*
 * Logs a freshly seeded user in through TestApp.login and checks that the main screen opens on
 * MessageFragment; tearDown logs out so the next test starts without a session.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertTrue;

import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.fragment.MessageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void seededUserLogsInToTheMessageTab() {
        IMMainActivity main = TestApp.login(TestApp.newUser("Dora"), "123456");
        assertTrue(main.getCurrentFragment() instanceof MessageFragment);
    }
}
