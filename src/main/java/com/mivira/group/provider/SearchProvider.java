/*
 * A Smack IQ provider that turns a search reply into one SearchPacket. It reads parser events
 * until the closing query tag and hands each start tag it meets to PacketParserUtils, adding the
 * result as an extension.
 */
package com.mivira.group.provider;

import com.mivira.group.packet.SearchPacket;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a jabber:iq:search reply: every child (the data form, the RSM set) becomes an extension
 * of the SearchPacket.
 */
public class SearchProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        SearchPacket packet = new SearchPacket();
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                // The child's name and namespace pick the extension parser, and the parsed
                // extension is added in document order.
                packet.addExtension(PacketParserUtils.parsePacketExtension(
                        parser.getName(), parser.getNamespace(), parser));
            } else if (eventType == XmlPullParser.END_TAG) {
                // Only an end tag named query stops the loop; end tags with any other name are
                // skipped.
                done = "query".equals(parser.getName());
            }
        }
        return packet;
    }
}
