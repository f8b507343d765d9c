/*
 * Carries an optional content type on a message as an "x" element in the message-extension
 * namespace. toXML writes it, MessageExtensionProvider reads it back, and fromPacket looks the
 * extension up on a received packet.
 */
package com.mivira.appservice.extension;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class MessageExtension implements PacketExtension {

	private String contentType;

	public MessageExtension() {
	}

	public MessageExtension(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "http://mivira.com/protocol/message#extension";
	}

	@Override
	public CharSequence toXML() {
		// optElement skips the contentType child when the value is null, so a message without a
		// type serializes as an empty x element.
		return new XmlStringBuilder()
				.halfOpenElement("x").xmlnsAttribute("http://mivira.com/protocol/message#extension").rightAngelBracket()
				.optElement("contentType", contentType)
				.closeElement("x");
	}

	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public static MessageExtension fromPacket(Packet packet) {
		// Smack returns null here when the packet carries no extension with this name and
		// namespace.
		return packet.getExtension("x", "http://mivira.com/protocol/message#extension");
	}
}
