/*
 * Pool task that loads the whole friend list through the repository's fetchFriends, which also
 * refreshes the user cache and evicts avatars for each user.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;

import java.util.List;
import java.util.concurrent.Callable;

class LoadUserListTask implements Callable<List<UserEntity>> {
    final UserRepositoryImpl repository;

    LoadUserListTask(UserRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public List<UserEntity> call() throws Exception {
        return loadFriends();
    }

    public List<UserEntity> loadFriends() throws Exception {
        return repository.fetchFriends();
    }

}
