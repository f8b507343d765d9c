/*
 * Group repository over an ORMLite Dao. Its replaceGroups runs a ReplaceGroupsTask inside one
 * database transaction, so the delete of old rows and the inserts of new ones are committed
 * together.
 */
package com.mivira.appservice.group.group.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.mivira.appservice.group.group.GroupRepository;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.spi.entity.GroupInfo;
import com.mivira.spi.util.Preconditions;

import java.util.List;

public class GroupRepositoryImpl extends DaoRepository<GroupInfo, String> implements GroupRepository {

    public GroupRepositoryImpl(Dao<GroupInfo, String> dao) {
        super(dao);
    }

    @Override
    public boolean replaceGroups(List<GroupInfo> groups) {
        // checkNotNull runs before the try, so whatever it does on a null list is not caught or
        // logged here.
        Preconditions.checkNotNull(groups, "joinedGroupsList");
        try {
            // Any throwable from the transaction is logged and turned into false. A true result
            // means the whole task returned without error.
            TransactionManager.callInTransaction(dao.getConnectionSource(), new ReplaceGroupsTask(this, groups));
        } catch (Throwable throwable) {
            logError(throwable, "replace all friends fail.");
            return false;
        }
        return true;
    }

}
