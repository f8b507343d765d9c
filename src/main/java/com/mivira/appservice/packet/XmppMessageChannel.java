/*
 * Sends chat messages over an XMPP connection and feeds incoming packets back to the messaging
 * base class. bindSession must come first: it sets the packet converter and registers the
 * PacketReceiveListener, and close removes that listener again. Outgoing messages are converted to
 * packets and tagged with a delivery receipt request when they are Message packets, then logged
 * and sent. sendMessage reports failure by throwing MessagingException; sendAndGetId reports it by
 * returning an empty string.
 */
package com.mivira.appservice.packet;

import android.util.Log;

import com.mivira.appservice.AppContext;
import com.mivira.spi.messaging.BaseMessagingService;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessagingException;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.AudioContent;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.util.Preconditions;
import com.mivira.spi.util.ReversibleTransformer;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * 基于 Xmpp 协议实现的消息传送接口。
 */
public final class XmppMessageChannel extends BaseMessagingService {

    /**
     * Log tag also used by PacketReceiveListener.
     */
    static final String TAG = XmppMessageChannel.class.getSimpleName();

    private final XMPPConnection connection;
    /**
     * Set only by bindSession; until then sending a packet throws.
     */
    ReversibleTransformer<InstantMessage, Packet> packetConverter;
    /**
     * Created with the channel but not attached to the connection until bindSession.
     */
    PacketListener packetListener = new PacketReceiveListener(this);
    private AppContext session;

    public XmppMessageChannel(XMPPConnection connection) {
        // Rejects a null connection at construction, so later calls use it without checks.
        Preconditions.checkNotNull(connection, "connection");
        this.connection = connection;
    }

    public void bindSession(AppContext session) {
        this.session = session;
        this.packetConverter = PacketTranslator.getInstance(session);
        // Added only now that packets can be converted. A null filter passes every packet on the
        // connection to the listener.
        connection.addPacketListener(packetListener, null);
    }

    @Override
    public void sendMessage(ChatMessage msg) throws MessagingException {
        Preconditions.checkNotNull(msg, "message");
        Packet packet = packetConverter.transform(msg);

        assert packet != null;
        try {
            if (packet instanceof Message) {
                // Asks the recipient for a delivery receipt; packets that are not Message
                // instances are sent without one.
                DeliveryReceiptManager.addDeliveryReceiptRequest((Message) packet);
            }
            Log.i("Send===", packet.toXML().toString());
            connection.sendPacket(packet);
        } catch (Exception cause) {
            android.util.Log.e(getClass().getName(), "send packet fail", cause);
            throw new MessagingException("message send exception", cause);
        }
    }

    @Override
    public String sendAndGetId(ChatMessage msg) {
        // keep only the part of the resource after ';'
        if (msg.getContent() instanceof ImageContent) {
            ImageContent content = (ImageContent)msg.getContent();
            // For example, a resource a;b becomes b, and a;b;c also becomes b; a resource with no
            // semicolon is left as it is.
            String[] strs = content.getResource().split(";");
            if (strs != null && strs.length > 1) {
                content.setResource(strs[1]);
                // The content object is changed in place, so the caller's message keeps the
                // shortened resource.
                msg.setContent(content);
            }
        } else if (msg.getContent() instanceof AudioContent){
            AudioContent content = (AudioContent)msg.getContent();
            String[] strs = content.getResource().split(";");
            if (strs != null && strs.length > 1) {
                content.setResource(strs[1]);
                msg.setContent(content);
            }
        }
        Preconditions.checkNotNull(msg, "message");
        Packet packet = packetConverter.transform(msg);
        assert packet != null;
        try {
            if (packet instanceof Message) {
                DeliveryReceiptManager.addDeliveryReceiptRequest((Message) packet);
            }
            Log.i("Send===", packet.toXML().toString());
            connection.sendPacket(packet);
            // Returns the ID carried by the packet that was just sent.
            return packet.getPacketID();
        } catch (Exception cause) {
            // Failures are only logged here; the empty string returned below stands for no ID.
            android.util.Log.e(getClass().getName(), "send packet fail", cause);
        }
        return "";
    }

    @Override
    public void reconnect() throws MessagingException {
        try {
            // Only announces availability with a presence packet on the existing connection; the
            // connection itself is not reopened here.
            connection.sendPacket(new Presence(Presence.Type.available));
        } catch (Exception cause) {
            android.util.Log.e(getClass().getName(), "send ready packet fail", cause);
            throw new MessagingException("message send exception", cause);
        }
    }

    @Override
    public void close() {
        // Detaches the listener registered by bindSession before the base class closes.
        connection.removePacketListener(packetListener);
        super.close();
    }

}
