/*
 * Adapts the avatar file cache to user entities. Lookups first use the repository's local user
 * cache, loads go to the user store, and the photo URL, nickname and remark are read from the
 * entity found. The repository creates two of these, one for photos and one for nicknames, which
 * differ only in placeholder.
 */
package com.mivira.appservice.friend.impl;

import android.graphics.drawable.Drawable;

import com.mivira.appservice.avatar.AvatarFileCache;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.resource.PhotoFileStore;

class UserAvatarCache extends AvatarFileCache {
    final UserRepositoryImpl repository;

    UserAvatarCache(UserRepositoryImpl repository, int size, PhotoFileStore photoService, Drawable placeholder) {
        super(size, photoService, placeholder);
        this.repository = repository;
    }

    @Override
    protected Object findEntry(String userName) {
        return loadCachedUser(userName);
    }

    @Override
    protected Object loadEntry(String userName) {
        return loadRemoteUser(userName);
    }

    @Override
    protected String getPhotoName(Object cachedEntity) {
        // The casts rely on entries coming from findEntry or loadEntry in this class.
        return getPhotoUrl((UserEntity) cachedEntity);
    }

    @Override
    protected String getAvatarName(Object cachedEntity) {
        return getNickname((UserEntity) cachedEntity);
    }

    @Override
    protected String getRemark(Object cachedEntity) {
        // The cast makes this call resolve to the UserEntity overload below instead of calling
        // itself again.
        return getRemark((UserEntity) cachedEntity);
    }


    protected UserEntity loadCachedUser(String userName) {
        return repository.userCache.get(userName);
    }

    protected UserEntity loadRemoteUser(String userName) {
        return repository.userStore.getUser(userName);
    }

    protected String getPhotoUrl(UserEntity user) {
        return user.getPhoto();
    }

    protected String getNickname(UserEntity user) {
        return user.getNickName();
    }

    protected String getRemark(UserEntity user) {
        return user.getRemark();
    }

}
