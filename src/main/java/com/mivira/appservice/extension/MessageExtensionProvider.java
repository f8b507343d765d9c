/*
 * Reads a MessageExtension by taking the text of a contentType child and stopping at the first "x"
 * end tag.
 */
package com.mivira.appservice.extension;

import com.mivira.spi.util.StringUtils;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

final class MessageExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		MessageExtension messageExtension = new MessageExtension();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if(eventType == XmlPullParser.START_TAG){
				if("contentType".equals(parser.getName())){
					String contentType = parser.nextText();
					// An empty contentType element leaves the field null rather than an empty
					// string, the same as a missing element.
					if(! StringUtils.isEmpty(contentType)){
						messageExtension.setContentType(contentType);
					}
				}
			}else if(eventType == XmlPullParser.END_TAG){
				if("x".equals(parser.getName())){
					done = true;
				}
			}
		}
		return messageExtension;
	}
}
