/*
 * Keeps ReconnectedLogEntry rows through its own dao field, which shadows the inherited one but
 * holds the same object passed to super. Callers add entries with addLog, read them all with
 * getAllLogs and delete the rows they processed with removeLogs.
 */
package com.mivira.appservice.log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.mivira.appservice.entity.ReconnectedLogEntry;
import com.mivira.appservice.storage.DaoRepository;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 管理重新连接的记录。
 */
public class ReconnectedLogDao extends DaoRepository<ReconnectedLogEntry, String> implements ReconnectedLogRepository {
    private Dao<ReconnectedLogEntry, String> dao;

    public ReconnectedLogDao(Dao<ReconnectedLogEntry, String> dao) {
        super(dao);
        this.dao = dao;
    }

    /**
     * 获取所有Log信息。
     *
     * @return 获取到的日志列表。
     */
    public List<ReconnectedLogEntry> getAllLogs() {
        List<ReconnectedLogEntry> result;
        try {
            // A raw SELECT of every column, mapped by the Dao's row mapper. Any failure yields an
            // empty immutable list, not null.
            GenericRawResults<ReconnectedLogEntry> rawResults = dao.queryRaw("SELECT 'ReconnectedLogEntry'.* FROM 'ReconnectedLogEntry'", dao.getRawRowMapper());
            result = rawResults.getResults();
        } catch (Throwable ex) {
            logError(ex, "get all service ReconnectedLogEntry fail.");
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * 删除日志信息。
     *
     * @param entry 要删除的日志信息。
     * @return 返回0，表示所有的删除成功；-1表示失败。
     */
    public int removeLogs(List<ReconnectedLogEntry> entry) {
        try {
            // No transaction is used, so a failure partway keeps prior deletions and returns -1.
            for (int i = 0; i < entry.size(); i++) {
                dao.delete(entry.get(i));
            }
        } catch (Throwable ex) {
            logError(ex, "remove all service ReconnectedLogEntry fail.");
            return -1;
        }
        return 0;
    }

    /**
     * 记录一条重新连接日志。
     *
     * @param entity 要记录的日志。
     */
    public synchronized boolean addLog(ReconnectedLogEntry entity) {
        boolean ret = false;
        try {
            // Only SQLException is caught, and false also results from an insert that reports zero
            // rows.
            ret = dao.create(entity) > 0;
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

}
