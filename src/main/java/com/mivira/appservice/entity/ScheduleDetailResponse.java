/*
 * Result reply that carries one ScheduleEntity beside the error code and message.
 */
package com.mivira.appservice.entity;

/**
 * 日程详情的Response
 */
public class ScheduleDetailResponse extends ResponseEntity {
    private ScheduleEntity schedule;

    public ScheduleEntity getSchedule() {
        return schedule;
    }
}
