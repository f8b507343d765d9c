/*
 * Models an x extension element in a caller-chosen namespace that can wrap a GroupPacket request,
 * whose XML is written as extra content after what the parent class writes.
 */
package com.mivira.group.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

import com.mivira.group.packet.request.GroupPacket;

/**
 * <x>标签及其相关的标签模型。
 *
 */
public class ExtensionPacket extends DataFormPacket {

	private GroupPacket groupPacket;

	/**
	 * 创建一个<x>标签，并同时给它设置一个内部报文。
	 * @param namespace 命名空间。
	 * @param groupPacket 需要邦当当前报文的内部报文。
	 */
	public ExtensionPacket(String namespace, GroupPacket groupPacket) {
		// Delegates to the one-argument constructor so the element name is always x.
		this(namespace);
		this.groupPacket = groupPacket;
	}
	
	/**
	 * 创建一个<x>标签报文。
	 * @param namespace 命名空间。
	 */
	public ExtensionPacket(String namespace) {
		super("x", namespace);
	}
	
	@Override
	protected void appendExtraXml(XmlStringBuilder stringBuilder) {
		// Calling super first keeps the data form ahead of the wrapped request; a packet built
		// without a request writes only the data form, if one is set.
		super.appendExtraXml(stringBuilder);
		if (groupPacket != null) {
			stringBuilder.append(groupPacket.toXML());
		}
	}
	
}
