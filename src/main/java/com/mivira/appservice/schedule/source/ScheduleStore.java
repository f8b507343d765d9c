package com.mivira.appservice.schedule.source;

import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.storage.Repository;

import java.util.Date;
import java.util.List;

/**
 * Schedule storage. Paging finds rows by activityId within the getAllByBeginDate order, not by
 * the primary key.
 */
public interface ScheduleStore extends Repository<ScheduleEntity, Integer> {
    public List<ScheduleEntity> getUpcoming (Date time, int count);

    public List<ScheduleEntity> getPrevious (int beforeId, int count);

    public List<ScheduleEntity> getNext (int afterId, int count);

    public boolean save (ScheduleEntity scheduleEntity);

    public boolean deleteById (int id);

    public long countSince (Date time);

    public List<ScheduleEntity> getAllByBeginDate ();

    /**
     * Returns true only when every row was replaced.
     */
    public boolean replaceAll (List<ScheduleEntity> schedules);
}
