/*
 * Handles two kinds of broadcast. The ACTION_REMIND alarm from AlarmScheduler posts a schedule
 * reminder at once. Add, modify and remove broadcasts carrying a ScheduleEntity set, move or
 * cancel that schedule's alarm through the shared AlarmScheduler.
 */
package com.mivira.skysay.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.skysay.alarm.AlarmScheduler;

/**
 * Keeps the schedule reminders in step with the schedule broadcasts (add, modify, remove: extra
 * "scheduleEntity") and posts a reminder when its alarm comes.
 */
public class ScheduleBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
        if (AlarmScheduler.ACTION_REMIND.equals(action)) {
            // A missing id extra reads as 0, and the reminder then posts under (schedule, 0).
            scheduler.showReminder(AlarmScheduler.TAG_SCHEDULE, intent.getIntExtra(AlarmScheduler.EXTRA_ID, 0),
                    intent.getStringExtra(AlarmScheduler.EXTRA_TITLE), intent.getStringExtra(AlarmScheduler.EXTRA_CONTENT));
            return;
        }
        // Read before the action is checked, so any non-remind broadcast without this extra is
        // ignored.
        ScheduleEntity schedule = (ScheduleEntity) intent.getSerializableExtra("scheduleEntity");
        if (schedule == null) {
            return;
        }
        // Add and modify both call schedule, because setting an equal PendingIntent replaces the
        // old alarm. Actions other than these three are ignored.
        if ("com.mivira.notification.schedule.add".equals(action)
                || "com.mivira.notification.schedule.modify".equals(action)) {
            scheduler.schedule(schedule);
        } else if ("com.mivira.notification.schedule.remove".equals(action)) {
            scheduler.cancel(schedule);
        }
    }
}
