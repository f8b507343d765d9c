/*
 * Pool task that saves a user record and, on success, refreshes the cached copy and the avatar
 * caches.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;

import java.util.concurrent.Callable;

class SaveUserTask implements Callable<Boolean> {
    final UserRepositoryImpl repository;
    final UserEntity user;

    SaveUserTask(UserRepositoryImpl repository, UserEntity newUser) {
        this.repository = repository;
        this.user = newUser;
    }

    @Override
    public Boolean call() throws Exception {
        return saveUser();
    }

    public Boolean saveUser() throws Exception {
        Boolean successful;
        if (repository.userStore.saveUser(user)) {
            // Reloads before evicting, so the avatar caches, which look users up in the user
            // cache, find the saved version on their next load; the reloaded value itself is not
            // used.
            repository.fetchUser(user.getLoginname());
            repository.evictCaches(user.getLoginname());
            successful = true;
        }
        else {
            successful = false;
        }
        return successful;
    }

}
