/*
 * Lazily creates one process-wide store for LogStoreEntity rows, reached through getInstance with
 * an AppContext whose user database supplies the Dao. Reads return rows in ascending id order,
 * optionally filtered by the type column, which holds String.valueOf of a LogType.
 * deleteLogsBefore trims one type up to an id, so a caller can read a batch and then drop exactly
 * what it read. Failures are logged and turned into null lists or false rather than thrown.
 */
package com.mivira.appservice.log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.appservice.storage.DaoRepository;

import java.sql.SQLException;
import java.util.List;

public final class LogStoreDao extends DaoRepository<LogStoreEntity, String> {

    /**
     * Set only inside getInstance. It stays null while the user database cannot give a Dao, so
     * later calls try again.
     */
    private static LogStoreDao instance;

    /**
     * 构造方法。
     *
     * @param dao 数据访问对象。
     */
    private LogStoreDao(Dao<LogStoreEntity, String> dao) {
        super(dao);
    }

    /**
     * 获取LogStoreDao实例。
     *
     * @param context 上下文。
     * @return LogStoreDao实例。
     */
    public static LogStoreDao getInstance(AppContext context) {
        // The outer test skips locking once the instance exists. The inner test keeps two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (LogStoreDao.class) {
                if (instance == null) {
                    Dao<LogStoreEntity, String> dao;
                    try {
                        dao = context.getUserDatabase().getLogStoreDao();
                    } catch (Exception ex) {
                        // Null goes back to the caller without being cached, so callers must check
                        // the result.
                        return null;
                    }
                    instance = new LogStoreDao(dao);
                }
            }
        }
        return instance;
    }

    /**
     * 获取全部LogStore对象。
     *
     * @return 返回的LogStore对象，会有可能为null。
     */
    @Override
    public List<LogStoreEntity> getAll() {
        List<LogStoreEntity> entities = null;

        try {
            QueryBuilder<LogStoreEntity, String> qb = dao.queryBuilder();
            // Ascending id, so the first element is the row with the smallest id.
            qb.orderBy("id", true);
            entities = qb.query();
        } catch (Throwable throwable) {
            logError(throwable, "get log list order by id asc");
        }
        return entities;
    }

    /**
     * 根据类型获取对应的logs。
     *
     * @param type {@code LogStoreEntity.LogType}时间记录类型。
     * @return 返回的LogStore对象，会有可能为null。
     */
    public List<LogStoreEntity> getLogsByType(LogStoreEntity.LogType type) {
        // A null type becomes the string "null" and matches only rows stored with that text.
        String mType = String.valueOf(type);
        List<LogStoreEntity> logsList = null;
        QueryBuilder<LogStoreEntity, String> qb = dao.queryBuilder();
        try {
            qb.where().eq("type", mType);
            qb.orderBy("id", true);
            logsList = qb.query();
        } catch (SQLException e) {
            logError(e, "GetLogsByType Failed -> Type : " + mType);
        }
        return logsList;
    }

    /**
     * 添加一条本地日志记录。
     *
     * @param logEntity 本地日志记录。
     * @return 操作成功后返回true，失败返回false。
     */
    public boolean addLog(LogStoreEntity logEntity) {
        // Delegates to the inherited put path, unlike createLog, which calls dao.create directly.
        return put(logEntity);
    }

    @Override
    public boolean put(LogStoreEntity value) {
        return super.put(value);
    }

    /**
     * 直接插入一条本地日志记录。
     *
     * @param logEntity 本地日志记录，为null时不做处理。
     * @return 插入成功后返回true，否则返回false。
     */
    public synchronized boolean createLog(LogStoreEntity logEntity) {
        boolean ret = false;
        if (logEntity != null) {
            try {
                // create returns the number of inserted rows, and only a positive count counts as
                // success. The method is synchronized on the instance, so concurrent inserts run
                // one at a time.
                if (dao.create(logEntity) > 0) {
                    ret = true;
                }
            } catch (Throwable throwable) {
                logError(throwable, "add LogStoreEntity fail");
            }
        }
        return ret;
    }

    /**
     * 删除小于或等于指定ID的同类型消息。
     *
     * @param id       消息ID。
     * @param logsType 消息类型。
     * @return 操作成功后返回true，失败返回false。
     */
    public boolean deleteLogsBefore(long id, LogStoreEntity.LogType logsType) {
        String searchLogsType = String.valueOf(logsType);
        DeleteBuilder<LogStoreEntity, String> deleteBuilder = dao.deleteBuilder();

        try {
            // Example: id 10 with type T deletes rows where type is T and id is 10 or lower. Rows
            // of other types are kept.
            deleteBuilder.where().eq("type", searchLogsType).and().le("id", id);
            int count = deleteBuilder.delete();
            // Deleting zero rows also returns false, so false alone does not distinguish an empty
            // match from an SQL error.
            if (count > 0) {
                return true;
            }
        } catch (SQLException e) {
            logError(e, "DeleteLogs Failed -> Id : " + id + " Type : " + searchLogsType);
        }
        return false;
    }

}
