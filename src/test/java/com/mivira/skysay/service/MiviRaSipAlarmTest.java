/*
 * Checks the SIP keep-alive loop. After login the queue of started services must include the
 * daemon service and the SIP service. Running the SIP service must schedule exactly one alarm
 * within 30 s. fire() stands in for the alarm manager: it cancels the pending alarm, delivers its
 * saved intent straight to MiviRaSipAlarm, then reads what was scheduled next. While logged in
 * each firing re-arms about five minutes ahead, and after logout nothing is scheduled.
 */
package com.mivira.skysay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.mivira.skysay.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** The daemon service runs from the start; the SIP service arms the keep-alive alarm, which re-arms until logout. */
@RunWith(RobolectricTestRunner.class)
public class MiviRaSipAlarmTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the pending SIP alarm as the system would and returns the minutes to the next one, or -1. */
    private static long fire() {
        // Asserting exactly one alarm keeps fire from silently choosing among several.
        List<ShadowAlarmManager.ScheduledAlarm> list = alarms().getScheduledAlarms();
        assertEquals(1, list.size());
        ShadowAlarmManager.ScheduledAlarm a = list.get(0);
        assertEquals(MiviRaSipAlarm.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        ((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
        new MiviRaSipAlarm().onReceive(RuntimeEnvironment.getApplication(), shadowOf(a.operation).getSavedIntent());
        list = alarms().getScheduledAlarms();
        // Rounds the delay to whole minutes. For example, a trigger 299,800 ms away gives 4.997,
        // which rounds to 5.
        return list.isEmpty() ? -1 : Math.round((list.get(0).triggerAtTime - System.currentTimeMillis()) / 60000.0);
    }

    @Test
    public void keepAliveAlarmUntilLogout() {
        String me = TestApp.newUser("Tove");
        TestApp.login(me, "123456");
        List<String> started = new ArrayList<>();
        Intent sip = null;
        // Drains every started service, recording each class name for the failure message and
        // keeping the SIP intent.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
            if (MiviRaSipService.class.getName().equals(i.getComponent().getClassName())) sip = i;
        }
        assertTrue(started.toString(), started.contains(DaemonService.class.getName()) && sip != null);
        Robolectric.buildService(MiviRaSipService.class, sip).create().startCommand(0, 1);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // The first alarm must be due within 30 s, far sooner than the later five-minute re-arms.
        assertTrue(alarms().getScheduledAlarms().get(0).triggerAtTime - System.currentTimeMillis() <= 30000);

        assertEquals(5, fire());
        assertEquals(5, fire());
        TestApp.logout();
        assertEquals(-1, fire());
    }
}
