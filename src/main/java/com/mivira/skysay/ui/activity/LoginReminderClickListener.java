/*
 * Click handler that opens the login screen with an empty intent and finishes the login reminder
 * activity.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginReminderClickListener implements View.OnClickListener {

    final LoginReminderActivity activity;

    LoginReminderClickListener(LoginReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(activity, new Intent());
        activity.finish();
    }
}
