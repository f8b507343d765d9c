/*
 * Opens the profile page for the user behind a friend request row. An existing friend opens with
 * type 2 and the request item's id; anyone else opens with type 1, the id and the request's
 * reason.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;

/**
 * 点击某个item——根据是否已是好友，以不同类型打开好友资料页面
 */
class FriendNewItemClickListener implements View.OnClickListener {

    final FriendNewAdapter adapter;
    final FriendUser requestUser;
    final RosterRequestItem item;

    FriendNewItemClickListener(FriendNewAdapter adapter, FriendUser requestUser, RosterRequestItem item) {
        this.adapter = adapter;
        this.requestUser = requestUser;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // isMyFriend is asked when the row is tapped, not when it is bound, so the type follows
        // the user's state at the time of the tap.
        if (requestUser.isMyFriend()) {
            FriendInfoActivity.launchWithItem(adapter.mContext, 2, item.getId(), requestUser.getUserName());
        } else {
            FriendInfoActivity.launchWithReason(adapter.mContext, 1, item.getId(),
                    requestUser.getUserName(), item.getReason());
        }
    }
}
