package com.mivira.skysay.ui.activity.chat;

import java.io.File;

/**
 * Callbacks for sending the three outgoing message kinds. The audio duration arrives as an int.
 */
public interface ChatInputListener {

    /**
     * 发送文字消息
     *
     * @param content 文字内容
     */
    void sendText(String content);

    /**
     * 发送语音消息
     *
     * @param resource 资源
     * @param duration 语音时长
     */
    void sendAudio(String resource, int duration);

    /**
     * 发送图片消息
     *
     * @param imageFile 图片
     * @param isOriginal 是否原图
     */
    void sendImage(File imageFile, boolean isOriginal);
}
