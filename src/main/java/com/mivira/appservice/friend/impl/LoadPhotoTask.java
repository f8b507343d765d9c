/*
 * Pool task that loads a user's photo file. It reads the user from the user store rather than the
 * local cache, then fetches the photo through the photo store and waits for that fetch.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.spi.util.StringUtils;

import java.io.File;
import java.util.concurrent.Callable;

class LoadPhotoTask implements Callable<File> {
    final UserRepositoryImpl repository;
    final String userName;

    LoadPhotoTask(UserRepositoryImpl repository, String userName) {
        this.repository = repository;
        this.userName = userName;
    }

    @Override
    public File call() throws Exception {
        return loadPhotoFile();
    }

    public File loadPhotoFile() throws Exception {
        UserEntity user = repository.userStore.getUser(userName);
        // A missing user or an empty photo value fails the task, so the returned future fails
        // instead of yielding a file.
        if (user == null || StringUtils.isEmpty(user.getPhoto())) {
            throw new RuntimeException("invalid user or user unset photo.");
        }
        return repository.photoService.fetch(userName, user.getPhoto(), true).get();
    }

}
