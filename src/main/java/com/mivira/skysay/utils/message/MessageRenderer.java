package com.mivira.skysay.utils.message;

import android.view.View;

/**
 * 消息渲染器
 *
 *
 * @param <M> 消息类型
 */
public interface MessageRenderer<M> {

    /**
     * 渲染消息行。
     *
     * @param messageContainer 消息容器布局
     * @param message 要被渲染的消息
     * @param coming 当前消息是否为“来”的消息，如果为 <code>true</code> 表示当前消息是“来”的消息，
     *               否则表示当前消息是“走”的消息
     */
    void render(View messageContainer,M message, boolean coming);
}
