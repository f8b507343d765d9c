/*
 * Covers both launch types of LaunchNoticeActivity in one test. Type 1 hides the retry button and,
 * once the main looper advances 11 seconds, starts LaunchWebViewActivity and finishes. The web
 * page's back button then leads to LoginActivity. Type 0 hides the countdown button instead, and
 * its retry button opens LoginActivity.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The notice counts down to the web page, whose back button returns to login; the retry type retries to login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchNoticeActivityTest {

    /**
     * Reads the next intent recorded by the shadow application with no waiting; Robolectric
     * returns null when nothing was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void countdownWebPageAndRetry() {
        TestApp.servers();
        TestApp.joinWhitelistedWifi();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LaunchNoticeActivity.startWithLaunchType(host, 1);
        LaunchNoticeActivity notice = Robolectric.buildActivity(LaunchNoticeActivity.class, started()).setup().get();
        assertEquals(View.GONE, notice.findViewById(R.id.btn_retry).getVisibility());
        // Robolectric's paused main looper runs delayed posts only when told to. Idling 11 seconds
        // runs every task due in that span, including the countdown's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent web = started();
        assertTrue(String.valueOf(web), TestApp.started(web, LaunchWebViewActivity.class));
        assertTrue(notice.isFinishing());

        LaunchWebViewActivity page = Robolectric.buildActivity(LaunchWebViewActivity.class, web).setup().get();
        page.findViewById(R.id.btn_back).performClick();
        Intent login = TestApp.nextStartedActivity(10000);
        assertTrue(String.valueOf(login), TestApp.started(login, LoginActivity.class));

        // Reuses the same host; launch type 0 gives the retry variant.
        LaunchNoticeActivity.startWithLaunchType(host, 0);
        LaunchNoticeActivity retry = Robolectric.buildActivity(LaunchNoticeActivity.class, started()).setup().get();
        assertEquals(View.GONE, retry.findViewById(R.id.btn_count_down).getVisibility());
        retry.findViewById(R.id.btn_retry).performClick();
        login = TestApp.nextStartedActivity(10000);
        assertTrue(String.valueOf(login), TestApp.started(login, LoginActivity.class));
    }
}
