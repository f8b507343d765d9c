/*
 * Keeps the local schedule store in step with "schedule" events and tells the rest of the app.
 * onEvent reads the scheduleId and type params. For add and modify it fetches the schedule from
 * the server through the service's remote and upserts it into the service's store. For remove it
 * deletes the schedule locally. The affected entity is then sent in a broadcast whose action names
 * the change.
 */
package com.mivira.appservice.schedule;

import android.content.Intent;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.spi.util.EventSubscriber;

import java.util.Map;

/**
 * 行程表变更
 */
class ScheduleChangeListener implements EventSubscriber {
    final ScheduleService service;
    final AppContext app;

    ScheduleChangeListener (ScheduleService service, AppContext app) {
        this.service = service;
        this.app = app;
    }

    @Override
    public void onEvent (String eventName, Map<String, Object> params) {
        String action = null;

        ScheduleEntity entity = null;
        // A missing scheduleId or type param makes toString throw NullPointerException before the
        // store is touched.
        String scheduleId = params.get ("scheduleId").toString ();
        String type = params.get ("type").toString ();
        if (type.equals ("add")) {
            entity = this.service.remote.fetchSchedule (scheduleId);
            action = "com.mivira.notification.schedule.add";

            this.service.store.save (entity);
        } else if (type.equals ("modify")) {
            entity = this.service.remote.fetchSchedule (scheduleId);
            action = "com.mivira.notification.schedule.modify";

            this.service.store.save (entity);
        } else if (type.equals ("remove")) {
            // The entity is read before it is deleted so the broadcast can still carry it; a
            // non-numeric id throws NumberFormatException here.
            entity = this.service.store.get (Integer.valueOf (scheduleId));
            action = "com.mivira.notification.schedule.remove";

            this.service.store.deleteById (Integer.valueOf (scheduleId));
        }

        Intent intent = new Intent ();
        intent.putExtra ("scheduleEntity", entity);
        intent.setAction (action);
        // Restricts delivery to receivers in this app's own package.
        intent.setPackage (this.app.getAndroidContext ().getPackageName ());
        this.app.getAndroidContext ().sendBroadcast (intent);
    }
}
