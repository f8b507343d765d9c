/*
 * Attaches an optional reason to a presence as an "x" element in the presence-extension namespace;
 * PresenceExtensionProvider builds it from parsed XML.
 */
package com.mivira.appservice.extension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class PresenceExtension implements PacketExtension {

	private String reason;

	public PresenceExtension(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public String getElementName() {
		return "x";
	}

	@Override
	public String getNamespace() {
		return "http://mivira.com/protocol/presence#extension";
	}

	@Override
	public CharSequence toXML() {
		// With a null reason nothing at all is written, not even an empty x element.
		if(reason != null){
			return new XmlStringBuilder()
					.halfOpenElement("x").xmlnsAttribute("http://mivira.com/protocol/presence#extension").rightAngelBracket()
					.optElement("reason", reason)
					.closeElement("x");
		}
		return "";
	}
}
