/*
 * Pool task that changes a remark in the local user cache only; nothing is sent to the user store.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;

import java.util.concurrent.Callable;

class UpdateRemarkTask implements Callable<Boolean> {
    final UserRepositoryImpl repository;
    final String userName;
    final String remark;

    UpdateRemarkTask(UserRepositoryImpl repository, String userName, String remark) {
        this.repository = repository;
        this.userName = userName;
        this.remark = remark;
    }

    @Override
    public Boolean call() throws Exception {
        return updateRemark();
    }

    public Boolean updateRemark() throws Exception {
        UserEntity cachedEntity = repository.userCache.get(userName);

        Boolean successful;
        // A user absent from the cache yields false. Eviction uses the entity's login name, and
        // the result is whatever the cache put reports.
        if (cachedEntity != null) {
            cachedEntity.setRemark(remark);
            repository.evictCaches(cachedEntity.getLoginname());
            successful = repository.userCache.put(cachedEntity);
        }
        else {
            successful = false;
        }
        return successful;
    }

}
