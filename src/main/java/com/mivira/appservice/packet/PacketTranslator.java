/*
 * Converts between app messages and Smack packets through one shared instance. Outgoing
 * ChatMessages go through a ChatMessagePacketConverter, and incoming packets go through a
 * PacketConverter built for a session. Both the instance and the session converter are static, so
 * every holder of the instance converts with whichever session last called getInstance.
 */
package com.mivira.appservice.packet;

import com.mivira.appservice.AppContext;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.util.ReversibleTransformer;

import org.jivesoftware.smack.packet.Packet;

class PacketTranslator implements ReversibleTransformer {

    private static PacketConverter sessionConverter = null;

    private static PacketTranslator instance = null;

    private ChatMessagePacketConverter chatConverter = new ChatMessagePacketConverter();

    @Override
    public Object transform(Object input) {
        return convertToPacket((InstantMessage)input);
    }

    @Override
    public Object reverse(Object input) {
        return toInstantMessage((Packet)input);
    }

    /**
     * Double-checked locking creates the instance once; the converter assignment after it runs on
     * every call, outside the lock.
     */
    public static PacketTranslator getInstance(AppContext session) {
        if (null == instance) {
            synchronized (PacketTranslator.class) {
                if (null == instance) {
                    instance = new PacketTranslator();
                }
            }
        }
        // the shared instance always converts incoming packets for the latest session
        sessionConverter = new PacketConverter(session);
        return instance;
    }

    public InstantMessage toInstantMessage(Packet packet) {
        return sessionConverter.convert(packet);
    }

    public Packet convertToPacket(InstantMessage msg) {
        // Only ChatMessage is supported; any other InstantMessage throws ClassCastException here.
        return chatConverter.convert((ChatMessage)msg);
    }

}
