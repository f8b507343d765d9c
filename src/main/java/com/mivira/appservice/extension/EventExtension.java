/*
 * Holds a named event carried in an "x" element of the event namespace, together with the data
 * form it came in. EventExtensionProvider fills both fields, and toXML returns an empty string.
 */
package com.mivira.appservice.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.xdata.packet.DataForm;

public class EventExtension extends Object implements PacketExtension {

	private String eventName;
	private DataForm dataForm;

	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	@Override
	public String getElementName() {
		return "x";
	}
	@Override
	public String getNamespace() {
		return "http://mivira.com/protocol/event";
	}
	@Override
	public CharSequence toXML() {
		return "";
	}

	public void setDataForm(DataForm dataForm) {
		this.dataForm = dataForm;
	}
	public DataForm getDataForm() {
		return this.dataForm;
	}
}
