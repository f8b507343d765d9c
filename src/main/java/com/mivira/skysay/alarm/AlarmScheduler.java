/*
 * Sets and cancels one RTC_WAKEUP alarm per schedule and posts reminder notifications. schedule
 * builds a broadcast PendingIntent keyed by the schedule id that carries the id, title and
 * content. When the alarm fires, ScheduleBroadcastReceiver passes the ACTION_REMIND broadcast to
 * showReminder, which posts under a tag and id and records that pair in NotificationTracker.
 * cancel rebuilds an equal PendingIntent so that AlarmManager can match the alarm and drop it. One
 * shared instance holds the application context.
 */
package com.mivira.skysay.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.util.exception.UserContextNullException;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.skysay.utils.NotificationTracker;

import java.util.List;

/**
 * Schedule reminders: one alarm per schedule, REMIND_BEFORE before it begins. The alarm comes
 * back as ACTION_REMIND to ScheduleBroadcastReceiver, which posts the reminder.
 */
public class AlarmScheduler {

    /**
     * Action of the alarm broadcast; buildIntent also sets the package, so delivery is limited to
     * this app's receivers.
     */
    public static final String ACTION_REMIND = "com.mivira.notification.schedule.remind";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    /** Notification tags of schedule reminders and special events; the id tells them apart. */
    public static final String TAG_SCHEDULE = "schedule";
    public static final String TAG_SPECIAL_EVENT = "special_event";

    /**
     * 15 minutes in milliseconds: 15 * 60 * 1000 = 900000.
     */
    static final long REMIND_BEFORE = 15 * 60 * 1000L;

    /**
     * Created lazily under the class lock in getInstance; the first caller's context supplies the
     * application context kept for good.
     */
    private static AlarmScheduler instance;

    private final Context context;

    private AlarmScheduler(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    private PendingIntent buildIntent(ScheduleEntity schedule) {
        Intent intent = new Intent(ACTION_REMIND);
        intent.setPackage(context.getPackageName());
        // Stored as an int, the type ScheduleBroadcastReceiver reads with getIntExtra;
        // schedule.getId() must not be null here.
        intent.putExtra(EXTRA_ID, schedule.getId().intValue());
        intent.putExtra(EXTRA_TITLE, schedule.getScheduleTitle());
        intent.putExtra(EXTRA_CONTENT, schedule.getScheduleContent());
        // The schedule id is the request code, so each schedule gets its own PendingIntent. A
        // later call with the same id updates that intent's extras through FLAG_UPDATE_CURRENT.
        return PendingIntent.getBroadcast(context, schedule.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets (or moves) the reminder of the schedule; a schedule that has begun gets none. */
    public void schedule(ScheduleEntity schedule) {
        // Begin time in epoch millis. A begin at or before now sets no alarm and cancels any
        // earlier alarm for this schedule.
        long begin = DateUtils.parseToMillis(schedule.getBeginDate());
        if (begin <= System.currentTimeMillis()) {
            cancel(schedule);
            return;
        }
        // Example: a begin 10 minutes away gives begin - 900000 in the past, so the alarm is set
        // for now and fires at once. A begin 1 hour away fires 45 minutes from now.
        long at = Math.max(begin - REMIND_BEFORE, System.currentTimeMillis());
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set replaces an alarm with an equal PendingIntent, so a modified schedule moves its
        // alarm instead of adding a second one.
        manager.set(AlarmManager.RTC_WAKEUP, at, buildIntent(schedule));
    }

    public void cancel(ScheduleEntity schedule) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The rebuilt PendingIntent matches the one set in schedule by action, package and request
        // code; extras play no part in that match.
        manager.cancel(buildIntent(schedule));
    }

    /**
     * Cancels the reminders of every stored schedule of the current user; before the first login
     * there are none.
     */
    public void cancelAll() {
        List<ScheduleEntity> schedules;
        try {
            // Throws UserContextNullException when there is no user context yet; that case returns
            // with nothing cancelled.
            schedules = BaseApp.getInstance().getUserContext().getScheduleService().getAllSchedules();
        } catch (UserContextNullException e) {
            return;
        }
        // A null list is treated like an empty one.
        if (schedules != null) {
            for (ScheduleEntity schedule : schedules) {
                cancel(schedule);
            }
        }
    }

    /**
     * Posts a reminder under (tag, id); tapping it opens DialogActivity with the same extras plus
     * "tag", so the dialog can cancel it.
     */
    public void showReminder(String tag, int id, String title, String content) {
        // Makes sure the channel exists before a notification is built on it.
        MiviRaChatService.createNotificationChannel(context);
        Intent open = new Intent();
        // The activity is named by a class-name string, so renaming it is not caught at compile
        // time.
        open.setClassName(context, "com.mivira.skysay.ui.activity.DialogActivity");
        // Needed because the activity is started from a non-activity context.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("tag", tag);
        open.putExtra(EXTRA_ID, id);
        open.putExtra(EXTRA_TITLE, title);
        open.putExtra(EXTRA_CONTENT, content);
        // The notification id is the request code. Two reminders with the same id but different
        // tags share one PendingIntent, and the later post's extras, including "tag", replace the
        // earlier ones.
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, MiviRaChatService.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The (tag, id) pair identifies the notification. A schedule and a special event with the
        // same id do not replace each other, but a second post with the same pair does.
        manager.notify(tag, id, notification);
        NotificationTracker.getInstance().addNotification(tag, id);
    }
}
