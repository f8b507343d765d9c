/*
 * Base class for chat, notification and receipt messages. It holds an ID, peer, optional user
 * name, timestamp, type and a lazily created map of extension values. A new message takes its ID
 * from MonotonicClock.now() and its time from the current calendar, and the setters can overwrite
 * both later.
 */
package com.mivira.spi.messaging;

import com.mivira.spi.util.MonotonicClock;
import com.mivira.spi.util.StringUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 即时消息的抽象类
 * <p>
 * 该类作为即时消息的基础，包含不同类型即时消息的共同属性，如：
 * <ul>
 * <li>消息的 ID</li>
 * <li>消息的类型</li>
 * <li>消息发送方</li>
 * </ul>
 * </p>
 *
 */
public abstract class InstantMessage implements Serializable {

    private static final long serialVersionUID = 5319916300558858490L;

    private long id;
    private String peer;
    private String userName;
    private Date time;
    private Type type;
    private HashMap<String, Object> extensionData;

    protected InstantMessage(Type type) {
        this.id = MonotonicClock.now();
        this.time = Calendar.getInstance().getTime();
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPeer() {
        return this.peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getUserName() {
        // 未设置用户名时使用 peer
        return StringUtils.isEmpty(userName) ? peer : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getDescription() {
        return this.toString();
    }

    /**
     * 获得扩展数据
     */
    public Map<String, Object> getExtensionData() {
        /*
         * 返回只读视图，与外部进行一次“绝缘”操作。
         */
        return extensionData == null ? Collections.<String, Object>emptyMap() : Collections.unmodifiableMap(extensionData);
    }

    /**
     * 设置扩展属性
     */
    public void setExtensionData(Map<String, Object> attributes) {
        // Copies the given map, so later edits to it do not reach this message. A null map makes
        // the HashMap constructor throw NullPointerException.
        this.extensionData = new HashMap<>(attributes);
    }

    /**
     * 设置单个扩展值
     */
    public void setExtensionValue(String name, Object value) {
        if (null == extensionData) {
            extensionData = new HashMap<>();
        }
        extensionData.put(name, value);
    }

    /**
     * 获取扩展值
     */
    @SuppressWarnings("unchecked")
    public <T> T getExtensionValue(String name) {
        // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
        // caller uses the result, not here.
        return extensionData != null ? (T) (extensionData.get(name)) : null;
    }

    public enum Type {

        /**
         * 任意类型
         */
        ANY,

        /**
         * 会话消息
         */
        CHAT,

        /**
         * 通知消息
         */
        NOTIFICATION,

        /**
         * 签收消息
         */
        RECEIPT

    }

}
