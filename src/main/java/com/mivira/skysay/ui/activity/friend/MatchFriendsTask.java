package com.mivira.skysay.ui.activity.friend;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendPhoneEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the device's contacts and pairs them with the server's users, off the main thread.
 */
class MatchFriendsTask implements Callable<List<FriendPhoneEntity>> {
    final FriendPhoneActivity activity;
    final List<UserEntity> users;

    MatchFriendsTask(FriendPhoneActivity activity, List<UserEntity> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public List<FriendPhoneEntity> call() throws Exception {
        return activity.matchPhoneContacts(activity.readPhoneContacts(), users);
    }
}
