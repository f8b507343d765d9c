package com.mivira.group.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * <query>标签及其相关的标签模型。
 *
 */
public class QueryPacket extends DataFormPacket {

	private String node;
	
	/**
	 * 创建一个<query>标签报文。
	 * @param namespace 查询命名空间。
	 * @param node 查询的节点地址。
	 */
	public QueryPacket(String namespace, String node) {
		this(namespace);
		this.node = node;
	}
	
	/**
	 * 创建一个<query>标签报文。
	 * @param namespace 查询命名空间。
	 */
	public QueryPacket(String namespace) {
		// Every instance writes a query tag; only the namespace and node vary.
		super("query", namespace);
	}

	@Override
	public void appendOpenTag(XmlStringBuilder stringBuilder) {
		// The node attribute must follow the parent's open tag so it lands inside the query start
		// tag. optAttribute omits it when node is null.
		super.appendOpenTag(stringBuilder);
		stringBuilder.optAttribute("node", node);
	}
	
	/**
	 * 设置查询的节点地址。
	 * @param node 需要设置的节点地址。
	 */
	public void setNode(String node) {
		this.node = node;
	}
	
}
