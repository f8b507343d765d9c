/*
 * Schedule module of the app service. initialize loads the user's schedules from the server,
 * replaces the local store with them, and then subscribes the two listeners that keep the store
 * current and relay notifications. The query methods after that read only the local store. The
 * listeners reach remote and store through this object's package-visible fields.
 */
package com.mivira.appservice.schedule;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.schedule.source.ScheduleRemote;
import com.mivira.appservice.schedule.source.ScheduleStore;
import com.mivira.appservice.schedule.source.impl.HttpScheduleRemote;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ScheduleService extends AbstractAppModule {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScheduleService.class);

    ScheduleRemote remote;
    final ScheduleStore store;

    public ScheduleService (ScheduleStore store) {
        // The constructor always creates the HTTP remote; only the store comes from the caller.
        this.remote = new HttpScheduleRemote();
        this.store = store;
    }

    @Override
    public void initialize (AppContext appContext) throws Exception {
        try {
            // fetchSchedules returns null on failure, and replaceAll then only clears the table,
            // so a failed fetch leaves the store empty.
            List<ScheduleEntity> schedules = this.remote.fetchSchedules (appContext.getToken ());
            this.store.replaceAll (schedules);
            appContext.getEventHub ().subscribe ("schedule", new ScheduleChangeListener (this, appContext));
            appContext.getEventHub ().subscribe ("specialEvent", new SpecialEventListener (this, appContext));
        } catch (Exception e) {
            // Any exception in this block, including one from subscribe, is wrapped as
            // AppException with code E1015.
            throw new AppException (MessageCode.E1015, e);
        }
    }

    public List<ScheduleEntity> getAllSchedules () {
        return this.store.getAllByBeginDate ();
    }

    public long countSince (Date time) {
        return this.store.countSince (time);
    }

    public List<ScheduleEntity> getUpcomingSchedules (Date time, int count) {
        return this.store.getUpcoming (time, count);
    }

    public List<ScheduleEntity> getPreviousSchedules (int beforeId, int count) {
        return this.store.getPrevious (beforeId, count);
    }

    public List<ScheduleEntity> getNextSchedules (int afterId, int count) {
        return this.store.getNext (afterId, count);
    }
}
