/*
 * Turns an outgoing ChatMessage into a Smack Message addressed to the message's peer. The packet
 * is typed groupchat or chat, and MessageContentConverter fills its body.
 */
package com.mivira.appservice.packet;

import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.util.Transformer;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ChatMessagePacketConverter implements Transformer {

    @Override
    public Object transform(Object input) {
        // Any input that is not a ChatMessage fails here with ClassCastException.
        return convert((ChatMessage)input);
    }

    public Packet convert(ChatMessage msg) {
        Message packet = new Message(msg.getPeer());
        packet.setType(msg.isGroupMessage() ? Message.Type.groupchat : Message.Type.chat);

        // A message without content is sent with no body.
        if (msg.getContent() != null) {
            MessageContentConverter.fillMessageBody(packet, msg.getContent());
        }

        return packet;
    }

}
