/*
 * Parses an extension element from the group namespaces by reading events until the matching end
 * tag of that element. The first child start tag decides what is built. Under a group namespace, a
 * child that NotifyParser recognises becomes a GroupExtension carrying the parsed notification;
 * any other child goes to GenericExtensionFactory. With no child element, null is returned.
 */
package com.mivira.group.provider;

import com.mivira.group.packet.GenericExtensionFactory;
import com.mivira.group.packet.GroupExtension;
import com.mivira.group.packet.notify.NotifyParser;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class GroupExtensionProvider implements PacketExtensionProvider {

    @Override
    public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
        PacketExtension extension = null;
        String name = parser.getName();
        String ns = parser.getNamespace();
        boolean done = false;
        while (!done) {
            int eventType = parser.next();
            // The null check means only the first child start tag builds the extension; later
            // start tags are passed over.
            if (eventType == XmlPullParser.START_TAG && extension == null) {
                if (ns.startsWith("http://im.example/protocol/group") && NotifyParser.isNotifyName(parser.getName())) {
                    GroupExtension ge = new GroupExtension(name, ns);
                    ge.setNotify(NotifyParser.parse(parser, ge.getNamespace()));
                    extension = ge;
                } else {
                    extension = GenericExtensionFactory.create(name, ns, parser);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Parsing ends at an end tag whose name equals the outer element's name.
                done = parser.getName().equals(name);
            }
        }
        return extension;
    }
}
