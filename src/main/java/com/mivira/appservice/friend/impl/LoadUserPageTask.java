/*
 * Pool task that reads one page of users straight from the user store, without touching the user
 * cache or the avatar caches.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.spi.entity.PageEntry;

import java.util.concurrent.Callable;

class LoadUserPageTask implements Callable<PageEntry<UserEntity>> {
    final UserRepositoryImpl repository;
    final int pageIndex;
    final int pageSize;
    final int sortType;

    LoadUserPageTask(UserRepositoryImpl repository, int pageIndex, int pageSize, int sortType) {
        this.repository = repository;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortType = sortType;
    }

    @Override
    public PageEntry<UserEntity> call() throws Exception {
        return loadPage();
    }

    public PageEntry<UserEntity> loadPage() throws Exception {
        // pageIndex is passed unchanged as the store's page number, with no range check here.
        return repository.userStore.getUserPage(pageIndex, pageSize, sortType);
    }

}
