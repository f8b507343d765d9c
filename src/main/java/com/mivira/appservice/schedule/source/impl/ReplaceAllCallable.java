/*
 * Work unit that OrmScheduleStore.replaceAll runs inside a transaction. call empties the
 * ScheduleEntity table, then inserts each given schedule through the owner's dao. A null list only
 * clears the table. A create failure throws out of call, so the surrounding transaction can roll
 * back.
 */
package com.mivira.appservice.schedule.source.impl;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivira.appservice.entity.ScheduleEntity;

import java.util.List;
import java.util.concurrent.Callable;

class ReplaceAllCallable implements Callable<Object> {
    final OrmScheduleStore owner;
    final ConnectionSource connectionSource;
    final List schedules;

    ReplaceAllCallable (OrmScheduleStore owner, ConnectionSource connectionSource, List schedules) {
        this.owner = owner;
        this.connectionSource = connectionSource;
        this.schedules = schedules;
    }

    @Override
    public Object call () throws Exception {
        TableUtils.clearTable (connectionSource, ScheduleEntity.class);
        if (this.schedules != null) {
            for (ScheduleEntity schedule : (List<ScheduleEntity>) schedules) {
                owner.dao.create (schedule);
            }
        }
        return null;
    }
}
