/*
 * On click, starts the SIP calling screen for the current service chat target's identity, with 0
 * as the last argument.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

class ServiceChatSipCallListener implements View.OnClickListener {

    final ServiceChatActivity activity;

    ServiceChatSipCallListener(ServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SipCallingActivity.start(activity, activity.target.getIdentity(), 0);
    }

}
