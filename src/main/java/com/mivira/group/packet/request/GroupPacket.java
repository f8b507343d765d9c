/*
 * Base for group request elements, serialized by toXML as a template: appendOpen, a closing angle
 * bracket, appendBody, then appendClose. Subclasses add attributes by overriding appendOpen after
 * calling super, and add content by overriding appendBody.
 */
package com.mivira.group.packet.request;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 构建群请求报文模块的抽象类。
 *
 */
public abstract class GroupPacket {

	private final String type;

	/**
	 * 创建群请求报文的实例。
	 * @param type 需要创建的报文的类型。
	 */
	protected GroupPacket(String type) {
		// Rejects null or empty names because the same value both opens and closes the element.
		if (type == null || type.length() == 0) {
			throw new IllegalArgumentException("type is invalid.");
		}
		this.type = type;
	}

	/**
	 * 获取群组请求包的XML描述。
	 * @return 返回群请求报文的XML描述。
	 */
	public XmlStringBuilder toXML() {
		XmlStringBuilder stringBuilder = new XmlStringBuilder();
		appendOpen(stringBuilder);
		// Ends the start tag only after appendOpen and any subclass attributes; anything written
		// after this point lands in the body.
		stringBuilder.rightAngelBracket();
		appendBody(stringBuilder);
		appendClose(stringBuilder);
		return stringBuilder;
	}

	/**
	 * 拼接报文前面部分的内容。
	 * @param stringBuilder 拼接以XML文档的字符串实例。
	 */
	protected void appendOpen(XmlStringBuilder stringBuilder) {
		stringBuilder.halfOpenElement(type);
	}

	/**
	 * 拼接报文的主体内容。
	 * @param stringBuilder 拼接以XML文档的字符串实例。
	 */
	protected void appendBody(XmlStringBuilder stringBuilder) {
		// 子类各自实现。
	}

	/**
	 * 拼接报文后面部分的内容。
	 * @param stringBuilder 拼接以XML文档的字符串实例。
	 */
	protected void appendClose(XmlStringBuilder stringBuilder) {
		stringBuilder.closeElement(type);
	}

}
