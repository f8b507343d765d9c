/*
 * Takes the invite candidates loaded by the invite task and adds them to the invite screen's
 * adapter, while a failure is only logged with its message.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.Callback;

import java.util.List;

class GroupInviteMembersCallback implements Callback {

    final GroupInviteActivity activity;

    GroupInviteMembersCallback(GroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        List<FriendInfo> friends = (List<FriendInfo>) result;
        showFriends(friends);
    }

    @Override
    public void onFailure(Throwable t) {
        LogUtil.e("GroupInviteActivity", t.getMessage());
    }

    public void showFriends(final List<FriendInfo> friends) {
        // A null or empty result is skipped, which leaves the adapter unchanged.
        if (friends != null && !friends.isEmpty()) {
            activity.sendAdapter.addFriends(friends);
        }
    }
}
