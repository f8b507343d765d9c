/*
 * A click only dismisses the activity's resend dialog, so nothing is resent and the line stays as
 * it is.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChatActivityMessage activity;

    DismissClickListener(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resendDialog.dismiss();
    }
}
