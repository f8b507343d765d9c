/*
 * ORMLite row of per-contact reminder and pin flags keyed by user name. Both flags are false for a
 * new object.
 */
package com.mivira.appservice.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 联系人消息提示和置顶
 */
public class PromptSet {
    @DatabaseField(id = true)
    private String username;

    /**
     * 是否提醒(true是提醒,false不提醒)
     */
    @DatabaseField
    private boolean prompt;

    /**
     * 是否置顶(true是置顶,false不置顶)
     */
    @DatabaseField
    private boolean isTop;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }
}
