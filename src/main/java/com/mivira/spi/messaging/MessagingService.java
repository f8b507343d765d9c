package com.mivira.spi.messaging;

import com.mivira.spi.ManagedResource;
import com.mivira.spi.messaging.message.ChatMessage;

/**
 * 消息服务
 * <p>
 * 提供消息的收发基本功能（依赖于具体实现）。
 * </p>
 *
 */
public interface MessagingService extends ManagedResource {

    /**
     * 添加消息监听器
     */
    void addListener(MessageListener listener);

    /**
     * 发送一条消息到远端
     *
     * @param message 要发送的消息
     * @throws MessagingException 当发生错误时
     */
    void sendMessage(ChatMessage message) throws MessagingException;

    /**
     * 删除消息监听器
     *
     * @return 如果删除成功，还回 {@code true}， 否则返回 {@code false}。
     */
    boolean removeListener(MessageListener listener);

    /**
     * 发送消息并返回其消息协议ID
     *
     * @param message 要发送的消息
     * @return 消息协议ID
     */
    String sendAndGetId(ChatMessage message);

    /**
     * 尝试重连或者重新登录
     */
    public void reconnect() throws MessagingException;

}
