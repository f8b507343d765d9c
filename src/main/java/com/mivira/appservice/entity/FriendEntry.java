/*
 * ORMLite row of per-contact privacy flags keyed by user name. The two flags cover room-number
 * visibility in each direction.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 联系人隐私设置
 */
public class FriendEntry {
    @DatabaseField(id = true)
    private String userName;

    /**
     * 是否可以查看我的房间编号
     */
    @DatabaseField
    private Boolean canWatchMyRoomNum;

    /**
     * 是否可以查看TA的房间编号
     */
    @DatabaseField
    private Boolean canWatchHisRoomNum;

    /**
     * No-argument constructor for ORMLite.
     */
    public FriendEntry() {

    }

    public FriendEntry(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getCanWatchHisRoomNum() {
        return canWatchHisRoomNum;
    }

    public void setCanWatchHisRoomNum(Boolean canWatchHisRoomNum) {
        this.canWatchHisRoomNum = canWatchHisRoomNum;
    }

    public Boolean getCanWatchMyRoomNum() {
        return canWatchMyRoomNum;
    }

    public void setCanWatchMyRoomNum(Boolean canWatchMyRoomNum) {
        this.canWatchMyRoomNum = canWatchMyRoomNum;
    }

    @Override
    public String toString() {
        // For user "a" with flags true and null, this returns a=======true=============null.
        return userName + "=======" + canWatchMyRoomNum + "=============" + canWatchHisRoomNum;
    }
}
