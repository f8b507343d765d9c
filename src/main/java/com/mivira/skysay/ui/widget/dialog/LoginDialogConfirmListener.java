/*
 * Click listener for the confirm button set by showWithConfirmCallback: calls the
 * ApkDownloadTask's execute() and then dismisses the LoginDialog, in that order.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

import com.mivira.skysay.update.ApkDownloadTask;

class LoginDialogConfirmListener implements View.OnClickListener {
    final LoginDialog dialog;
    final ApkDownloadTask callback;

    LoginDialogConfirmListener(LoginDialog dialog, ApkDownloadTask callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.execute();
        dialog.dismiss();
    }
}
