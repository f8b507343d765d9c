/*
 * Builds a PresenceExtension from the first reason child it meets, or returns null when the "x"
 * element closes without one.
 */
package com.mivira.appservice.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

final class PresenceExtensionProvider implements PacketExtensionProvider {
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		PresenceExtension presenceExtension;
		while (true) {
			int eventType = parser.next();
			if(eventType == XmlPullParser.START_TAG){
				if("reason".equals(parser.getName())){
					// Returns as soon as the reason text is read, so this method reads nothing
					// that follows it inside "x".
					presenceExtension = new PresenceExtension(parser.nextText());
					break;
				}
			}else if(eventType == XmlPullParser.END_TAG){
				if("x".equals(parser.getName())){
					presenceExtension = null;
					break;
				}
			}
		}
		return presenceExtension;
	}
}
