/*
 * Stores the user's friend list in a FriendEntry table and reads friend and service-account
 * UserEntity rows by raw SQL over the inherited user DAO. Local writes go through friendDao
 * directly. addFriendRemotely hands an AddFriendTask to ThreadPool, and that task writes through
 * this object's friendDao, addFriendLocally and logError. Lookup and write failures are logged and
 * mapped to null, false or an empty list rather than thrown.
 */
package com.mivira.appservice.relation.storage;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.table.TableUtils;
import com.mivira.appservice.entity.FriendEntry;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.relation.FriendRepository;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.util.ListenableFuture;
import com.mivira.spi.util.Preconditions;

import java.util.Collections;
import java.util.List;

public final class FriendRepositoryImpl extends DaoRepository<UserEntity, String>
        implements FriendRepository {

    /**
     * Package-private so that AddFriendTask can write fetched entries through it.
     */
    Dao<FriendEntry, String> friendDao;

    public FriendRepositoryImpl(Dao<UserEntity, String> dao, Dao<FriendEntry, String> friendDao) {
        super(dao);
        Preconditions.checkNotNull(dao, "dao");
        Preconditions.checkNotNull(friendDao, "friendDao");

        this.friendDao = friendDao;
    }

    @Override
    public FriendEntry getFriend(String loginName) {
        FriendEntry friendEntry;
        try {
            // ORMLite returns null for a missing id, so null here means either the friend is
            // absent or the query failed.
            friendEntry = friendDao.queryForId(loginName);
        } catch (Throwable e) {
            logError(e, "getFriendByUsername fail. ");
            friendEntry = null;
        }
        return friendEntry;
    }

    @Override
    public boolean isInFriendList(String loginName) {
        boolean result;
        try {
            result = friendDao.idExists(loginName);
        } catch (Throwable e) {
            logError(e, "userInFriendList fail. ");
            result = false;
        }
        return result;
    }

    @Override
    public List<UserEntity> getAllFriends() {
        GenericRawResults<UserEntity> results;
        List<UserEntity> userEntities;
        try {
            // Inner join on loginname = UserName, so a FriendEntry with no matching UserEntity row
            // is left out of the result.
            results = dao.queryRaw("SELECT 'UserEntity'.* FROM 'UserEntity' " +
                    "INNER JOIN 'FriendEntry' ON 'UserEntity'.'loginname' = 'FriendEntry'.'UserName'", dao.getRawRowMapper());
            userEntities = results.getResults();
        } catch (Throwable e) {
            logError(e, "get all friends entry fail.");
            userEntities = Collections.emptyList();
        }
        return userEntities;
    }

    @Override
    public List<UserEntity> getServiceAccounts() {
        GenericRawResults<UserEntity> results;
        List<UserEntity> userEntities;
        try {
            // Selects users by usertype '5' only, independent of the friend table.
            results = dao.queryRaw("SELECT 'UserEntity'.* FROM 'UserEntity' " +
                    "where 'UserEntity'.'usertype' = '5'", dao.getRawRowMapper());
            userEntities = results.getResults();
        } catch (Throwable e) {
            logError(e, "get all service acount fail.");
            userEntities = Collections.emptyList();
        }
        return userEntities;
    }

    @Override
    public boolean replaceAllFriends(List<String> friends) {
        Preconditions.checkNotNull(friends, "friends");

        boolean result;
        try {
            // Clears the whole table before re-adding, so an empty list leaves no friends and
            // returns true. addFriendLocally catches its own errors, so a failed single insert
            // does not turn the result false. Duplicates in the list are skipped by its existence
            // check.
            TableUtils.clearTable(friendDao.getConnectionSource(), FriendEntry.class);
            for (String friend : friends) {
                addFriendLocally(friend);
            }
            result = true;
        } catch (Throwable e) {
            logError(e, "replace all friends fail.");
            result = false;
        }
        return result;
    }

    /**
     * 向用户好友关系表添加一个联系人，不更新网络来源
     *
     * @param loginName 联系人登录名
     * @return 返回操作结果
     */
    public synchronized boolean addFriendLocally(String loginName) {
        // Starts true so that an already-present login name counts as success without a write. The
        // existence check and the create run under this object's lock, so two concurrent calls on
        // the same instance cannot both insert the same name.
        boolean result = true;
        try {
            if (!friendDao.idExists(loginName)) {
                FriendEntry entry = new FriendEntry(loginName);
                Log.d("MSG",entry.toString());
                result = friendDao.create(entry) > 0;
            }
        } catch (Throwable e) {
            logError(e, "add friend fail. ");
            result = false;
        }

        return result;
    }

    @Override
    public synchronized ListenableFuture<Boolean> addFriendRemotely(String userName, String friendName) {
        return ThreadPool.submitTask(new AddFriendTask(this, userName, friendName));
    }

    @Override
    public boolean addFriend(FriendEntry friendEntry) {
        boolean result = false;

        try {
            // Unlike addFriendLocally, this overwrites an existing entry together with the given
            // permission flags.
            if (friendDao.createOrUpdate(friendEntry).getNumLinesChanged() > 0) {
                result = true;
            }
        } catch (Throwable e) {
            logError(e, "add friend fail. ");
        }

        return result;
    }

    @Override
    public boolean removeFriend(String loginName) {
        boolean result = false;
        try {
            // True only when a row with this id was deleted, so removing a name that is not a
            // friend gives false.
            if (friendDao.deleteById(loginName) > 0) {
                result = true;
            }
        } catch (Throwable e) {
            logError(e, "delete friend fail. ");
        }

        return result;
    }
}
