/*
 * Maps message content to and from the body of a Smack Message. Text content travels as the plain
 * body. Every other kind travels as JSON in the body, with its content type carried separately in
 * a MessageExtension. On reading, the type from that extension, or text/plain when it is missing,
 * picks the content class to build, and the type is then set on the result. The shared Gson leaves
 * contentType and contentKind out of the JSON, so the extension is the only place the type
 * survives.
 */
package com.mivira.appservice.packet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivira.appservice.extension.MessageExtension;
import com.mivira.spi.messaging.message.content.ArticleContent;
import com.mivira.spi.messaging.message.content.AudioContent;
import com.mivira.spi.messaging.message.content.ContentCarrier;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.MessageContent;
import com.mivira.spi.messaging.message.content.TextContent;
import com.mivira.spi.util.StringUtils;

import org.jivesoftware.smack.packet.Message;

class MessageContentConverter {

    private static final Gson GSON = new GsonBuilder()
            .addSerializationExclusionStrategy(new ContentFieldExclusionStrategy())
            .create();

    public static void fillMessageBody(Message packet, MessageContent content) {
        assert packet != null;

        if (content == null) {
            return;
        }

        if (content.getContentKind() == MessageContent.ContentKind.TEXT) {
            final TextContent text = (TextContent)content;
            packet.setBody(text.getBody());
        } else {
            packet.addExtension(new MessageExtension(content.getContentType()));
            String json = toJson(content);
            packet.setBody(json);
        }
    }

    public static void readContent(ContentCarrier dest, Message packet) {
        assert dest != null;
        assert packet != null;

        String contentType = getContentType(packet);
        MessageContent content;
        // SCHEDULE, TEXT and any unrecognised type all take the default branch, so their raw body
        // becomes a TextContent.
        switch (kindOf(contentType)) {
            case IMAGE:
                content = fromJson(ImageContent.class, packet.getBody());
                break;
            case AUDIO:
                content = fromJson(AudioContent.class, packet.getBody());
                break;
            case ARTICLE:
                content = fromJson(ArticleContent.class, packet.getBody());
                break;
            default:
                content = new TextContent(packet.getBody());
        }
        // For example, an extension of image/png selects IMAGE, the body JSON fills an
        // ImageContent, and image/png is then set on it.
        content.setContentType(contentType);
        dest.setContent(content);
    }

    private static MessageContent.ContentKind kindOf(String mediaType) {
        // Image and audio types match by prefix, so image/jpeg is IMAGE; article and schedule must
        // match exactly.
        if (mediaType.startsWith("image/")) {
            return MessageContent.ContentKind.IMAGE;
        }
        if (mediaType.startsWith("audio/")) {
            return MessageContent.ContentKind.AUDIO;
        }
        if (mediaType.equals("article")) {
            return MessageContent.ContentKind.ARTICLE;
        }
        if (mediaType.equals("schedule")) {
            return MessageContent.ContentKind.SCHEDULE;
        }
        return MessageContent.ContentKind.TEXT;
    }

    private static <T extends MessageContent> T fromJson(Class<T> type, String json) {
        // An empty or null body becomes {}, so Gson returns an object with default fields rather
        // than null.
        if (StringUtils.isEmpty(json)) {
            json = "{}";
        }

        return GSON.fromJson(json, type);
    }

    private static String toJson(MessageContent content) {
        return GSON.toJson(content);
    }

    private static String getContentType(Message message) {
        MessageExtension ext = MessageExtension.fromPacket(message);
        return ext != null ? ext.getContentType() : "text/plain";
    }

}
