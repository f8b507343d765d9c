/*
 * Runs two logins against stub user records that each lack one field. The first user, whose real
 * name is blank, is sent to CompleteInfoActivity with key_complete_first true. Five submissions
 * follow, each with one bad field and its own expected toast, and then a valid one that saves name
 * and phone and opens the main screen. The second user lacks only a phone, so the screen opens
 * with the flag false and the name section hidden, and the phone alone is enough.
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

import java.util.Map;

/** A user without a real name is sent to complete info; its checks, then the saved profile and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * A toast id of 0 skips the toast check and is used for submissions expected to succeed.
     */
    private static void submit(CompleteInfoActivity a, String name, String room, String phone, int toast) {
        ((EditText) a.findViewById(R.id.complete_name)).setText(name);
        ((EditText) a.findViewById(R.id.complete_room)).setText(room);
        ((EditText) a.findViewById(R.id.complete_phone)).setText(phone);
        a.findViewById(R.id.complete_submit).performClick();
        if (toast != 0) {
            assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
        }
    }

    private static CompleteInfoActivity open(String account, boolean first) {
        // Login runs with first use switched off before the account is typed.
        LoginSession.setFirstUse(RuntimeEnvironment.getApplication(), false);
        TestApp.typeLogin(account, "123456");
        Intent next;
        // Skips activities started before CompleteInfoActivity. A null after the 20 s wait ends
        // the loop and fails the next assert.
        do {
            next = TestApp.nextStartedActivity(20000);
        } while (next != null && !TestApp.started(next, CompleteInfoActivity.class));
        // The default of !first makes a missing extra fail the check.
        assertTrue(next != null && next.getBooleanExtra("key_complete_first", !first) == first);
        return Robolectric.buildActivity(CompleteInfoActivity.class, next).setup().get();
    }

    @Test
    public void firstLoginCompletesProfile() {
        String account = TestApp.newUser("Greta");
        Map<String, Object> user = TestApp.servers().store().user(account);
        // The map is the store's live record: the later get on it reads the saved real name.
        user.put("realname", "");
        CompleteInfoActivity a = open(account, true);
        submit(a, "", "1234", "13812345678", R.string.toast_complete_name);
        // A room of "123" is rejected while "1234" is accepted.
        submit(a, "Greta Berg", "123", "13812345678", R.string.toast_complete_room);
        submit(a, "Greta Berg", "1234", "", R.string.find_pwd_phone_hint);
        // A five-digit phone is rejected, while the eleven-digit one is accepted.
        submit(a, "Greta Berg", "1234", "12345", R.string.toast_err_phone);
        submit(a, "Greta Berg", "1234", "13812345678", 0);
        Intent main = TestApp.nextStartedActivity(15000);
        assertTrue(String.valueOf(main), TestApp.started(main, IMMainActivity.class));
        assertEquals("Greta Berg", user.get("realname"));
        assertEquals("13812345678", user.get("phone"));

        TestApp.logout();
        String other = TestApp.newUser("Hugo");
        TestApp.servers().store().user(other).put("phone", "");
        CompleteInfoActivity phoneOnly = open(other, false);
        // With only the phone missing, the name field is not shown, so empty name and room are
        // submitted.
        assertEquals(android.view.View.GONE, phoneOnly.findViewById(R.id.complete_name_layout).getVisibility());
        submit(phoneOnly, "", "", "13887654321", 0);
        assertTrue(TestApp.started(TestApp.nextStartedActivity(15000), IMMainActivity.class));
        assertEquals("13887654321", TestApp.servers().store().user(other).get("phone"));
    }
}
