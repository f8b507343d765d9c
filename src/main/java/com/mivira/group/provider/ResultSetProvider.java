/*
 * Parses a result set element into a ResultSet, filling first, last and count from child elements
 * of those names and ignoring other children. A child that is absent leaves its field at the
 * ResultSet default.
 */
package com.mivira.group.provider;

import com.mivira.group.packet.ResultSet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class ResultSetProvider implements PacketExtensionProvider {

    @Override
    public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        ResultSet resultSet = new ResultSet();
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("first".equals(parser.getName())) {
                    resultSet.setFirst(parser.nextText());
                } else if ("last".equals(parser.getName())) {
                    resultSet.setLast(parser.nextText());
                } else if ("count".equals(parser.getName())) {
                    // Integer.valueOf throws NumberFormatException if the count text is not a
                    // decimal integer, and that exception ends the parse.
                    resultSet.setCount(Integer.valueOf(parser.nextText()));
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Reading stops at the end tag named "set".
                done = parser.getName().equals("set");
            }
        }
        return resultSet;
    }
}
