/*
 * Closes the QR code screen when the attached view is clicked, by finishing the code activity
 * passed to the constructor.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * Stores the code activity only so that a click can finish it.
 */
class MeCodeCloseClickListener implements View.OnClickListener {

    final MeCodeActivity codeActivity;

    MeCodeCloseClickListener(MeCodeActivity activity) {
        codeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        codeActivity.finish();
    }
}
