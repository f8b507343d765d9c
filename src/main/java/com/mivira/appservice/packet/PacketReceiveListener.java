/*
 * Receives packets from the XMPP connection and hands each converted message back to the owning
 * XmppMessageChannel. It depends on the channel's packetConverter, so the channel registers it
 * only once bindSession has set that converter.
 */
package com.mivira.appservice.packet;

import android.util.Log;

import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.ReceiptMessage;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Packet;

/**
 * 接收消息的监听器对象。
 */
class PacketReceiveListener implements PacketListener {

    final XmppMessageChannel channel;

    PacketReceiveListener(XmppMessageChannel channel) {
        this.channel = channel;
    }

    @Override
    public void processPacket(Packet packet) throws SmackException.NotConnectedException {
        // Conversion goes through the channel's PacketTranslator, whose session converter belongs
        // to the most recently bound session.
        InstantMessage msg = channel.packetConverter.reverse(packet);

        Log.i("MSG===", packet.toXML().toString());
        // A packet that converts to null is only logged and otherwise dropped.
        if (msg != null) {
            // Receipts take a separate dispatch path from all other messages.
            if (msg instanceof ReceiptMessage) {
                channel.dispatchReceipt((ReceiptMessage)msg);
            } else {
                channel.dispatch(msg);
            }
            android.util.Log.d(
                    XmppMessageChannel.TAG,
                    "XMPPMessageChannel - ReceiveMessage : InstantMessage : " + msg.getTime()
                            + "-" + msg.getPeer() + "-" + msg.getUserName());
        }

    }

}
