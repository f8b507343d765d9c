/*
 * Opens the QR code page when the group QR row is tapped, passing the adapter's user name as the
 * id and the kind "group".
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.skysay.ui.activity.me.MeCodeActivity;

/**
 * 进入群二维码详细页面
 */
class GroupQrClickListener implements View.OnClickListener{

    final GroupJoinAdapter adapter;

    GroupQrClickListener(GroupJoinAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        MeCodeActivity.start(adapter.mContext, adapter.username, "group");
    }
}
