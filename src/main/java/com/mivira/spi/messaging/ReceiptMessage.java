/*
 * Message that carries the packet ID of a receipt. The caller chooses its type, which need not be
 * RECEIPT.
 */
package com.mivira.spi.messaging;

/**
 * 签收消息
 */
public class ReceiptMessage extends InstantMessage {

    String packetID;

    public ReceiptMessage(InstantMessage.Type type) {
        super(type);
    }

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

}
