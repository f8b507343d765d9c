/*
 * Audio content of kind AUDIO that describes itself with a fixed placeholder label, routes
 * visitors to visitAudio, and carries a playback duration that is 0 until set.
 */
package com.mivira.spi.messaging.message.content;

/**
 * 音频内容。
 */
public class AudioContent extends ResourceContent {

    /**
     * 音频播放持续时间。
     */
    private float duration;

    /**
     * 默认构造方法，创建一个音频消息内容对象。
     */
    public AudioContent() {
        super(MessageContent.ContentKind.AUDIO);
    }

    @Override
    public String getDescription() {
        return "[语音]";
    }

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitAudio(this);
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

}
