/*
 * Routes a click by membership. A member gets the group info screen, told whether they own the
 * group, and a non-member gets the join request screen. groupEntity must already be set.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.skysay.ui.activity.group.BaseGroupInfoActivity;
import com.mivira.skysay.ui.activity.group.GroupApplyActivity;

class GroupInfoClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    GroupInfoClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.groupEntity.isJoined()) {
            BaseGroupInfoActivity.launch(this.activity, this.activity.groupId, this.activity.groupEntity.isOwner());
        } else {
            GroupApplyActivity.start(this.activity, this.activity.groupId);
        }
    }
}
