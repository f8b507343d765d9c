/*
 * User profile record, used both for user service replies and as the row of an ORMLite table whose
 * primary key is the login name. Most fields have getters and setters, but id, pinyinname,
 * boatcard and usertype can only be read, so they change only when the whole record is loaded.
 * Flags such as cansearch are ints, while age is an Integer and stays null when unknown.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 用户信息: the "user" object of the user service replies and the local UserEntity table, keyed by
 * the qualified login name.
 */
public class UserEntity {
    /**
     * Primary key: saving a record with the same login name addresses the same row.
     */
    @DatabaseField(id = true)
    private String loginname;
    /**
     * A separate string column, not the table key.
     */
    @DatabaseField
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String realname;
    @DatabaseField
    private String pinyinname;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String photo;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String roomtelephone;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String hobby;
    @DatabaseField
    private String city;
    @DatabaseField
    private String constellation;
    @DatabaseField
    private String boatcard;
    /**
     * Integer rather than int, so an unknown age is null instead of 0.
     */
    @DatabaseField
    private Integer age;
    /**
     * No setter exists, so this is only filled when the record is loaded.
     */
    @DatabaseField
    private int usertype;
    /**
     * The three int flags default to 0 when absent.
     */
    @DatabaseField
    private int cansearch;
    @DatabaseField
    private int cansearchbyphone;
    @DatabaseField
    private int hideroomtelephone;

    /**
     * 昵称, the user's name.
     */
    public String getNickName() {
        // Returns the same name field as getName, so setName changes the nickname as well.
        return name;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getId() {
        return id;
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

    public String getPinyinname() {
        return pinyinname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomtelephone() {
        return roomtelephone;
    }

    public void setRoomtelephone(String roomtelephone) {
        this.roomtelephone = roomtelephone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getBoatcard() {
        return boatcard;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public int getUsertype() {
        return usertype;
    }

    public int getCansearch() {
        return cansearch;
    }

    public void setCansearch(int cansearch) {
        this.cansearch = cansearch;
    }

    public int getCansearchbyphone() {
        return cansearchbyphone;
    }

    public void setCansearchbyphone(int cansearchbyphone) {
        this.cansearchbyphone = cansearchbyphone;
    }

    public int getHideroomtelephone() {
        return hideroomtelephone;
    }

    public void setHideroomtelephone(int hideroomtelephone) {
        this.hideroomtelephone = hideroomtelephone;
    }

}
