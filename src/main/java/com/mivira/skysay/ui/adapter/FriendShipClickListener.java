/*
 * Opens the profile page for a tapped row in the grouped friendship list. The row is found by
 * group and child position when it is tapped, and the launch type depends on whether the app-wide
 * connection reports that user as a friend.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;

import java.util.List;

class FriendShipClickListener implements View.OnClickListener {

    final FriendShipAdapter adapter;
    private int groupPosition;
    private int childPosition;

    public FriendShipClickListener(FriendShipAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // Read at tap time, so both positions must still be in range for the adapter's current
        // data.
        List<FriendInfo> groupFriendsList = (List<FriendInfo>) adapter.data.getChildren(groupPosition);
        FriendInfo friendInfo = groupFriendsList.get(childPosition);

        int type;
        // The connection is asked again on each tap: a friend gives type 2 and anyone else type 0.
        if (BaseApp.getInstance().getConnection().getUserHandle(
                friendInfo.getLoginName()).isMyFriend()) {
            type = 2;
        } else {
            type = 0;
        }

        FriendInfoActivity.launch(adapter.context, type, friendInfo.getLoginName());
    }
}
