/*
 * User store used by the repository and the friend service: user records, user pages, saves, and
 * the per-pair roster rows that hold room-number visibility.
 */
package com.mivira.appservice.friend.impl;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.entity.UserRosterEntity;
import com.mivira.spi.entity.PageEntry;

import java.util.List;

public interface UserStore {
    UserEntity getUser(String userName);

    PageEntry<UserEntity> getUserPage(int pageNumber, int pageSize, int sortType);

    boolean saveUser(UserEntity entity);

    List<UserRosterEntity> listRosters(String userName);

    boolean saveRoster(UserRosterEntity entry);
}
