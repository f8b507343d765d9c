/*
 * Invites the friends selected in the invite screen's adapter into the current group when the
 * confirm button is clicked.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.entity.UserInfo;

import java.util.ArrayList;

class GroupInviteConfirmListener implements View.OnClickListener {

    final GroupInviteActivity activity;

    GroupInviteConfirmListener(GroupInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The users list is replaced on every click, so picks from an earlier attempt are not
        // added a second time.
        activity.users = new ArrayList<>();
        activity.selectedPositions = activity.sendAdapter.getSelectedPositions();
        int size = activity.selectedPositions.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each selected position indexes friendList, so the adapter's positions must match
                // the order of that list.
                UserInfo user = new UserInfo(activity.friendList.get(activity.selectedPositions.get(i)).getLoginName(),
                        activity.friendList.get(activity.selectedPositions.get(i)).getNickName());
                activity.users.add(user);
            }
            // addMembers reports whether the invitation succeeded, and the screen stays open when
            // it fails.
            if (activity.groupSession.addMembers(activity.users)) {
                // 邀请成功
                ToastUtils.show(R.string.group_invite_success);
                activity.finish();
            } else {
                // 邀请失败
                ToastUtils.show(R.string.group_invite_failure);
            }
        } else {
            // With nothing selected, the screen closes without calling addMembers.
            activity.finish();
        }
    }
}
