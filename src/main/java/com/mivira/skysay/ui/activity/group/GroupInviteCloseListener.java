/*
 * Click handler that finishes the group invite activity it holds, closing that screen.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

class GroupInviteCloseListener implements View.OnClickListener {

    final GroupInviteActivity activity;

    GroupInviteCloseListener(GroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
