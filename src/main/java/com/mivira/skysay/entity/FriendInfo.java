/*
 * A plain holder for one contact row: ids and names, icon, room phone, two letter fields, and a
 * CONTACTS_TYPE telling what kind of contact the row is. Every field starts null and is filled
 * through its setter. getNickName is the only derived value.
 */
package com.mivira.skysay.entity;

import android.text.TextUtils;

/** One row of the contact lists: a friend, group or service account. */
public class FriendInfo {

    private String id;
    private String loginName;
    private String name;
    private String realname;
    private String remark;
    private String pinyinname;
    private String icon;
    private String roomTelephone;
    private String letter;
    private String typeLetter;
    private CONTACTS_TYPE type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPinyinname() {
        return pinyinname;
    }

    public void setPinyinname(String pinyinname) {
        this.pinyinname = pinyinname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomTelephone() {
        return roomTelephone;
    }

    public void setRoomTelephone(String roomTelephone) {
        this.roomTelephone = roomTelephone;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getTypeLetter() {
        return typeLetter;
    }

    public void setTypeLetter(String typeLetter) {
        this.typeLetter = typeLetter;
    }

    public CONTACTS_TYPE getType() {
        return type;
    }

    public void setType(CONTACTS_TYPE type) {
        this.type = type;
    }

    /** The remark when one is set, else the name. */
    public String getNickName() {
        // TextUtils.isEmpty treats null and "" alike. So remark "" with name "A" gives "A", remark
        // "B" gives "B", and with no remark the result is the name, which may itself be null.
        return TextUtils.isEmpty(remark) ? name : remark;
    }

    /**
     * Five kinds of contact; the type field stays null until setType is called.
     */
    public enum CONTACTS_TYPE {
        TYPE_FRIEND, TYPE_GROUP, TYPE_CHAT, TYPE_SERVICE, TYPE_OFFICE
    }
}
