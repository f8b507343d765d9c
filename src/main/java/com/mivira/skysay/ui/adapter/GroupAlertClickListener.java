/*
 * Flips the group message-alert switch when its icon is tapped, handing the holder's alert icon to
 * the adapter, which flips it and saves the new state.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

/**
 * 群消息提示开关
 */
class GroupAlertClickListener implements View.OnClickListener{

    final GroupJoinAdapter adapter;
    final GroupJoinHolder holder;

    GroupAlertClickListener(GroupJoinAdapter adapter, GroupJoinHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.togglePrompt(holder.alertIcon);
    }
}
