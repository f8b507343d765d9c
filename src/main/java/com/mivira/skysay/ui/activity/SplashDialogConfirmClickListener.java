/*
 * Confirm click that calls updateHandler's execute with an empty argument array, then dismisses
 * the update dialog.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

class SplashDialogConfirmClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashDialogConfirmClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateHandler.execute(new String[0]);
        activity.updateDialog.dismiss();
    }
}
