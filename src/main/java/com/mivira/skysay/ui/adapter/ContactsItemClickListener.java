/*
 * Opens the page for one tapped contacts row. The row is found by group and child position in the
 * adapter's grouped data, and its type picks the page: a friend's profile, a group chat or a
 * system chat.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.chat.ChatActivityBase;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;

import java.util.List;

/**
 * 对每个Item进行单击事件(好友资料，群组聊天，系统通知)
 */
class ContactsItemClickListener implements View.OnClickListener {

    final ContactsAdapter adapter;
    private int groupPosition;
    private int childPosition;

    public ContactsItemClickListener(ContactsAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // The list is read when the row is tapped, not when the listener is made, so it reflects
        // the adapter's current grouped data; both positions must still be in range or get throws.
        List<FriendInfo> groupFriendsList = (List<FriendInfo>) adapter.groupedData.getChildren(groupPosition);
        FriendInfo friendInfo = groupFriendsList.get(childPosition);

        ConversationTarget conversationTarget;
        // Any type other than the three handled here does nothing.
        switch (friendInfo.getType()) {
            case TYPE_FRIEND:
                FriendInfoActivity.launch(adapter.context, 2, friendInfo.getLoginName());
                break;
            case TYPE_GROUP:
                conversationTarget = new ConversationTarget(ConversationTarget.Type.GROUP, friendInfo.getId());
                ChatActivityBase.startChatActivity(adapter.context, conversationTarget);
                break;
            case TYPE_SERVICE:
                // A system target uses the login name passed through qualifyUserName, while a
                // group target uses the id as it is.
                conversationTarget = new ConversationTarget(ConversationTarget.Type.SYSTEM, com.mivira.appservice.util.UserNames.qualifyUserName(friendInfo.getLoginName()));
                ChatActivityBase.startChatActivity(adapter.context, conversationTarget);
                break;
        }
    }
}
