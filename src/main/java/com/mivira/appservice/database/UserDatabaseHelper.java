/*
 * Opens one SQLite database per user, named from the user id, and manages its schema through
 * ORMLite. onCreate creates every entity table, including a GroupInfo table described in code by
 * getGroupTableConfig rather than by class mapping. onUpgrade drops the tables and recreates them,
 * so any schema version change discards all stored data. The getter methods hand out typed DAOs
 * over this helper's connection source.
 */
package com.mivira.appservice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.mivira.appservice.entity.AudioCallHistory;
import com.mivira.appservice.entity.BlackListUserEntity;
import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.entity.FriendEntry;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.entity.MyLogEntry;
import com.mivira.appservice.entity.PromptSet;
import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.appservice.entity.RosterRequestItem;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.entity.UserPersistentAttribute;
import com.mivira.appservice.entity.UserSetEntity;
import com.mivira.spi.entity.GroupInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Lazily built table config for GroupInfo, cached after the first call; volatile so a thread
     * that reads a non-null value sees a fully built config.
     */
    private volatile DatabaseTableConfig<GroupInfo> groupTableConfig;

    public UserDatabaseHelper(Context context, String userId) {
        // The database is named "user_" plus the id, e.g. user_42 for id "42". 12 is the schema
        // version, and raising it makes Android call onUpgrade on an existing database.
        super(context, "user_" + userId, null, 12);
    }

    private DatabaseTableConfig<GroupInfo> getGroupTableConfig() {
        // Two threads may both see null and each build a config; both are built the same way, and
        // the last write wins.
        if (groupTableConfig != null) {
            return groupTableConfig;
        }

        DatabaseTableConfig<GroupInfo> config;
        List<DatabaseFieldConfig> fieldConfigs = new ArrayList<>();

        // The id column is the primary key, so the GroupInfo DAO is keyed by this field, a String
        // per getGroupInfoDao's type.
        DatabaseFieldConfig idConfig = new DatabaseFieldConfig("id");
        idConfig.setId(true);
        fieldConfigs.add(idConfig);

        // Each remaining entry maps the GroupInfo field of that name to a column with default
        // settings; a field not listed here is not persisted.
        fieldConfigs.add(new DatabaseFieldConfig("owner"));
        fieldConfigs.add(new DatabaseFieldConfig("name"));
        fieldConfigs.add(new DatabaseFieldConfig("subject"));
        fieldConfigs.add(new DatabaseFieldConfig("memberCount"));
        fieldConfigs.add(new DatabaseFieldConfig("opennessType"));
        fieldConfigs.add(new DatabaseFieldConfig("logo"));
        fieldConfigs.add(new DatabaseFieldConfig("description"));
        fieldConfigs.add(new DatabaseFieldConfig("category"));
        fieldConfigs.add(new DatabaseFieldConfig("createTime"));

        config = new DatabaseTableConfig<>(GroupInfo.class, fieldConfigs);
        groupTableConfig = config;
        return config;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        try {
            Log.i(UserDatabaseHelper.class.getName(), "onCreate");
            // Tables are created in a fixed order. If one fails, the SQLException is rethrown as a
            // RuntimeException and later tables are not created.
            TableUtils.createTable(connectionSource, ConversationData.class);
            TableUtils.createTable(connectionSource, MessageStoreEntry.class);
            TableUtils.createTable(connectionSource, UserPersistentAttribute.class);
            TableUtils.createTable(connectionSource, FriendEntry.class);
            TableUtils.createTable(connectionSource, UserEntity.class);
            TableUtils.createTable(connectionSource, ScheduleEntity.class);
            TableUtils.createTable(connectionSource, RosterRequestItem.class);
            TableUtils.createTable(connectionSource, AudioCallHistory.class);
            // GroupInfo is created from the in-code config, so its table name and columns come
            // from getGroupTableConfig.
            TableUtils.createTable(connectionSource, getGroupTableConfig());
            TableUtils.createTable(connectionSource, PromptSet.class);
            TableUtils.createTable(connectionSource, BlackListUserEntity.class);
            TableUtils.createTable(connectionSource, UserSetEntity.class);
            TableUtils.createTable(connectionSource, MyLogEntry.class);
            TableUtils.createTable(connectionSource, ReconnectedLogEntry.class);
            TableUtils.createTable(connectionSource, LogEntity.class);
            TableUtils.createTable(connectionSource, LogStoreEntity.class);
        } catch (SQLException e) {
            Log.e(UserDatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(UserDatabaseHelper.class.getName(), "onUpgrade");
            // The true flag makes each drop ignore errors, so a table missing from an older schema
            // does not abort the upgrade.
            TableUtils.dropTable(connectionSource, ConversationData.class, true);
            TableUtils.dropTable(connectionSource, MessageStoreEntry.class, true);
            TableUtils.dropTable(connectionSource, UserPersistentAttribute.class, true);
            TableUtils.dropTable(connectionSource, FriendEntry.class, true);
            TableUtils.dropTable(connectionSource, UserEntity.class, true);
            TableUtils.dropTable(connectionSource, RosterRequestItem.class, true);
            TableUtils.dropTable(connectionSource, AudioCallHistory.class, true);
            // Uses the same GroupInfo config as onCreate, so the drop targets the table that
            // onCreate created.
            TableUtils.dropTable(connectionSource, getGroupTableConfig(), true);
            TableUtils.dropTable(connectionSource, ScheduleEntity.class, true);
            TableUtils.dropTable(connectionSource, PromptSet.class, true);
            TableUtils.dropTable(connectionSource, BlackListUserEntity.class, true);
            TableUtils.dropTable(connectionSource, UserSetEntity.class, true);
            TableUtils.dropTable(connectionSource, MyLogEntry.class, true);
            TableUtils.dropTable(connectionSource, ReconnectedLogEntry.class, true);
            TableUtils.dropTable(connectionSource, LogEntity.class, true);
            TableUtils.dropTable(connectionSource, LogStoreEntity.class, true);
            // Recreating after the drop leaves empty tables at the new version; oldVersion and
            // newVersion are not consulted.
            onCreate(db,connectionSource);
        } catch (SQLException e) {
            Log.e(UserDatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Each getter fixes the id type its entity uses, matching the DAO types the ORMLite stores
     * take: String for conversations, Long for messages.
     */
    public Dao<ConversationData, String> getConversationDao() throws SQLException {
        return getDao(ConversationData.class);
    }

    public Dao<UserPersistentAttribute, String> getUserPersistentAttributeDao() throws SQLException {
        return getDao(UserPersistentAttribute.class);
    }

    public Dao<MessageStoreEntry, Long> getMessageStoreDao() throws SQLException {
        return getDao(MessageStoreEntry.class);
    }

    public Dao<FriendEntry, String> getFriendDao() throws SQLException {
        return getDao(FriendEntry.class);
    }

    public Dao<UserEntity, String> getUserDao() throws SQLException {
        return getDao(UserEntity.class);
    }

    public Dao<ScheduleEntity, Integer> getScheduleDao() throws SQLException {
        return getDao(ScheduleEntity.class);
    }

    public Dao<AudioCallHistory, Integer> getAudioCallHistoryDao() throws SQLException {
        return getDao(AudioCallHistory.class);
    }

    public Dao<RosterRequestItem, String> getRosterRequestDao() throws SQLException {
        return getDao(RosterRequestItem.class);
    }

    /**
     * Built from the in-code table config on this helper's connection source, matching the table
     * onCreate made, instead of through getDao.
     */
    public Dao<GroupInfo, String> getGroupInfoDao() throws SQLException {
        return DaoManager.createDao(getConnectionSource(), getGroupTableConfig());
    }

    public Dao<PromptSet, String> getPromptSetDao() throws SQLException{
        return getDao(PromptSet.class);
    }
    public Dao<BlackListUserEntity, String> getBlackListDao() throws SQLException {
        return getDao(BlackListUserEntity.class);
    }
    public Dao<UserSetEntity, String> getUserSetDao() throws SQLException {
        return getDao(UserSetEntity.class);
    }

    @Override
    public void close() {
        // Delegates to OrmLiteSqliteOpenHelper.close, which also closes the connection source the
        // DAOs here use.
        super.close();
    }

    /**
     * These log DAOs all use String ids.
     */
    public Dao<MyLogEntry, String> getMyLogDao() throws SQLException {
        return getDao(MyLogEntry.class);
    }

    public Dao<ReconnectedLogEntry, String> getReconnectedLogDao() throws SQLException {
        return getDao(ReconnectedLogEntry.class);
    }

    public Dao<LogStoreEntity, String> getLogStoreDao() throws SQLException {
        return getDao(LogStoreEntity.class);
    }


}
