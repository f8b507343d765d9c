/*
 * Asks for confirmation before placing a call: a click opens a dialog whose confirm action is a
 * CallConfirmListener that reaches the activity through this listener.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.DialogUtils;

class CallClickListener implements View.OnClickListener {
    final UserChatActivity activity;

    CallClickListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String msg = activity.getString(R.string.chat_sure_call);

        DialogUtils.showDialog(
                activity,
                msg,
                "",
                new CallConfirmListener(this),
                null
        );
    }
}
