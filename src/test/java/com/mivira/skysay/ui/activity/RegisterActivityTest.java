/*
 * Walks RegisterActivity from its first step to a created account. After the name and number step,
 * done fills the five second-step fields and taps done. Each blank field or mismatched
 * confirmation must raise its own toast, and an id already held by a seeded user must bring the
 * server's toast. Valid input must finish the activity and leave the user in the stub store with
 * the entered fields.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Register's checks, the server's error for a taken id, and a new account created with its fields. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static void set(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Sets all five fields before every click, so each call pairs one bad field with otherwise
     * valid input.
     */
    private static void done(RegisterActivity a, String id, String phone, String nick, String pwd, String sure) {
        set(a, R.id.reg_id, id);
        set(a, R.id.reg_phone, phone);
        set(a, R.id.reg_nickname, nick);
        set(a, R.id.reg_pwd, pwd);
        set(a, R.id.reg_pwd_sure, sure);
        a.findViewById(R.id.reg_done).performClick();
    }

    @Test
    public void registersWithChecks() {
        TestApp.servers();
        String taken = TestApp.newUser("Ida");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        set(a, R.id.reg_name, "Jonas Kern");
        set(a, R.id.reg_num, "A123");
        // Moves to the second step; the real name set above is checked at the end as the stored
        // realname.
        a.findViewById(R.id.reg_next).performClick();
        done(a, "", "13811112222", "Jo", "abc123", "abc123");
        assertEquals(a.getString(R.string.register_name_null), ShadowToast.getTextOfLatestToast());
        done(a, "39990001", "", "Jo", "abc123", "abc123");
        assertEquals(a.getString(R.string.register_phone_null), ShadowToast.getTextOfLatestToast());
        // A single space must count as an empty nickname.
        done(a, "39990001", "13811112222", " ", "abc123", "abc123");
        assertEquals(a.getString(R.string.register_nickname_null), ShadowToast.getTextOfLatestToast());
        done(a, "39990001", "13811112222", "Jo", "", "abc123");
        assertEquals(a.getString(R.string.register_password_null), ShadowToast.getTextOfLatestToast());
        done(a, "39990001", "13811112222", "Jo", "abc123", "abc124");
        assertEquals(a.getString(R.string.register_password_diff), ShadowToast.getTextOfLatestToast());
        done(a, taken, "13811112222", "Jo", "abc123", "abc123");
        // This toast depends on the server's answer, so it is polled for up to 10000 ms and
        // compared with the app's literal text instead of a string resource.
        assertTrue(TestApp.waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000));

        done(a, "39990001", "13811112222", "Jo", "abc123", "abc123");
        assertTrue(TestApp.waitFor(a::isFinishing, 10000));
        // The stored pwd is compared with the entered password as plain text.
        Map<String, Object> u = TestApp.servers().store().user("39990001");
        assertEquals("abc123", u.get("pwd"));
        assertEquals("Jo", u.get("name"));
        assertEquals("13811112222", u.get("phone"));
        assertEquals("Jonas Kern", u.get("realname"));
    }
}
