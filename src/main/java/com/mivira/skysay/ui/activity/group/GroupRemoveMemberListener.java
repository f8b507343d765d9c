/*
 * Removes one member from the group when the confirm button of a dialog is pressed. It then
 * reloads the member list and shows a toast naming the removed member with the domain stripped.
 */
package com.mivira.skysay.ui.activity.group;

import android.content.DialogInterface;

import com.mivira.appservice.util.UserNames;
import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.entity.UserInfo;

class GroupRemoveMemberListener implements DialogInterface.OnClickListener {

    final GroupInfoCreateActivity activity;
    final UserInfo member;

    GroupRemoveMemberListener(GroupInfoCreateActivity activity, UserInfo member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // removeMember takes the member's user name and an empty second argument, and it reports
        // whether the removal succeeded.
        if (activity.groupSession.removeMember(member.getUserName(), "")) {
            // iconLoaded is set before loadMembers runs, so the reload already sees it as true.
            activity.iconLoaded = true;
            activity.loadMembers(activity.groupSession);
            // 移除成功
            ToastUtils.showShortText(String.format(activity.getString(R.string.group_remove_success),
                    UserNames.stripDomain(member.getNickname())));
        } else {
            // 移除失败
            ToastUtils.show(R.string.group_remove_failure);
        }
    }
}
