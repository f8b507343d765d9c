/*
 * Closes the image viewer on click by passing the click to the activity's own back handling, so it
 * behaves exactly like the system back key.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

class LookImageBackListener implements View.OnClickListener {

    final LookImageActivity activity;

    LookImageBackListener(LookImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
