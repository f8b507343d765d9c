/*
 * Forwards a click to the send activity's createGroup, which acts on the current friend selection.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupSendConfirmListener implements View.OnClickListener {

    final GroupSendActivity activity;

    GroupSendConfirmListener(GroupSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createGroup();
    }
}
