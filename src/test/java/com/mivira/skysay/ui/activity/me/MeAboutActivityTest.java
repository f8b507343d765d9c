/*
 * Walks the about and feedback screens from the me tab, using the MeScreens helpers. It checks the
 * version text and the help page URL. It checks that empty feedback sends nothing and keeps the
 * screen open, while typed feedback reaches the stub store and closes the screen. Finally it
 * checks that the tab's own feedback entry passes the user's server id.
 */
package com.mivira.skysay.ui.activity.me;

import static com.mivira.skysay.ui.activity.me.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.ui.fragment.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** About (version, help page) and feedback (send; empty ignored). */
@RunWith(RobolectricTestRunner.class)
public class MeAboutActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    @Test
    public void showsVersionHelpAndSendsFeedback() {
        String acc = TestApp.newUser("Jo");
        MeFragment me = meTab(acc);
        MeAboutActivity about = tap(me, R.id.my_about_btn, MeAboutActivity.class);
        assertTrue(about.version.getText().toString().contains("3.1"));
        click(about, R.id.about_help);
        MeOrderDetailActivity help = next(MeOrderDetailActivity.class);
        // The help page is the configured h5Url followed by "/#help", loaded into the detail
        // screen's web view.
        assertEquals(AppConfig.h5Url + "/#help", shadowOf(help.webView).getLastLoadedUrl());

        click(about, R.id.about_feedback);
        MeFeedbackActivity feedback = next(MeFeedbackActivity.class);
        List<Map<String, Object>> sent = TestApp.servers().store().feedback;
        int before = sent.size();
        click(feedback, R.id.rightTxt);
        // With no content typed, sending must add nothing to the store within 1.5 seconds, so
        // waitFor returning false is the passing case.
        assertFalse(TestApp.waitFor(() -> sent.size() > before, 1500));
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_content, "Great trip");
        // The counter shows the typed length out of 100: "Great trip" has 10 characters.
        assertEquals("10/100", feedback.count.getText().toString());
        click(feedback, R.id.rightTxt);
        assertTrue(TestApp.waitFor(() -> sent.size() == before + 1, 10000));
        assertEquals("Great trip", sent.get(before).get("content"));
        assertTrue(toasted(R.string.me_feedback_success));
        assertTrue(feedback.isFinishing());

        // the me tab's own feedback entry opens the same screen for this user
        MeFeedbackActivity direct = tap(me, R.id.my_feedback, MeFeedbackActivity.class);
        // Both sides go through String.valueOf so the stored id, whatever its type, compares with
        // the int extra; a missing extra would read as 0.
        assertEquals(String.valueOf(serverUser(acc).get("id")), String.valueOf(direct.getIntent().getIntExtra("userId", 0)));
    }
}
