/*
 * Group chat screen: setup picks the bottom bar mode from AppConfig.wifiAutoConnect, looks the
 * group up by the target's identity and points the title's right button at GroupInfoClickListener.
 * Each resume closes the screen if the user is no longer in the group, refreshes the group handle
 * and retitles the screen with the group's name and member count.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.mivira.appservice.group.GroupHandle;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.config.AppConfig;
import com.mivira.spi.entity.GroupInfo;

/**
 * 群聊界面
 */
public class GroupChatActivity extends ChatActivityMessage {
    /**
     * 当前群的id
     */
    String groupId;

    /**
     * 当前群Id 的 组织实体 （群信息）
     */
    GroupHandle groupEntity;

    @Override
    protected void initViews() {
        // With wifiAutoConnect on, the bar is treated as non-group and shows the more button;
        // otherwise it is a group bar showing the send button.
        if (AppConfig.wifiAutoConnect) {
            bottomView.setIsGroup(false);
            bottomView.toggleSendButton(true);
        } else {
            bottomView.setIsGroup(true);
            bottomView.toggleSendButton(false);
        }

        // 根据id查找当前组
        groupId = target.getIdentity();
        groupEntity = BaseApp.getInstance().getUserContext().getGroupManager().getGroup(groupId);

        // 设置右上角事件
        rightView.setImageResource(R.drawable.contacts_new);
        rightView.setOnClickListener(new GroupInfoClickListener(this));

        callView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 确认仍在群中
        if (!groupEntity.isJoined()) {
            finish();
        }

        // 重置群实体 (刷新）
        groupEntity = BaseApp.getInstance().getUserContext().getGroupManager().getGroup(groupId);

        // 确认群信息
        GroupInfo group = groupEntity.getGroupInfo(false);
        if (group != null) {
            // e.g. a group named Team with 5 members gives Team(5).
            String title = group.getName() + "(" + group.getMemberCount() + ")";// 标题
            titleView.setText(title);
        }
    }

}
