/*
 * Click listener that only dismisses its LoginDialog; showTitledTwoButtons attaches it when no
 * cancel listener is given.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

class LoginDialogCancelListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginDialogCancelListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
