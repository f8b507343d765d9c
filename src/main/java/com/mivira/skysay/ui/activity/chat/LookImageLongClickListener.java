/*
 * On a long press of the viewed image, opens a MessageActionDialog and stores it in the activity's
 * pendingDialog. It passes 3 when the activity holds a chat message and 1 when chatMessage is
 * null.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class LookImageLongClickListener implements View.OnLongClickListener {

    final LookImageActivity activity;

    LookImageLongClickListener(LookImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // While the activity is finishing, no dialog is created, but the press is still consumed.
        if (!activity.isFinishing()) {
            if (activity.chatMessage != null) {
                activity.pendingDialog = new MessageActionDialog(activity, activity, 3);
            } else {
                activity.pendingDialog = new MessageActionDialog(activity, activity, 1);
            }
        }
        return true;
    }

}
