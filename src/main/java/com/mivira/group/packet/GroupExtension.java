/*
 * Message extension named by the element and namespace given at construction, which carries a
 * parsed Notify set after construction. Serializing writes only the empty element; the Notify is
 * never written back out.
 */
package com.mivira.group.packet;

import com.mivira.group.packet.notify.Notify;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 群协议的 <x> 消息扩展，携带解析出的通知消息。
 */
public class GroupExtension implements PacketExtension {

	private final String elementName;
	private final String namespace;
	/**
	 * Null until setNotify is called.
	 */
	private Notify notify;

	public GroupExtension(String elementName, String namespace) {
		this.elementName = elementName;
		this.namespace = namespace;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}

	public Notify getNotify() {
		return notify;
	}

	public void setNotify(Notify notify) {
		this.notify = notify;
	}

	@Override
	public CharSequence toXML() {
		// Produces <elementName xmlns="namespace"/> with no content, whatever notify holds.
		return new XmlStringBuilder(this).closeEmptyElement();
	}
}
