/*
 * Request body for log uploads, serialized by Gson. Each constructor fills exactly one of the six
 * wrapper fields, and that field's SerializedName becomes the only top-level key, because Gson
 * leaves null fields out by default. Inside the key, the nested class's Java field names become
 * the JSON keys.
 */
package com.mivira.skysay.entity;

import com.google.gson.annotations.SerializedName;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.appservice.entity.MyLogEntry;

import java.util.List;

/**
 * Body of the log services: one wrapper key named after the entity it carries (Gson leaves the
 * null ones out).
 */
public class LogRequestEntity {

    /**
     * Example: new LogRequestEntity(e) for an ExceptionLogEntity with only message set serializes
     * as {"ExceptionLogEntity":{"message":"..."}}.
     */
    @SerializedName("ExceptionLogEntity")
    private ExceptionLogEntity exceptionLog;
    @SerializedName("ReconnectLogEntity")
    private ReconnectLog reconnectLog;
    /**
     * Serialized under the key "UserEntity", as {"UserEntity":{"userList":[...]}}.
     */
    @SerializedName("UserEntity")
    private LogEntities logEntities;
    @SerializedName("AppMsgLogEntity")
    private AppMsgLogEntity appMsgLog;
    @SerializedName("TrackLogEntity")
    private TrackLogEntity trackLog;
    @SerializedName("NewsLogEntity")
    private NewsLogEntity newsLog;

    public LogRequestEntity(ExceptionLogEntity exceptionLog) {
        this.exceptionLog = exceptionLog;
    }

    public LogRequestEntity(ReconnectLog reconnectLog) {
        this.reconnectLog = reconnectLog;
    }

    public LogRequestEntity(LogEntities logEntities) {
        this.logEntities = logEntities;
    }

    public LogRequestEntity(AppMsgLogEntity appMsgLog) {
        this.appMsgLog = appMsgLog;
    }

    public LogRequestEntity(TrackLogEntity trackLog) {
        this.trackLog = trackLog;
    }

    public LogRequestEntity(NewsLogEntity newsLog) {
        this.newsLog = newsLog;
    }

    /**
     * String fields that were never set stay null and are omitted from the JSON.
     */
    public static class ExceptionLogEntity {
        private String appVersion;
        private String phoneType;
        private String version;
        private String message;
        private String userName;

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class ReconnectLog {
        /**
         * An Integer, so an unset id stays null and is omitted from the JSON.
         */
        private Integer userId;
        private String userName;
        private List<String> dateList;

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setDateList(List<String> dateList) {
            this.dateList = dateList;
        }
    }

    public static class LogEntities {
        private List<LogEntity> userList;

        /**
         * Keeps the given list reference; a null list leaves userList out of the JSON.
         */
        public LogEntities(List<LogEntity> userList) {
            this.userList = userList;
        }
    }

    public static class AppMsgLogEntity {
        private List<MyLogEntry> msgLogList;

        public void setMsgLogList(List<MyLogEntry> msgLogList) {
            this.msgLogList = msgLogList;
        }
    }

    public static class TrackLogEntity {
        /**
         * An int, so an unset id is written as 0 rather than omitted.
         */
        private int userId;
        private String userName;
        private String trackItem;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setTrackItem(String trackItem) {
            this.trackItem = trackItem;
        }
    }

    public static class NewsLogEntity {
        /**
         * A String id here, while ReconnectLog and TrackLogEntity use numeric ids.
         */
        private String userId;
        private String userName;
        /**
         * An int, so it is always written, as 0 when unset.
         */
        private int pushId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPushId(int pushId) {
            this.pushId = pushId;
        }
    }
}
