/*
 * Parses the event extension by walking the XML until its closing "x" tag. Any nested
 * jabber:x:data "x" element goes to Smack's generic extension parser as a DataForm, and the event
 * name is then read from that form's EVENT_NAME field.
 */
package com.mivira.appservice.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.xmlpull.v1.XmlPullParser;

public class EventExtensionProvider extends Object implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		EventExtension eventExtension = new EventExtension();
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if(eventType == XmlPullParser.START_TAG){
				if(isDataFormElement(parser)){
					// parsePacketExtension consumes the data form through its own end tag, so that
					// inner "x" end tag never reaches the END_TAG branch below.
					eventExtension.setDataForm((DataForm) PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
				}

			}else if(eventType == XmlPullParser.END_TAG){
				// Only the element name is compared, so the first "x" end tag seen here is taken
				// as the close of this extension.
				done = eventExtension.getElementName().equals( parser.getName() );
			}
		}
		// Takes the first value of each EVENT_NAME field; if the form has several such fields, the
		// last one wins.
		for(FormField formField : eventExtension.getDataForm().getFields()) {
			if("EVENT_NAME".equals(formField.getVariable())){
				eventExtension.setEventName(formField.getValues().get(0));
			}
		}
		return eventExtension;
	}

	private boolean isDataFormElement(XmlPullParser parser) {
		return "x".equals(parser.getName()) && "jabber:x:data".equals(parser.getNamespace());
	}
}
