/*
 * Closes the service settings screen by finishing the held activity when the title bar's back
 * control is tapped.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ServiceSetActivity activity;

    BackClickListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
