/*
 * One key/value pair stored as an ORMLite row: the key is the primary key, so each key has one
 * row, and the value can be any Serializable object.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 用户持久化属性: one key/value pair of a session's attributes.
 */
public class UserPersistentAttribute {
    /**
     * Primary key, so one row is kept per key.
     */
    @DatabaseField(id = true)
    private String key;

    /**
     * SERIALIZABLE stores the value as Java-serialized bytes; reading a row back needs the value's
     * class to be present and serialization-compatible.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private Serializable value;

    public void setKey(String key) {
        this.key = key;
    }

    public Serializable getValue() {
        return value;
    }

    public void setValue(Serializable value) {
        this.value = value;
    }
}
