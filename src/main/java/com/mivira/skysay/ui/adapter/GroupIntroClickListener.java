/*
 * Opens the group editor in intro mode for the adapter's current group when the description row is
 * tapped, passing the group id and its present description.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.skysay.ui.activity.group.GroupEditActivity;

/**
 * 群介绍
 */
class GroupIntroClickListener implements View.OnClickListener{

    final GroupInfoAdapter adapter;

    GroupIntroClickListener(GroupInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GroupEditActivity.start(adapter.mContext, GroupEditActivity.GroupEditType.intro,
                adapter.groupInfo.getId(), adapter.groupInfo.getDescription());
    }
}
