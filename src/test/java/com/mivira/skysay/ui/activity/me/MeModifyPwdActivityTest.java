/*
 * Covers both password-change screens: the one shown right after login while the first-use flag is
 * set, and the one reached from settings. change() fills old, new and confirm and presses the
 * screen's button. Each bad input is answered by a specific toast, and a valid change is checked
 * on the server's pwd field. The server's user-not-found path is reached by rewriting the user's
 * id in the shared store under its lock, then putting the id back.
 */
package com.mivira.skysay.ui.activity.me;

import static com.mivira.skysay.ui.activity.me.MeScreens.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.utils.session.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Change password on the first-use screen and from settings; checks and server errors. */
@RunWith(RobolectricTestRunner.class)
public class MeModifyPwdActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * ids must hold the old, new and confirm fields in that order, and the ok view is clicked only
     * after all three are typed.
     */
    private static void change(Activity a, int[] ids, int ok, String old, String pwd, String sure) {
        type(a, ids[0], old);
        type(a, ids[1], pwd);
        type(a, ids[2], sure);
        click(a, ok);
    }

    @Test
    public void changesThePasswordOnBothScreens() {
        String acc = TestApp.newUser("Gus");
        // Setting the first-use flag before login makes login start MeModifyLogin.
        LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), true);
        TestApp.typeLogin(acc, "123456");
        Intent i;
        // Other started screens are skipped until MeModifyLogin appears, or until a 20000 ms wait
        // returns null, which the assertion then reports.
        do {
            i = TestApp.nextStartedActivity(20000);
        } while (i != null && !TestApp.started(i, MeModifyLogin.class));
        assertTrue(i != null);
        MeModifyLogin first = org.robolectric.Robolectric.buildActivity(MeModifyLogin.class, i).setup().get();
        int[] f = {R.id.modify_login_old, R.id.modify_login_new, R.id.modify_login_sure};
        int ok = R.id.modify_login_ok;
        // An empty old password and a 3-character new one both produce txt_modify_short_toast.
        change(first, f, ok, "", "abcdef", "abcdef");
        assertTrue(toasted(R.string.txt_modify_short_toast));
        change(first, f, ok, "123456", "abcdef", "abcdeg");
        assertTrue(toasted(R.string.new_password_diff));
        change(first, f, ok, "123456", "abc", "abc");
        assertTrue(toasted(R.string.txt_modify_short_toast));
        change(first, f, ok, "123456", "123456", "123456");
        assertTrue(toasted(R.string.txt_modify_same));
        // A wrong old password passes the local checks, and the server's error text is shown as
        // the toast.
        change(first, f, ok, "654321", "abcdef", "abcdef");
        assertTrue(toasted("原密码不正确"));
        change(first, f, ok, "123456", "abcdef", "abcdef");
        assertTrue(onServer(acc, "pwd", "abcdef"));
        assertTrue(toasted(R.string.modify_password_success));
        // After a successful change the first-use screen finishes and the main screen starts.
        assertTrue(first.isFinishing());
        IMMainActivity main = next(IMMainActivity.class);

        MeSetActivity set = tap(meTab(main), R.id.my_setting_btn, MeSetActivity.class);
        // The settings screen's user loads asynchronously, and the change entry is used only after
        // it is set.
        assertTrue(TestApp.waitFor(() -> set.user != null, 10000));
        click(set, R.id.set_modify);
        MeModifySet second = next(MeModifySet.class);
        int[] s = {R.id.modify_set_old, R.id.modify_set_new, R.id.modify_set_sure};
        // Empty new and confirm fields are refused locally with the short-password toast.
        change(second, s, R.id.rightTxt, "abcdef", "", "");
        assertTrue(toasted(R.string.txt_modify_short_toast));
        // The store is shared with the server threads, so it is changed under its lock. With the
        // id altered the server cannot find the user and answers with its error text.
        synchronized (TestApp.servers().store()) {
            serverUser(acc).put("id", "gone");
        }
        change(second, s, R.id.rightTxt, "abcdef", "qwerty", "qwerty");
        assertTrue(toasted("用户不存在"));
        synchronized (TestApp.servers().store()) {
            // The id is restored from the screen's currentUser, so the app's id must equal the one
            // the server originally held.
            serverUser(acc).put("id", second.currentUser.getId());
        }
        change(second, s, R.id.rightTxt, "abcdef", "qwerty", "qwerty");
        assertTrue(onServer(acc, "pwd", "qwerty"));
        // The settings screen finishes only after the server accepts the change.
        assertTrue(TestApp.waitFor(second::isFinishing, 5000));
    }
}
