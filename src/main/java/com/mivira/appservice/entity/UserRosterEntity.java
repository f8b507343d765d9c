/*
 * Plain record of a user, a friend and two room-number visibility flags between them. The flags
 * are Boolean wrappers, so null means the value was never set.
 */
package com.mivira.appservice.entity;

/**
 * 用户花名册: room-number visibility between a user and a friend, both without domain.
 */
public class UserRosterEntity {
    private String username;
    private String friendUsername;
    /**
     * The setter takes a primitive, so once set through it this flag is never null again.
     */
    private Boolean roomNumBeWatch;
    /**
     * No setter: this flag is only filled when the record is loaded.
     */
    private Boolean roomNumCanWatch;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public Boolean getRoomNumBeWatch() {
        return roomNumBeWatch;
    }

    public void setRoomNumBeWatch(boolean roomNumBeWatch) {
        this.roomNumBeWatch = roomNumBeWatch;
    }

    public Boolean getRoomNumCanWatch() {
        return roomNumCanWatch;
    }
}
