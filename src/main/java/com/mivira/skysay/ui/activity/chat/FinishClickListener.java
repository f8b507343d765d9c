/*
 * Closes the content screen by finishing the held activity when the bound view is clicked.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ServiceContentActivity activity;

    FinishClickListener(ServiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
