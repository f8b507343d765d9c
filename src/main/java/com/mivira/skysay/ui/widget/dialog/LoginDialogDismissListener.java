/*
 * Click listener that only dismisses its LoginDialog; showTwoButtons attaches it when the caller
 * gives no cancel listener.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

class LoginDialogDismissListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginDialogDismissListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
