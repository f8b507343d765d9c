/*
 * ORMLite-backed schedule store. The paging queries getUpcoming, getPrevious and getNext each load
 * the whole table ordered by beginDate through getAllByBeginDate and then filter in memory. Their
 * results therefore follow beginDate order, and a failed read yields empty pages. Writes go
 * through the dao inherited from DaoRepository. Failures are logged through logError and reported
 * as false, zero or empty results rather than thrown.
 */
package com.mivira.appservice.schedule.source.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.schedule.source.ScheduleStore;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.spi.util.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrmScheduleStore extends DaoRepository<ScheduleEntity, Integer> implements ScheduleStore {
    private static final Logger LOGGER = LoggerFactory.getLogger (OrmScheduleStore.class);

    public OrmScheduleStore (Dao<ScheduleEntity, Integer> dao) {
        super (dao);
        Preconditions.checkNotNull (dao, "dao");
    }

    @Override
    public List<ScheduleEntity> getAllByBeginDate () {
        List<ScheduleEntity> result;
        try {
            // Raw SQL with quoted table and column names, ordered by beginDate; the dao's raw row
            // mapper turns each row back into a ScheduleEntity.
            GenericRawResults<ScheduleEntity> genericRawResults = this.dao
                    .queryRaw ("SELECT 'ScheduleEntity'.* FROM 'ScheduleEntity' order by 'ScheduleEntity'.'beginDate' "
                            , this.dao.getRawRowMapper ());
            result = genericRawResults.getResults ();
        } catch (Throwable e) {
            logError (e, "get all Schedules entry fail.");
            // On failure callers get an empty mutable list instead of null.
            result = new ArrayList<ScheduleEntity> ();
        }
        return result;
    }

    @Override
    public List<ScheduleEntity> getUpcoming (Date time, int count) {
        assert time != null;
        assert count != 0;

        List<ScheduleEntity> list = getAllByBeginDate ();
        List<ScheduleEntity> result = new ArrayList<ScheduleEntity> ();

        // beginDate is compared as a string, which matches time order only if it is stored in this
        // same fixed-width format; for example, a later hour on the same day gives a larger
        // string.
        String now = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format (time);

        int cnt = 0;
        for (int i = 0; i < list.size (); i++) {
            ScheduleEntity entity = list.get (i);
            // Keeps entities at or after time, up to count of them, in beginDate order; a negative
            // count yields an empty list.
            if (entity.getBeginDate ().compareTo (now) >= 0 && cnt < count) {
                result.add (entity);
                cnt++;
            }
        }
        return result;
    }

    @Override
    public List<ScheduleEntity> getPrevious (int beforeId, int count) {
        assert count != 0;

        List<ScheduleEntity> list = getAllByBeginDate ();
        List<ScheduleEntity> result = new ArrayList<ScheduleEntity> ();

        int beforeIndex = -1;
        for (int i = 0; i < list.size (); i++) {
            ScheduleEntity entity = list.get (i);
            // Matches on activityId, not the primary key. The first match in beginDate order wins,
            // and an unknown id leaves the result empty.
            if (entity.getActivityId ().intValue () == beforeId) {
                beforeIndex = i;
                break;
            }
        }

        if (beforeIndex >= 0) {
            // Walks backwards from just before the match for at most count items. Example: with
            // activityIds [10,20,30,40,50], beforeId 40 and count 2, the match is at index 3, the
            // loop collects 30 then 20, and the reverse below returns [20,30].
            for (int i = (beforeIndex - 1); i > (beforeIndex - 1) - count && i >= 0; i--) {
                result.add (list.get (i));
            }
        }

        // Restores ascending beginDate order after the backward walk.
        Collections.reverse (result);
        return result;
    }

    @Override
    public List<ScheduleEntity> getNext (int afterId, int count) {
        assert count != 0;

        List<ScheduleEntity> list = getAllByBeginDate ();
        List<ScheduleEntity> result = new ArrayList<ScheduleEntity> ();

        int afterIndex = -1;
        for (int i = 0; i < list.size (); i++) {
            ScheduleEntity entity = list.get (i);
            if (entity.getActivityId ().intValue () == afterId) {
                afterIndex = i;
                break;
            }
        }

        if (afterIndex >= 0) {
            // Example: with the same list, afterId 20 and count 2, the match is at index 1 and the
            // result is [30,40]. Near the end of the list, its size cuts the page short.
            for (int i = afterIndex + 1; i < (afterIndex + 1) + count && i < list.size (); i++) {
                result.add (list.get (i));
            }
        }
        return result;
    }

    @Override
    public boolean save (ScheduleEntity entity) {
        try {
            // createOrUpdate inserts or updates by id. The method returns true only when at least
            // one row changed, and false on zero rows or any failure.
            CreateOrUpdateStatus status = this.dao.createOrUpdate (entity);
            if (status.getNumLinesChanged () > 0) {
                return true;
            }
        } catch (Throwable e) {
            logError (e, "add friend fail. ");
        }
        return false;
    }

    @Override
    public boolean deleteById (int id) {
        try {
            // Deletes by primary key; returns false when no row matched or the delete failed.
            int count = this.dao.deleteById (id);
            if (count > 0) {
                return true;
            }
        } catch (Throwable e) {
            logError (e, "delete Schedule fail. ");
        }
        return false;
    }

    @Override
    public boolean replaceAll (final List<ScheduleEntity> schedules) {
        try {
            ConnectionSource connectionSource = dao.getConnectionSource ();
            // callInTransaction rolls back if ReplaceAllCallable throws, so a partial replace does
            // not leave the table cleared. The failure is then logged and reported as false.
            TransactionManager.callInTransaction (connectionSource, new ReplaceAllCallable (this, connectionSource, schedules));
            return true;
        } catch (Throwable e) {
            logError (e, "replace all Schedules fail.");
        }
        return false;
    }

    @Override
    public long countSince (Date time) {
        long result = 0l;
        try {
            QueryBuilder<ScheduleEntity, Integer> queryBuilder = this.dao.queryBuilder ();
            Where<ScheduleEntity, Integer> where = queryBuilder.where ();
            where.gt ("beginDate", new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss").format (time));
            result = queryBuilder.countOf ();
        } catch (Throwable e) {
            // A failed query leaves the count at 0.
            logError (e, "get all Schedules entry fail.");
        }
        return result;
    }
}
