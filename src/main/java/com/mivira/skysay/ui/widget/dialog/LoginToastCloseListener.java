/*
 * Click listener that only dismisses its LoginToastDialog; LoginToastDialog.onCreate attaches it
 * to the close icon.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

class LoginToastCloseListener implements View.OnClickListener {
    final LoginToastDialog dialog;

    LoginToastCloseListener(LoginToastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
