/*
 * Pool task that uploads a photo, records the returned URL on the cached user if there is one,
 * evicts that user's avatars and returns the URL.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;

import java.io.File;
import java.util.concurrent.Callable;

class UploadPhotoTask implements Callable<String> {
    final UserRepositoryImpl repository;
    final String userName;
    final File file;
    /**
     * The caller's removeSource flag, passed through unchanged: when true the source file is deleted
     * after a successful upload.
     */
    final boolean removeSource;

    UploadPhotoTask(UserRepositoryImpl repository, String userName, File file, boolean removeSource) {
        this.repository = repository;
        this.userName = userName;
        this.file = file;
        this.removeSource = removeSource;
    }

    @Override
    public String call() throws Exception {
        return uploadPhoto();
    }

    public String uploadPhoto() throws Exception {
        // Waits on the upload; if the upload fails, the exception ends the task before any cache
        // change.
        String photoUrl = repository.photoService.upload(userName, file, removeSource).get();
        savePhotoUrl(userName, photoUrl);
        repository.evictCaches(userName);
        return photoUrl;
    }

    private void savePhotoUrl(String userName, String photoUrl) {
        UserEntity cachedUser = repository.userCache.get(userName);
        // Only the local cache is updated, so an uncached user gets no record of the URL here.
        if (cachedUser != null) {
            cachedUser.setPhoto(photoUrl);
            repository.userCache.put(cachedUser);
        }
    }

}
