/*
 * Schedule record filled from service replies and stored in an ORMLite table with the same fields,
 * exposed through getters only. It is Serializable, so it can also be passed as a whole object.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 日程: an entry of the schedule service's lists and the local ScheduleEntity table. Dates are
 * "yyyy-MM-dd HH:mm:ss" strings.
 */
public class ScheduleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key taken from the data, not generated; being an Integer, it is null until filled.
     */
    @DatabaseField(id = true)
    private Integer id;
    /**
     * Integer, so an absent value stays null, unlike recommend and pay, which default to 0.
     */
    @DatabaseField
    private Integer activityId;
    /**
     * With fixed-width "yyyy-MM-dd HH:mm:ss" strings, text order matches time order: "2020-01-02
     * 08:00:00" sorts before "2020-01-10 08:00:00".
     */
    @DatabaseField
    private String beginDate;
    @DatabaseField
    private String endDate;
    @DatabaseField
    private String scheduleTitle;
    @DatabaseField
    private String scheduleContent;
    @DatabaseField
    private String scheduleTo;
    @DatabaseField
    private String address;
    @DatabaseField
    private int recommend;
    @DatabaseField
    private int pay;

    public Integer getId() {
        return id;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public String getScheduleContent() {
        return scheduleContent;
    }

    public String getScheduleTo() {
        return scheduleTo;
    }

    public String getAddress() {
        return address;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getPay() {
        return pay;
    }
}
