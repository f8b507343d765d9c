/*
 * Receives the result of the asynchronous group creation started by the group send screen. On
 * success it casts the result to a group handle, adds the members the activity collected, returns
 * the activity stack to the main screen and opens the new group's chat. On failure it hides the
 * progress and shows a toast.
 */
package com.mivira.skysay.ui.activity.group;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.activity.chat.ChatActivityBase;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.spi.util.Callback;

class GroupCreateCallback implements Callback {

    final GroupSendActivity activity;

    GroupCreateCallback(GroupSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        GroupHandle groupSession = (GroupHandle) result;
        onGroupCreated(groupSession);
    }

    @Override
    public void onFailure(Throwable t) {
        activity.dismissProgress();
        // 创建群组失败
        ToastUtils.show(R.string.group_launch_failure);
    }

    public void onGroupCreated(GroupHandle handle) {
        activity.dismissProgress();
        // The members come from the activity's members list, filled in createGroup before creation
        // was requested, and the chat opens only when adding them succeeds.
        if (handle.addMembers(activity.members)) {
            BaseApp.getInstance().getActivityStack().returnTo(IMMainActivity.class);// 跳转到主界面
            ConversationTarget target = new ConversationTarget(ConversationTarget.Type.GROUP, handle.getId());
            ChatActivityBase.startChatActivity(activity, target);
            activity.finish();
        } else {
            // 邀请成员失败
            ToastUtils.show(R.string.group_invite_failure);
        }
    }
}
