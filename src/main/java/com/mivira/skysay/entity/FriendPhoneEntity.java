/*
 * Pairs a phone-book entry (name and number) with the matched UserEntity and a flag for whether
 * that user is already a friend. The flag defaults to false and the other fields to null.
 */
package com.mivira.skysay.entity;

import com.mivira.appservice.entity.UserEntity;

/** A phone contact matched to a registered user. */
public class FriendPhoneEntity {

    private UserEntity entity;
    private String phoneName;
    private String phoneNumber;
    private boolean myFriend;

    public UserEntity getEntity() {
        return entity;
    }

    public void setEntity(UserEntity entity) {
        this.entity = entity;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isMyFriend() {
        return myFriend;
    }

    public void setMyFriend(boolean myFriend) {
        this.myFriend = myFriend;
    }
}
