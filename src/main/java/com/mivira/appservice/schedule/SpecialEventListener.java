/*
 * Relays "specialEvent" events from the event hub to the app as a broadcast. The eventid, title
 * and content params are copied into an intent as the id, title and content extras. The intent has
 * a fixed action and targets the app's own package, so only this app's receivers get it.
 */
package com.mivira.appservice.schedule;

import android.content.Intent;

import com.mivira.appservice.AppContext;
import com.mivira.spi.util.EventSubscriber;

import java.util.Map;

/**
 * 特殊事件通知
 */
class SpecialEventListener implements EventSubscriber {
    final ScheduleService service;
    final AppContext app;

    SpecialEventListener (ScheduleService service, AppContext app) {
        this.service = service;
        this.app = app;
    }

    @Override
    public void onEvent (String eventName, Map<String, Object> params) {
        // A missing key throws NullPointerException from toString.
        String id = params.get ("eventid").toString ();
        String title = params.get ("title").toString ();
        String content = params.get ("content").toString ();

        Intent intent = new Intent ();
        intent.putExtra ("id", id);
        intent.putExtra ("title", title);
        intent.putExtra ("content", content);
        intent.setAction ("com.mivira.notification.special.event");
        intent.setPackage (this.app.getAndroidContext ().getPackageName ());

        this.app.getAndroidContext ().sendBroadcast (intent);
    }
}
