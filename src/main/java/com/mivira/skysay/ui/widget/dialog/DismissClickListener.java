/*
 * Click handler that closes the LoginCardDialog it was built with.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LoginCardDialog dialog;

    DismissClickListener(LoginCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
