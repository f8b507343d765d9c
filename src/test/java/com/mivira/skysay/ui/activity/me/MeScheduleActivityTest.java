/*
 * Seeds 3 schedules that begin in the past and 12 that begin later, then checks the reminders and
 * screens built from them. Login sets alarms only for the later ones. The me tab counts them, and
 * the list pages backwards with onRefresh and forwards with onLoadMore. Cancelling a row removes
 * it on the server and cancels its alarm. A fired alarm posts a notification that opens
 * DialogActivity. Server-pushed schedule and special events give a reminder and a notification.
 */
package com.mivira.skysay.ui.activity.me;

import static com.mivira.skysay.ui.activity.me.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.TestApp;
import com.mivira.skysay.alarm.AlarmScheduler;
import com.mivira.skysay.ui.activity.DialogActivity;
import com.mivira.skysay.ui.fragment.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Schedules list (paged), cancel attendance, schedule and special-event reminders. */
@RunWith(RobolectricTestRunner.class)
public class MeScheduleActivityTest {

    @After
    public void tearDown() {
        TestApp.logout();
    }

    /**
     * Builds one schedule record in the shared store, and activityId is id - 5000, so 5004 gets 4.
     * Each one runs 10:00 to 12:00 on its begin day.
     */
    private static Map<String, Object> schedule(String acc, int id, String begin) {
        Map<String, Object> s = new HashMap<>();
        s.put("_user", acc);
        s.put("id", id);
        s.put("activityId", id - 5000);
        s.put("beginDate", begin + " 10:00:00");
        s.put("endDate", begin + " 12:00:00");
        s.put("scheduleTitle", "Tour " + id);
        s.put("scheduleContent", "Meet " + id);
        synchronized (TestApp.servers().store()) {
            TestApp.servers().store().schedules.add(s);
        }
        return s;
    }

    /**
     * Polls the notification manager for a notification with this content title, keeping the last
     * match. It returns null if none appears within ms.
     */
    private static Notification notified(String title, long ms) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        TestApp.waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (title.equals(shadowOf(n).getContentTitle().toString())) found[0] = n;
            }
            return found[0] != null;
        }, ms);
        return found[0];
    }

    /**
     * Finds the scheduled alarm whose PendingIntent's saved intent has EXTRA_ID equal to id, or
     * null. A missing extra reads as 0 and so never matches these ids.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(AlarmScheduler.EXTRA_ID, 0) == id) return a;
        }
        return null;
    }

    @Test
    public void listsPagesCancelsAndReminds() throws Exception {
        String acc = TestApp.newUser("Hana");
        // Ids 5001 to 5003 begin in the past, and 5004 to 5015 begin on later days in order.
        for (int i = 1; i <= 3; i++) schedule(acc, 5000 + i, "2020-01-0" + i);
        for (int i = 4; i <= 15; i++) schedule(acc, 5000 + i, "2031-01-" + (10 + i));
        MeFragment me = meTab(acc);
        assertTrue(alarm(5003) == null && alarm(5004) != null); // the login sets the upcoming ones' reminders
        // The count shows only the 12 that have not yet begun.
        assertEquals("12", ((TextView) me.getView().findViewById(R.id.item_travel_num)).getText().toString());

        MeScheduleActivity list = tap(me, R.id.my_travel_btn, MeScheduleActivity.class);
        // The 11 rows are past 5003 followed by 5004 to 5013.
        assertEquals(11, list.adapter.getCount()); // the last past one and the next ten
        list.onRefresh();
        // onRefresh adds the two earlier past ones, giving 3 + 10 = 13.
        assertEquals(13, list.adapter.getCount());
        list.onLoadMore();
        // onLoadMore adds 5014 and 5015, giving all 15.
        assertEquals(15, list.adapter.getCount());

        // In order 5001, 5002, 5003, 5004, row 3 is 5004. Its state check opens a confirm dialog,
        // and confirming cancels it.
        list.adapter.getView(3, null, list.listView).findViewById(R.id.item_sch_state_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_sure).performClick();
        assertTrue(toasted("已取消"));
        assertEquals(14, list.adapter.getCount());
        assertTrue(TestApp.servers().store().schedules.stream().noneMatch(s -> Integer.valueOf(5004).equals(s.get("id"))));
        // the server's remove event drops it from the store and cancels its reminder
        assertTrue(TestApp.waitFor(() -> alarm(5004) == null, 10000));
        list.finish();
        list = tap(me, R.id.my_travel_btn, MeScheduleActivity.class);
        // After reopening, row 0 is still past 5003 and row 1 is the next schedule, now 5005.
        assertEquals(5005, ((ScheduleEntity) list.adapter.getItem(1)).getId().intValue());
        me.onResume();
        // Eleven upcoming remain, and the tab's recent and end fields show the first two of them,
        // 5005 and 5006.
        assertEquals("11", ((TextView) me.getView().findViewById(R.id.item_travel_num)).getText().toString());
        assertEquals("Tour 5005", ((TextView) me.getView().findViewById(R.id.recently_adr)).getText().toString());
        assertEquals("Tour 5006", ((TextView) me.getView().findViewById(R.id.end_adr)).getText().toString());

        // a stored schedule's reminder posts a notification that opens the dialog
        alarm(5015).operation.send();
        // Sending the alarm's PendingIntent fires the reminder now, and it must post a
        // notification titled with the schedule's title.
        Notification n = notified("Tour 5015", 10000);
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Meet 5015", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(dialog.isFinishing());
        // Confirming the dialog must also remove the notification.
        assertEquals(null, notified("Tour 5015", 0));

        // a schedule pushed by the server gets a reminder
        schedule(acc, 6000, "2031-03-01");
        Map<String, String> args = new HashMap<>();
        args.put("scheduleId", "6000");
        args.put("type", "add");
        TestApp.servers().xmpp().sendEvent(acc, "schedule", args);
        assertTrue(TestApp.waitFor(() -> alarm(6000) != null, 10000));

        args.clear();
        // A special event is not stored; its notification is built from the event's title and
        // content alone.
        args.put("eventid", "77");
        args.put("title", "Birthday");
        args.put("content", "Cake at five");
        TestApp.servers().xmpp().sendEvent(acc, "specialEvent", args);
        assertTrue(notified("Birthday", 10000) != null);
    }
}
