/*
 * Click handler that finishes the group send activity it holds, closing that screen.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupSendFinishListener implements View.OnClickListener {

    final GroupSendActivity activity;

    GroupSendFinishListener(GroupSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
