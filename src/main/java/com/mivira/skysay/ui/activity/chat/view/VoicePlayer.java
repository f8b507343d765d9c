package com.mivira.skysay.ui.activity.chat.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * 声音播放器。
 */
public interface VoicePlayer {
    /**
     * 播放指定的语音消息。
     *
     * @param line          要播放的消息行
     * @param id            播放消息的标识
     * @param animationDrawable 播放时要用于展示的动画
     */
    void playVoice(boolean isReceived, ViewMessageLine line,
                   long id, AnimationDrawable animationDrawable);
}
