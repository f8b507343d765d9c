/*
 * XEP-0059 result-set element, both read from packets with from and written with toXML. Unset
 * numeric fields stay null and are left out of the XML, so a request sets only the fields it
 * needs.
 */
package com.mivira.group.packet;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Result Set Management (XEP-0059) <set/>: index and max page a request, first, last and count
 * describe a result page.
 */
public class ResultSet implements PacketExtension {

	public static final String ELEMENT = "set";
	public static final String NAMESPACE = "http://jabber.org/protocol/rsm";

	/**
	 * Boxed so that null means "not set" and the element is skipped in toXML.
	 */
	private Integer index;
	private Integer max;
	private String first;
	private String last;
	private Integer count;

	/**
	 * 获取报文中的结果集扩展。
	 * @return 报文没有结果集时返回null。
	 */
	public static ResultSet from(Packet packet) {
		// Looks up the extension by this element name and namespace.
		return packet.getExtension(ELEMENT, NAMESPACE);
	}

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public XmlStringBuilder toXML() {
		XmlStringBuilder xml = new XmlStringBuilder(this);
		xml.rightAngelBracket();
		if (max != null) {
			xml.element("max", String.valueOf(max));
		}
		if (index != null) {
			xml.element("index", String.valueOf(index));
		}
		// optElement writes nothing for a null first or last.
		xml.optElement("first", first);
		xml.optElement("last", last);
		if (count != null) {
			xml.element("count", String.valueOf(count));
		}
		xml.closeElement(this);
		return xml;
	}
}
