/*
 * Click listener that only dismisses its LoginDialog; showMessageOnly attaches it to the single
 * confirm button.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

class LoginDialogSureListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginDialogSureListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
