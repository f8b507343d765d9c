/*
 * Opens password reset from the login screen's find link. It tries inputs that local checks
 * reject, each confirmed by its toast, then one the server rejects, then a valid reset. The valid
 * reset must lead through login to the main screen and change the stub store's password. A test
 * user's bound phone is "138" followed by the account, as the accepted submission shows.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login's "find" link → reset the password with account + bound phone → logged in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    private static void submit(FindPwdActivity a, String account, String phone, String pwd, String sure) {
        ((EditText) a.findViewById(R.id.findpwd_account)).setText(account);
        ((EditText) a.findViewById(R.id.findpwd_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.findpwd_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.findpwd_pwd_sure)).setText(sure);
        a.findViewById(R.id.findpwd_submit).performClick();
    }

    /**
     * Compares the latest toast with the resource text, so it can be polled inside waitFor.
     */
    private static boolean toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsPasswordAndLogsIn() {
        String account = TestApp.newUser("Hanna");
        LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), false);
        // Empty fields just bring up the login screen to reach its find link.
        LoginActivity login = TestApp.typeLogin("", "");
        login.findViewById(R.id.login_find).performClick();
        Intent intent = TestApp.nextStartedActivity(5000);
        assertTrue(String.valueOf(intent), TestApp.started(intent, FindPwdActivity.class));
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();
        // The account "1234567" is not a known user and is rejected with the account error.
        submit(a, "1234567", "138" + account, "abcdef", "abcdef");
        assertTrue(toast(R.string.login_acc_error));
        submit(a, account, "", "abcdef", "abcdef");
        assertTrue(toast(R.string.find_pwd_phone_hint));
        // "ab" is rejected as too short, while the six-letter "abcdef" passes.
        submit(a, account, "138" + account, "ab", "ab");
        assertTrue(toast(R.string.txt_modify_short_toast));
        submit(a, account, "138" + account, "abcdef", "abcdeg");
        assertTrue(toast(R.string.new_password_diff));
        // A wrong phone passes the local checks and fails only at the server, hence the wait.
        submit(a, account, "13900000000", "abcdef", "abcdef");
        assertTrue(TestApp.waitFor(() -> toast(R.string.modify_password_failure), 10000));

        submit(a, account, "138" + account, "abcdef", "abcdef");
        Intent next;
        // Skips screens started on the way from reset through login until the main screen appears
        // or the 20 s wait runs out.
        do {
            next = TestApp.nextStartedActivity(20000);
        } while (next != null && !TestApp.started(next, IMMainActivity.class));
        assertTrue("main screen not reached", next != null);
        assertEquals("abcdef", TestApp.servers().store().user(account).get("pwd"));
    }
}
