/*
 * On click, opens the service settings screen for the current chat target, passing its identity,
 * the title text now shown and true.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

class ServiceChatSettingsListener implements View.OnClickListener {

    final ServiceChatActivity activity;

    ServiceChatSettingsListener(ServiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceSetActivity.start(activity, activity.target.getIdentity(), activity.titleView.getText().toString(), true);
    }

}
