/*
 * Handles each incoming SIP call by starting SipCallingActivity from the application instance. It
 * passes the caller URI, a type of 1, and the SIP service's notification-allowed flag as the mode.
 */
package com.mivira.skysay.service;

import android.content.Intent;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

import org.pjsip.pjsua2.app.SipInComingCallListener;

class SipIncomingCallHandler implements SipInComingCallListener {

    final MiviRaSipService service;

    private BaseApp app;

    public SipIncomingCallHandler(MiviRaSipService service){
        this.service = service;
        this.app = BaseApp.getInstance();
    }

    @Override
    public void onIncomingCall(String from) {
        Intent intent = new Intent(this.app, SipCallingActivity.class);
        intent.putExtra("uri", from);
        intent.putExtra("type", 1);
        intent.putExtra("mode", service.isNotificationAllowed());
        // NEW_TASK is required here because startActivity is called on an Application context, not
        // on an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
