/*
 * HTTP implementation of the schedule source. Each call builds request params and does a blocking
 * GET through JsonHttpHelper.getSync, which maps the JSON reply to a response type. Both methods
 * return null when the reply is null, when it reports no success, or when any Throwable is thrown;
 * the throwable is logged. Callers must therefore treat null as failure.
 */
package com.mivira.appservice.schedule.source.impl;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.entity.ScheduleDetailResponse;
import com.mivira.appservice.entity.ScheduleEntity;
import com.mivira.appservice.entity.ScheduleResponse;
import com.mivira.appservice.schedule.source.ScheduleRemote;
import com.mivira.appservice.util.AppConfig;
import com.mivira.appservice.util.JsonHttpHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 行程表服务端
 */
public class HttpScheduleRemote implements ScheduleRemote {
    /**
     * Both URLs are fixed when the class loads, from the value of AppConfig.appUrl at that moment.
     */
    public static final String LIST_URL = AppConfig.appUrl + "/service/rest/schedule/myList.json";
    public static final String DETAIL_URL = AppConfig.appUrl + "/service/rest/schedule/getSchedule.json";

    private static final Logger LOGGER = LoggerFactory.getLogger (HttpScheduleRemote.class);

    @Override
    public List<ScheduleEntity> fetchSchedules (String token) {
        RequestParams params = new RequestParams ();
        params.put ("token", token);
        try {
            // Blocks the calling thread until the reply arrives or the call fails.
            ScheduleResponse response = JsonHttpHelper.getSync (LIST_URL, ScheduleResponse.class, params);
            if (response != null && response.isSuccess ()) {
                return response.getScheduleList ();
            }
        } catch (Throwable ex) {
            LOGGER.error ("get schedules fail", ex);
        }
        return null;
    }

    @Override
    public ScheduleEntity fetchSchedule (String scheduleId) {
        RequestParams params = new RequestParams ();
        // The detail request sends only the schedule id, as the id param, and no token.
        params.put ("id", scheduleId);
        try {
            ScheduleDetailResponse response = JsonHttpHelper.getSync (DETAIL_URL, ScheduleDetailResponse.class, params);
            if (response != null && response.isSuccess ()) {
                return response.getSchedule ();
            }
        } catch (Throwable ex) {
            LOGGER.error (String.format ("get user schedule fail scheduleId:%s", scheduleId), ex);
        }
        return null;
    }
}
