/*
 * Builds each screen directly and clicks its buttons. The reminder's login button and
 * WifiActivity's retry must both start LoginActivity within 2000 ms and finish their screen.
 * Cancel on a fresh WifiActivity only has to finish it.
 */
package com.mivira.skysay.ui.activity;

import static org.junit.Assert.assertTrue;

import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login reminder's button and the Wi-Fi screen's retry (online → login) and cancel. */
@RunWith(RobolectricTestRunner.class)
public class LoginReminderActivityTest {

    @Test
    public void reminderAndWifiButtons() {
        TestApp.servers();
        LoginReminderActivity reminder = Robolectric.buildActivity(LoginReminderActivity.class).setup().get();
        reminder.findViewById(R.id.reminder_login).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(2000), LoginActivity.class));
        assertTrue(reminder.isFinishing());

        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class).setup().get();
        wifi.findViewById(R.id.wifi_retry).performClick();
        assertTrue(TestApp.started(TestApp.nextStartedActivity(2000), LoginActivity.class));
        assertTrue(wifi.isFinishing());
        // A second WifiActivity is needed because the first is already finishing after retry.
        WifiActivity other = Robolectric.buildActivity(WifiActivity.class).setup().get();
        other.findViewById(R.id.wifi_cancel).performClick();
        assertTrue(other.isFinishing());
    }
}
