package com.mivira.group.packet;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a plain extension for a group element whose child is not a notify.
 */
public final class GenericExtensionFactory {

	private GenericExtensionFactory() {
	}

	/**
	 * Reads the child element the parser stands on, up to its end tag, as one named value of the
	 * extension.
	 * @param name 外层标签的名字。
	 * @param namespace 外层标签的命名空间。
	 * @param parser 位于子标签开始处的解析器。
	 */
	public static PacketExtension create(String name, String namespace, XmlPullParser parser)
			throws Exception {
		DefaultPacketExtension extension = new DefaultPacketExtension(name, namespace);
		String childName = parser.getName();
		extension.setValue(childName, PacketParserUtils.parseContent(parser));
		return extension;
	}
}
