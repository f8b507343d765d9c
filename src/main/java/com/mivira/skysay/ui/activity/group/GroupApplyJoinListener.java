/*
 * Sends a request to join a group under the current user's nickname when clicked, then disables
 * the apply button and closes the apply screen on success, or shows a failure toast otherwise.
 */
package com.mivira.skysay.ui.activity.group;

import android.view.View;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;

class GroupApplyJoinListener implements View.OnClickListener {

    final GroupApplyActivity activity;
    final GroupHandle groupInfo;

    GroupApplyJoinListener(GroupApplyActivity activity, GroupHandle groupInfo) {
        this.activity = activity;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onClick(View v) {
        String nickname = ((BaseApp) activity.getApplication()).getUserManager().getNickname();
        // applyJoin reports whether the request was sent, and the second argument is always passed
        // as an empty string.
        if (groupInfo.applyJoin(nickname, "")) {
            // 已申请
            activity.apply.setEnabled(false);
            activity.finish();
        } else {
            ToastUtils.show(R.string.group_apply_failure);
        }
    }
}
