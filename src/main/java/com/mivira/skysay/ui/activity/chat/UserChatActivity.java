/*
 * One-to-one chat screen built on ChatActivityMessage. initViews wires the two call listeners,
 * requests the partner's details for the title and sets up the right-side user button. The entity
 * field that UserInfoCallback fills is shared with both call listeners, which do nothing until it
 * is set.
 */
package com.mivira.skysay.ui.activity.chat;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.friend.FriendUser;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;

public class UserChatActivity extends ChatActivityMessage{

    UserEntity entity;
    private FriendUser userRequest;

    @Override
    protected void initViews() {
        bottomView.setCallRoomListener(new RoomCallClickListener(this));
        bottomView.setCallUserListener(new UserCallClickListener(this));

        userRequest = BaseApp.getInstance().getConnection().getUserHandle(target.getIdentity());
        userRequest.getUser(false).addCallback(ThreadPool.wrapListener(new UserInfoCallback(this)));

        rightView.setImageResource(R.drawable.chat_right_user);
        rightView.setOnClickListener(new FriendSetClickListener(this));
        callView.setOnClickListener(new CallClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userRequest is set only in initViews, so before that onResume skips these checks.
        if (userRequest != null) {
            if(!userRequest.isMyFriend()){
                // A partner who is no longer a friend closes the screen. The details are still
                // requested again below through UserEntityCallback.
                finish();
            }
            userRequest.getUser(false).addCallback(ThreadPool.wrapListener(new UserEntityCallback(this)));
        }
    }
}
