/*
 * Mutable record of one login log line: every field is a column of an ORMLite table, and each of
 * the eight fields has a getter and setter. The class declares no id field, so ORMLite can create
 * and query its rows but cannot update or delete them by id. Apart from logType, every field is a
 * String, including errorCode and startTime, so nothing here checks their format.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 登录日志: one login or relogin log line of the user service's saveLoginLog.
 */
public class LogEntity {
    @DatabaseField
    private String loginname;
    @DatabaseField
    private String phoneType;
    @DatabaseField
    private String osVersion;
    @DatabaseField
    private String logMsg;
    @DatabaseField
    private String errorCode;
    @DatabaseField
    private String version;
    @DatabaseField
    private String startTime;
    /**
     * The only numeric column; it defaults to 0 when it is never set.
     */
    @DatabaseField
    private int logType;

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getLogMsg() {
        return logMsg;
    }

    public void setLogMsg(String logMsg) {
        this.logMsg = logMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }
}
