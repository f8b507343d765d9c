/*
 * Callbacks a messaging service calls for each new message and each receipt.
 */
package com.mivira.spi.messaging;

/**
 * 消息监听器
 */
public interface MessageListener  {

    void onMessage(InstantMessage message);

    void onReceipt(ReceiptMessage receiptMessage);

}
