/*
 * ORMLite-mapped record of one call: the peer's user name, profile and extension, the call type,
 * whether the call was answered, its duration, a timestamp and the SIP call id. Only getters and
 * setters are present.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * 通话历史
 */
public final class AudioCallHistory {

    /**
     * ORMLite stores enum columns by constant name by default, so renaming a constant leaves
     * existing rows without a matching value.
     */
    public enum CallType {
        ROOM_CALLER, AUDIO_CALLER, CALLED

    }

    /**
     * The database assigns the id on insert; a new object holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String peerUserName;

    @DatabaseField
    private String peerProfile;

    @DatabaseField
    private CallType callType;

    @DatabaseField
    private boolean answered;

    @DatabaseField
    private long duration;

    /**
     * Stored as serialized bytes rather than as a date column. It defaults to the moment the
     * object is created.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Date time = new Date();

    /**
     * PeerLine 的扩展号码，用于标示区分
     */
    @DatabaseField
    private String peerExt;

    /**
     * SIP的唯一标识（CallID）
     */
    @DatabaseField
    private String sipCallId;

    public String getSipCallId() {
        return sipCallId;
    }

    public void setSipCallId(String sipCallId) {
        this.sipCallId = sipCallId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPeerUserName() {
        return peerUserName;
    }

    public void setPeerUserName(String peerUserName) {
        this.peerUserName = peerUserName;
    }

    public String getPeerProfile() {
        return peerProfile;
    }

    public void setPeerProfile(String peerProfile) {
        this.peerProfile = peerProfile;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getPeerExt() {
        return peerExt;
    }

    public void setPeerExt(String peerExt) {
        this.peerExt = peerExt;
    }
}
