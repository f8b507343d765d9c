/*
 * Turns a special-event broadcast into a reminder posted at once under TAG_SPECIAL_EVENT.
 */
package com.mivira.skysay.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivira.skysay.alarm.AlarmScheduler;

/**
 * Posts a special event (extras "id", "title", "content") as a reminder at once.
 */
public class SpecialEventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        int notificationId;
        try {
            // A numeric id is used as is; "42" gives 42. A non-numeric id uses its hashCode. A
            // null id makes parseInt throw NumberFormatException and falls back to 0.
            notificationId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            notificationId = id == null ? 0 : id.hashCode();
        }
        AlarmScheduler.getInstance(context).showReminder(AlarmScheduler.TAG_SPECIAL_EVENT, notificationId,
                intent.getStringExtra("title"), intent.getStringExtra("content"));
    }
}
