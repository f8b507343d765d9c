/*
 * Click handler that closes the registration activity.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterCancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
