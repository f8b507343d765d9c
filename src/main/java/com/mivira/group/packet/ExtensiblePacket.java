/*
 * Base for custom IQ requests: getChildElementXML writes <elementName xmlns="namespace">, then the
 * body from appendExtraXml, then the end tag. Subclasses can override appendOpenTag to add
 * attributes and appendExtraXml to add content. Without overrides, the result is an empty pair
 * such as <query xmlns="ns"></query>.
 */
package com.mivira.group.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * IQ whose child element is <elementName xmlns="namespace">, with the body written by subclasses.
 */
public abstract class ExtensiblePacket extends IQ {

	private final String namespace;
	private final String elementName;

	/**
	 * @param namespace 子标签的命名空间。
	 * @param elementName 子标签的名字。
	 */
	protected ExtensiblePacket(String namespace, String elementName) {
		this.namespace = namespace;
		this.elementName = elementName;
	}

	public String getElementName() {
		return elementName;
	}

	/**
	 * 拼接子标签未闭合的开始部分，子类可在其后追加属性。
	 */
	public void appendOpenTag(XmlStringBuilder stringBuilder) {
		// Left half-open so that an override can call this first and then append attributes before
		// getChildElementXML adds the closing bracket.
		stringBuilder.halfOpenElement(elementName).xmlnsAttribute(namespace);
	}

	/**
	 * 拼接子标签的内容。
	 */
	protected void appendExtraXml(XmlStringBuilder stringBuilder) {
	}

	@Override
	public CharSequence getChildElementXML() {
		XmlStringBuilder stringBuilder = new XmlStringBuilder();
		appendOpenTag(stringBuilder);
		// The bracket is added here, so appendOpenTag overrides must not close the tag themselves.
		stringBuilder.rightAngelBracket();
		appendExtraXml(stringBuilder);
		stringBuilder.closeElement(elementName);
		return stringBuilder;
	}
}
