package com.mivira.skysay.utils.message;

import android.view.View;

/**
 * 消息渲染器。
 *
 *
 * @param <M> 被渲染的消息类型
 */
public abstract class AbstractMessageRenderer<M> implements MessageRenderer<M> {

    @Override
    public void render(View messageContainer, M message, boolean coming) {
        // Incoming messages go to renderComing and all others go to renderLeaving. Subclasses
        // choose the layout per direction.
        if (coming) {
            renderComing(messageContainer, message);
        } else {
            renderLeaving(messageContainer, message);
        }
    }

    /**
     * 渲染来的消息。
     *
     * @param containerView 消息容器布局
     * @param message 消息
     */
    protected abstract void renderComing(View containerView,M message);

    /**
     * 渲染走的消息。
     *
     * @param containerView 消息容器布局
     * @param message 消息
     */
    protected abstract void renderLeaving(View containerView,M message);
}
