/*
 * Exercises LoginActivity's checks through TestApp.typeLogin and reads each result from the newest
 * LoginDialog. Local checks (account format, a two-character password) are compared at once. The
 * server's answers for a wrong password or an unknown account are polled for up to 15000 ms and
 * matched by prefix. Finally each reminder link must show its own help dialog.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.widget.dialog.LoginCardDialog;
import com.mivira.skysay.ui.widget.dialog.LoginDialog;
import com.mivira.skysay.ui.widget.dialog.LoginToastDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login checks: account length, short password, the server's answer to a wrong password / unknown account, help dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Returns the message only when the last shown dialog is a LoginDialog that is still showing,
     * otherwise null. String.valueOf turns that null into the text "null", so startsWith just
     * fails until the right dialog appears.
     */
    private static String shownMessage() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog d = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        return d instanceof LoginDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.login_dialog_msg)).getText().toString() : null;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void loginChecks() {
        String account = TestApp.newUser("Fritz");
        TestApp.typeLogin("2017000", "123456");
        assertEquals(str(R.string.login_acc_error), shownMessage());
        TestApp.typeLogin(account, "12");
        assertEquals(str(R.string.txt_modify_short_toast), shownMessage());

        TestApp.typeLogin(account, "654321");
        // Matching by prefix lets the dialog add text after the failure string.
        assertTrue(TestApp.waitFor(() -> String.valueOf(shownMessage()).startsWith(str(R.string.login_acc_failure)), 15000));
        TestApp.typeLogin("29990000", "123456");
        assertTrue(TestApp.waitFor(() -> String.valueOf(shownMessage()).startsWith(str(R.string.login_user_nonexistent)), 15000));

        // Empty input serves only to get hold of the LoginActivity for the two reminder clicks.
        LoginActivity login = TestApp.typeLogin("", "");
        login.findViewById(R.id.login_acc_reminder).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginCardDialog && ShadowDialog.getLatestDialog().isShowing());
        login.findViewById(R.id.login_pwd_reminder).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginToastDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
