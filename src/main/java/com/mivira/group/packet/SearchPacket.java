/*
 * A query element in the jabber:iq:search namespace whose extra content is the data form followed
 * by the result set, each left out when null. No node attribute is written unless setNode is
 * called.
 */
package com.mivira.group.packet;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.xdata.packet.DataForm;

/**
 * <query>标签的查询结果集。
 *
 */
public class SearchPacket extends QueryPacket {

	private ResultSet resultSet;
	
	/**
	 * 创建一个<query>标签的查询结果集的报文。
	 */
	public SearchPacket() {
		super("jabber:iq:search");
	}

	public SearchPacket(DataForm dataForm, ResultSet resultSet) {
		this();
		// Assigned straight to the inherited field, so getDataForm returns this form without
		// looking it up among the extensions.
		this.dataForm = dataForm;
		this.resultSet = resultSet;
	}
	
	@Override
	protected void appendExtraXml(XmlStringBuilder stringBuilder) {
		super.appendExtraXml(stringBuilder);
		if (resultSet != null) {
			stringBuilder.append(resultSet.toXML());
		}
	}

}
