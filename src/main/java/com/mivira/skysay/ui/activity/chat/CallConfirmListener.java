/*
 * Runs when the call dialog is confirmed. It starts the calling screen for the chat partner's
 * login name, or shows a toast when no partner entity has been bound yet; the entity is read at
 * click time because UserEntityCallback sets it later.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.DialogInterface;

import com.mivira.skysay.R;
import com.mivira.skysay.ui.activity.sip.SipCallingActivity;
import com.mivira.skysay.utils.ToastUtils;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallClickListener parent;

    CallConfirmListener(CallClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.activity.entity != null) {
            SipCallingActivity.start(parent.activity, parent.activity.entity.getLoginname(), 0);
        } else {
            ToastUtils.show(R.string.me_info_failure);
        }
    }
}
