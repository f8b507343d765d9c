/*
 * Pool task that loads one user through the repository's fetchUser, which stores a non-null result
 * in the user cache and returns a null result uncached.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;

import java.util.concurrent.Callable;

class LoadUserTask implements Callable<UserEntity> {
    final UserRepositoryImpl repository;
    final String userName;

    LoadUserTask(UserRepositoryImpl repository, String userName) {
        this.repository = repository;
        this.userName = userName;
    }

    @Override
    public UserEntity call() throws Exception {
        return loadUser();
    }

    public UserEntity loadUser() throws Exception {
        return repository.fetchUser(userName);
    }


}
