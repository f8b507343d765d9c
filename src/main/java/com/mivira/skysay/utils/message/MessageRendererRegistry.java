/*
 * Maps message classes to renderers in a static table that is filled once when the class loads.
 * render looks up a renderer by the message's exact runtime class and passes it the line's
 * incoming flag. A message type with no registered renderer is skipped without any output.
 */
package com.mivira.skysay.utils.message;

import android.view.View;

import com.mivira.appservice.conversation.MessageLine;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;
import com.mivira.spi.util.Preconditions;

import java.util.HashMap;

/**
 * 消息渲染器注册器。
 *
 */
public class MessageRendererRegistry {

    /**
     * Uses the raw MessageRenderer type, so render can pass an InstantMessage without knowing its
     * concrete type. The map is written only by the static block below.
     */
    private static final HashMap<Class<?>,MessageRenderer> renderers = new HashMap<Class<?>, MessageRenderer>();

    static {
        // The static block runs before the first render call, so the table is complete before any
        // lookup.
        register(ChatMessage.class,new ChatMessageRenderer());

        register(GroupMemberExitedNotification.class,new GroupMemberExitedRenderer());
        register(GroupMemberKickedNotification.class,new GroupMemberKickedRenderer());
    }

    /**
     * 渲染会话中的消息行。
     *
     * @param containerView 消息显示的容器布局
     * @param messageLine 消息行
     */
    public static void render(View containerView, MessageLine messageLine) {
        Preconditions.checkNotNull(containerView,"parentView");
        Preconditions.checkNotNull(messageLine,"messageLine");
        Preconditions.checkNotNull(messageLine.getMessage(), "message");

        InstantMessage message = messageLine.getMessage();
        // Lookup uses getClass, which matches only the exact class. A subclass of a registered
        // type finds no renderer.
        MessageRenderer renderer = findRenderer(message.getClass());
        if (renderer != null) {
            boolean coming = messageLine.isComing();
            renderer.render(containerView,message, coming);
        }
    }

    private static MessageRenderer findRenderer(Class<?> messageType) {
        return renderers.get(messageType);
    }

    /**
     * 注册一个消息渲染器。
     *
     * @param messageType 渲染消息类型
     * @param renderer 消息渲染器
     * @param <T> 消息类型
     */
    private static <T> void register(Class<T> messageType,MessageRenderer<T> renderer) {
        // Registering the same class twice replaces the earlier renderer.
        renderers.put(messageType, renderer);
    }
}
