/*
 * Server-side schedule source: fetchSchedules loads the list for a token, and fetchSchedule loads
 * one schedule by its id.
 */
package com.mivira.appservice.schedule.source;

import com.mivira.appservice.entity.ScheduleEntity;

import java.util.List;

/**
 * 行程表服务端
 */
public interface ScheduleRemote {
    public List<ScheduleEntity> fetchSchedules (String token);

    public ScheduleEntity fetchSchedule (String scheduleId);
}
