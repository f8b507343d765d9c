/*
 * Opens the QR code page for the adapter's group when its row is tapped, passing the group id and
 * the kind "group".
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.skysay.ui.activity.me.MeCodeActivity;

/**
 * 启动群二维码页面
 */
class GroupCodeClickListener implements View.OnClickListener{

    final GroupInfoAdapter adapter;

    GroupCodeClickListener(GroupInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // groupInfo is read at tap time, so after a setGroupInfo call the new group's id is sent.
        MeCodeActivity.start(adapter.mContext, adapter.groupInfo.getId(), "group");
    }
}
