/*
 * Turns an IQ child element into a packet: "query" gives a QueryPacket and "x" gives an
 * ExtensionPacket, each keeping the element's namespace. Any other name returns null. Data form
 * elements found inside the element are parsed and attached as extensions to the packet.
 */
package com.mivira.group.provider;

import com.mivira.group.packet.DataFormPacket;
import com.mivira.group.packet.ExtensiblePacket;
import com.mivira.group.packet.ExtensionPacket;
import com.mivira.group.packet.QueryPacket;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public class GroupIQProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        DataFormPacket dfp = null;
        if ("query".equals(parser.getName())) {
            dfp = new QueryPacket(parser.getNamespace());
            ((QueryPacket) dfp).setNode(parser.getAttributeValue(null, "node"));
            parseExtensions(dfp, parser);
        } else if ("x".equals(parser.getName())) {
            dfp = new ExtensionPacket(parser.getNamespace());
            parseExtensions(dfp, parser);
        }
        return dfp;
    }

    /**
     * Walks events until the end tag that matches the packet's element name. Only data form
     * children are parsed and added, through PacketParserUtils. Other start tags are ignored,
     * though their children are still walked.
     */
    private void parseExtensions(ExtensiblePacket p, XmlPullParser parser)
            throws Exception {
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if (isExtensionElement(parser)) {
                    p.addExtension(PacketParserUtils.parsePacketExtension(
                            parser.getName(), parser.getNamespace(), parser));
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                done = p.getElementName().equals(parser.getName());
            }
        }
    }

    /**
     * Matches only an "x" element in the jabber:x:data namespace.
     */
    private boolean isExtensionElement(XmlPullParser parser) {
        return "x".equals(parser.getName()) && "jabber:x:data".equals(parser.getNamespace());
    }
}
