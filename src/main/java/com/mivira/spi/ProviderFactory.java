package com.mivira.spi;

import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.requesting.Requester;

/**
 * 服务工厂
 *
 */
public interface ProviderFactory {

    /**
     * 获取 {@link MessagingService} 消息服务的实例
     */
    MessagingService getMessagingService();

    /**
     * 获取 {@link Requester} 请求控制服务的实例
     */
    Requester getRequestingService();

}
